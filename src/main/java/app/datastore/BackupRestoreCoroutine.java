/*
 * Runs the backup screen's work, plus a few note and settings tasks, as one suspend lambda whose
 * body is picked by an integer kind. Callers either build an instance and call countNotes, export,
 * importBackup or writeDataStore directly on the calling thread, or pass it to coroutine code that
 * calls invoke. invoke in turn calls create to copy the kind and inputs into a fresh instance,
 * then runs that instance's invokeSuspend. Import reads the whole zip into memory, checks entry
 * names, sizes, note count and the notes checksum, and returns a ValidatedBackup. Checked
 * exceptions leave the overrides through rethrowUnchecked.
 */
package app.datastore;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.raldetec.holydays.BackupRestoreActivity;
import com.raldetec.holydays.db.AppNoteDB;
import com.raldetec.holydays.db.EntNote;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;
import com.raldetec.holydays.pageSetting.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.backup.BackupArchive;
import app.backup.BackupMeta;
import app.backup.BackupProgressCallback;
import app.backup.BaseActivity;
import app.backup.CountError;
import app.backup.FormatError;
import app.backup.NoteDto;
import app.backup.NoteListType;
import app.backup.PageAdapter;
import app.backup.ProgressUpdater2;
import app.backup.SizeError;
import app.backup.ValidatedBackup;
import app.backup.ValidationException;
import app.calendar.model.NoteDao;
import app.database.ViewFinder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One class holds several suspend bodies. switchId picks the body that invokeSuspend runs, and
 * argument and receiver hold that body's inputs: 6 counts the notes, 7 reads and checks a backup
 * zip, 8 and 9 save a note of SolviTraActivity / MonthActivity, 10 shows a settings list. The
 * library kinds merged in here are kept out of the build in BackupRestoreCoroutineLeftOut.java.
 * The backup screen uses it through countNotes, export, importBackup and writeDataStore.
 */
public final class BackupRestoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body in invoke, create and invokeSuspend; the known kinds are 6 through 10, and
     * any other value ends in IllegalStateException in all three.
     */
    public final int switchId;
    /**
     * The body's input: the activity for kind 6, a Uri for import or export, an EntNote for kinds
     * 8 and 9, a list for kind 10, or a ValidatedBackup for writeDataStore.
     */
    public final Object argument;
    /**
     * Not final because create sets it after construction for kind 6, where it holds the
     * CoroutineScope; for the other kinds it holds the activity the body works on.
     */
    public Object receiver;

    /**
     * Keeps its first parameter as argument and leaves receiver null; the arity 2 given to the
     * base matches the two-parameter invoke.
     */
    public BackupRestoreCoroutine(Object receiver, Continuation continuation, int switchId) {
        super(2, continuation);
        this.switchId = switchId;
        this.argument = receiver;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Each case builds a fresh instance through create and runs it at once, with Unit as the
        // previous result.
        switch (switchId) {
            case 6:
                return ((BackupRestoreCoroutine)create(arg1, (Continuation)arg2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((BackupRestoreCoroutine)create(arg1, (Continuation)arg2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((BackupRestoreCoroutine)create(arg1, (Continuation)arg2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((BackupRestoreCoroutine)create(arg1, (Continuation)arg2)).invokeSuspend(Unit.INSTANCE);
            // Kind 10 returns Unit itself rather than passing on the body's result.
            case 10: {
                BackupRestoreCoroutine coroutine = (BackupRestoreCoroutine)create(arg1, (Continuation)arg2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
        throw new IllegalStateException("No task of kind " + switchId);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Only kind 6 uses the receiver parameter, storing the scope in the copy's receiver; kinds
        // 7 to 10 carry over this.receiver and argument into the new instance bound to the given
        // continuation.
        switch (switchId) {
            case 6: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((BackupRestoreActivity) argument, continuation, 6);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 7:
                return new BackupRestoreCoroutine((BackupRestoreActivity) this.receiver, (Uri) argument, continuation, 7);
            case 8:
                return new BackupRestoreCoroutine((SolviTraActivity) this.receiver, (EntNote) argument, continuation, 8);
            case 9:
                return new BackupRestoreCoroutine((MonthActivity) this.receiver, (EntNote) argument, continuation, 9);
            case 10:
                return new BackupRestoreCoroutine((SettingActivity) this.receiver, (ArrayList) argument, continuation, 10);
        }
        throw new IllegalStateException("No task of kind " + switchId);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The outer catch hands every throwable to rethrowUnchecked, so checked ones such as
        // IOException from the streams leave this method unchanged even though it declares none.
        try {
            switch (switchId) {
                case 10: {
                    ResultKt.throwOnFailure(object);
                    PageAdapter adapter = ((SettingActivity) receiver).adapter;
                    // An unset adapter throws inside the intrinsic; the following throw null is
                    // never reached and only ends the branch for the compiler.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Swaps in the new list, then notifyDataSetChanged makes the adapter redraw
                    // its items from it.
                    adapter.callback = (ArrayList) argument;
                    adapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
                case 9: {
                    ResultKt.throwOnFailure(object);
                    // Returns null when the database or DAO is missing or when the save
                    // fails.
                    try {
                        AppNoteDB appNoteDB = ((MonthActivity) receiver).appNoteDb;
                        if (appNoteDB != null) {
                            NoteDao appDao = appNoteDB.noteDao();
                            if (appDao != null) {
                                // saveNote runs on the thread running this body; a caller tells
                                // success (Unit) from failure (null) only by the return value.
                                appDao.saveNote((EntNote) argument);
                                return Unit.INSTANCE;
                            }
                        }
                        return null;
                    } catch (Exception e) {
                        return null;
                    }
                }
                case 8: {
                    ResultKt.throwOnFailure(object);
                    // Same as the MonthActivity case, but for SolviTraActivity.
                    try {
                        AppNoteDB appNoteDB = ((SolviTraActivity) receiver).appNoteDb;
                        if (appNoteDB != null) {
                            NoteDao appDao = appNoteDB.noteDao();
                            if (appDao != null) {
                                appDao.saveNote((EntNote) argument);
                                return Unit.INSTANCE;
                            }
                        }
                        return null;
                    } catch (Exception e) {
                        return null;
                    }
                }
                // Reads a backup zip from uri fully into memory and validates it. Each rejection
                // is thrown as a ValidationException. Success returns a ValidatedBackup holding
                // the meta, the notes and the raw notes bytes.
                case 7: {
                    ResultKt.throwOnFailure(object);
                    // One shared Gson from BackupArchive parses both JSON entries below.
                    Gson gson = BackupArchive.gson;
                    BackupRestoreActivity activity = (BackupRestoreActivity)receiver;
                    Uri uri = (Uri)argument;

                    // Receives progress values while the entries are read, and 100 once every
                    // check has passed.
                    BackupProgressCallback completion = new BackupProgressCallback(activity, 2);

                    Intrinsics.checkNotNullParameter(uri, "uri");
                    ContentResolver contentResolver = activity.getContentResolver();
                    Intrinsics.checkNotNull(contentResolver);
                    // Stays null when the size is unknown: no descriptor, an exception while
                    // opening it, or a negative stat size.
                    Long contentLength = null;

                    try {
                        // The descriptor is opened only to read its size and is closed right away,
                        // through closeFinally when getStatSize throws.
                        ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
                        if (openFileDescriptor != null) {
                            Long statSize;
                            try {
                                statSize = openFileDescriptor.getStatSize();
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(openFileDescriptor, e);
                                throw e;
                            }
                            openFileDescriptor.close();
                            // getStatSize gives a negative value when the content is not a regular
                            // file; that is treated as unknown size.
                            if (statSize >= 0) {
                                contentLength = statSize;
                            }
                        }
                    } catch (Exception e) {
                        // Size unknown; the byte cap below still applies.
                    }

                    // Archive and decompressed content are both capped at 25 MiB.
                    SizeError counter = SizeError.INSTANCE;
                    // Rejects early from the declared size, before any stream is opened: a
                    // 31457280-byte file exceeds 26214400 and throws SizeError at once.
                    if (contentLength != null && ((long) contentLength) > 26214400) {
                        throw new ValidationException(counter);
                    }

                    // Total used for progress: a 1000000-byte file gives 1000000, and an unknown
                    // size gives the cap 26214400.
                    long maxArchiveBytes = contentLength != null ? Math.min((long) contentLength, 26214400L) : 26214400L;
                    // clickThrottle and progressRef are shared by every ProgressUpdater2 created
                    // below, so whatever they record carries from one entry to the next;
                    // progressRef starts at -1.
                    Ref.LongRef clickThrottle = new Ref.LongRef();
                    Ref.IntRef progressRef = new Ref.IntRef();
                    progressRef.element = -1;

                    // Maps each entry name to its bytes; a name already present means a duplicate
                    // entry and is rejected.
                    LinkedHashMap entriesMap = new LinkedHashMap();
                    long totalDecompressed = 0L;
                    // Rejections inside the loop are stored here and the loop is left with break,
                    // so zis and inputStream close on the normal path before the exception is
                    // thrown after it.
                    ValidationException result = null;
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    if (inputStream != null) {
                        try {
                            ZipInputStream zis = new ZipInputStream(inputStream);
                            try {
                                while (true) {
                                    ZipEntry entry = zis.getNextEntry();
                                    if (entry == null) {
                                        break;
                                    }
                                    String name = entry.getName();
                                    if (entry.isDirectory()) {
                                        result = new ValidationException(FormatError.INSTANCE);
                                        break;
                                    }
                                    Intrinsics.checkNotNull(name);
                                    // Entry names must be bare file names: any forward or back
                                    // slash is rejected, so no path can come from the zip.
                                    if (name.contains("/") || name.contains("\\")) {
                                        result = new ValidationException(FormatError.INSTANCE);
                                        break;
                                    }
                                    // Only these three names are allowed, in any order; that each
                                    // one is present is checked after the loop.
                                    List<String> arrayList2 = CollectionsKt.listOf(new String[]{"notes.json", "meta.json", "checksum.sha256"});
                                    if (!arrayList2.contains(name)) {
                                        result = new ValidationException(FormatError.INSTANCE);
                                        break;
                                    }
                                    if (entriesMap.containsKey(name)) {
                                        result = new ValidationException(FormatError.INSTANCE);
                                        break;
                                    }
                                    // Budget left for this entry out of the shared cap: after a
                                    // 20971520-byte notes.json, the next entry may use at most
                                    // 5242880 bytes; the int cast below fits because this never
                                    // exceeds 26214400.
                                    long remaining = 26214400 - totalDecompressed;
                                    if (remaining <= 0) {
                                        result = new ValidationException(counter);
                                        break;
                                    }
                                    byte[] bytes;
                                    try {
                                        // readLimited reads at most remaining bytes; an
                                        // IllegalArgumentException from it is treated as a size
                                        // rejection.
                                        bytes = BackupArchive.readLimited(zis, (int) remaining, new ProgressUpdater2(clickThrottle, completion, maxArchiveBytes, progressRef));
                                    } catch (IllegalArgumentException e) {
                                        result = new ValidationException(counter);
                                        break;
                                    }
                                    totalDecompressed += (long)bytes.length;
                                    // Second guard on the running total after this entry's bytes
                                    // are added.
                                    if (totalDecompressed > 26214400) {
                                        result = new ValidationException(counter);
                                        break;
                                    }
                                    entriesMap.put(name, bytes);
                                    zis.closeEntry();
                                }
                            } catch (Throwable e) {
                                // closeFinally closes zis while keeping e as the exception that
                                // propagates; inputStream is handled the same way below.
                                CloseableKt.closeFinally(zis, e);
                                throw e;
                            }
                            zis.close();
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(inputStream, e);
                            throw e;
                        }
                        inputStream.close();
                    } else {
                        // A null stream from openInputStream counts as a format error.
                        result = new ValidationException(FormatError.INSTANCE);
                    }

                    if (result != null) {
                        throw result;
                    }
                    // All three entries are required; any missing one gives FormatError.
                    byte[] metaBytes = (byte[])entriesMap.get("meta.json");
                    if (metaBytes == null) {
                        throw new ValidationException(FormatError.INSTANCE);
                    }
                    byte[] notesBytes = (byte[])entriesMap.get("notes.json");
                    if (notesBytes == null) {
                        throw new ValidationException(FormatError.INSTANCE);
                    }
                    byte[] checksumBytes = (byte[])entriesMap.get("checksum.sha256");
                    if (checksumBytes == null) {
                        throw new ValidationException(FormatError.INSTANCE);
                    }

                    BackupMeta backupMeta;
                    try {
                        Gson gson2 = gson;
                        Charset charset = StandardCharsets.UTF_8;
                        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                        String metaJsonString = new String(metaBytes, charset);
                        gson2.getClass();
                        // Both JSON entries are decoded as UTF-8; a malformed meta.json maps to
                        // FormatError.
                        backupMeta = gson2.fromJson(metaJsonString, BackupMeta.class);
                    } catch (JsonSyntaxException e) {
                        throw new ValidationException(FormatError.INSTANCE);
                    }
                    // getClass on a null meta throws NullPointerException, so an empty meta.json,
                    // which Gson parses to null, stops here.
                    backupMeta.getClass();

                    List<NoteDto> notesList;
                    try {
                        Gson gson3 = gson;
                        Charset charset = StandardCharsets.UTF_8;
                        String notesJsonString = new String(notesBytes, charset);
                        // NoteListType supplies the generic list type, so Gson builds a list of
                        // NoteDto.
                        notesList = gson3.fromJson(notesJsonString, new NoteListType().getType());
                    } catch (JsonSyntaxException e) {
                        throw new ValidationException(FormatError.INSTANCE);
                    }

                    // An empty notes.json parses to null and is a format error.
                    if (notesList == null) {
                        throw new ValidationException(FormatError.INSTANCE);
                    }
                    // Exactly 20000 notes pass; 20001 throws CountError.
                    if (notesList.size() > 20000) {
                        throw new ValidationException(CountError.INSTANCE);
                    }
                    // Trimming accepts a trailing newline, and the case-insensitive compare
                    // accepts upper- or lower-case hex; only notes.json is hashed, so meta.json is
                    // not covered by the checksum.
                    String checksumString = StringsKt.trim(new String(checksumBytes, StandardCharsets.UTF_8)).toString();
                    if (!checksumString.equalsIgnoreCase(BackupArchive.sha256Hex(notesBytes))) {
                        throw new ValidationException(FormatError.INSTANCE);
                    }
                    completion.invoke(100);
                    // The raw notes bytes are kept alongside the parsed list.
                    return new ValidatedBackup(backupMeta, notesList, notesBytes);
                }
                case 6: {
                    // Holds null when the body is run through countNotes; casting null succeeds.
                    CoroutineScope scope = (CoroutineScope)receiver;
                    ResultKt.throwOnFailure(object);
                    AppNoteDB appNoteDB2 = ViewFinder.getDatabase((BackupRestoreActivity) argument);
                    if (appNoteDB2 == null) {
                        // A missing database gives 0, as does any throwable while counting below.
                        return new Integer(0);
                    }
                    try {
                        int i = appNoteDB2.noteDao().countNotes();
                        return new Integer(i);
                    } catch (Throwable th) {
                        return new Integer(0);
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw here only tells the compiler that this
            // path ends.
            throw rethrowUnchecked(thrown);
        }
        // Reached only for an unknown kind.
        throw new IllegalStateException("No task of kind " + switchId);
    }

    /**
     * Stores the activity as receiver and the second value as argument; create uses it for kinds 7
     * to 10, and so does the two-argument constructor.
     */
    public BackupRestoreCoroutine(BaseActivity receiver, Object receiver1, Continuation continuation, int switchId) {
        super(2, continuation);
        this.switchId = switchId;
        this.receiver = receiver;
        this.argument = receiver1;
    }

    /** The note count of the backup screen (kind 6, run directly). */
    public BackupRestoreCoroutine(BackupRestoreActivity activity) {
        this(activity, null, 6);
    }

    /** The export (input a Uri), import (a Uri) or restore (a ValidatedBackup) of the backup screen. */
    public BackupRestoreCoroutine(BackupRestoreActivity activity, Object input) {
        this(activity, input, null, 7);
    }

    /** The number of notes; 0 also stands for a failure. */
    public final int countNotes() {
        // Runs the kind-6 body synchronously on the calling thread; it needs an instance built
        // with kind 6, since the other bodies do not return an Integer.
        return (Integer) invokeSuspend(Unit.INSTANCE);
    }

    /** Writes every note into the zip at the Uri (notes.json, meta.json, checksum.sha256). */
    @SuppressWarnings("unchecked")
    public final Result<Unit> export() {
        BackupRestoreActivity activity = (BackupRestoreActivity) receiver;
        return (Result<Unit>) BackupResults.capture(() -> {
            // exportNotes may throw checked exceptions; rethrowUnchecked lets the lambda pass them
            // to capture unchanged.
            try {
                BackupArchive.exportNotes(activity, (Uri) argument, new BackupProgressCallback(activity, 1));
            } catch (Exception e) {
                throw rethrowUnchecked(e);
            }
            return Unit.INSTANCE;
        });
    }

    /** Reads the zip at the Uri and checks it (kind 7); a rejected file fails with a ValidationException. */
    @SuppressWarnings("unchecked")
    public final Result<ValidatedBackup> importBackup() {
        // Runs the kind-7 body on the calling thread; argument must be the Uri of the zip to read.
        return (Result<ValidatedBackup>) BackupResults.capture(() -> invokeSuspend(Unit.INSTANCE));
    }

    /** Replaces all notes by those of the checked backup, then updates the backup screen. */
    public final void writeDataStore() {
        // argument must be a ValidatedBackup such as the one importBackup yields; a Uri here fails
        // the cast.
        BackupResults.restore((BackupRestoreActivity) receiver, (ValidatedBackup) argument);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so no throws clause is needed; the
        // cast is erased at run time, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
