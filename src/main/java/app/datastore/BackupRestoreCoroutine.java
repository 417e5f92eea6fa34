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
import com.google.android.gms.internal.ads.ow0;
import com.google.android.gms.internal.ads.pn1;
import com.google.android.gms.internal.ads.pw0;
import com.google.android.gms.internal.ads.rw0;
import com.google.android.gms.internal.measurement.y3_2;

import app.backup.BackupArchive;
import app.backup.BackupMeta;
import app.backup.BackupProgressCallback;
import app.backup.BaseActivity;
import app.backup.CountError;
import app.backup.FormatError;
import app.backup.NoteListType;
import app.backup.PageAdapter;
import app.backup.ProgressUpdater2;
import app.backup.SizeError;
import app.backup.ValidatedBackup;
import app.backup.ValidationException;
import app.calendar.model.NoteDao;
import app.coroutines.UiCoroutine;
import app.database.DatabaseProvider;
import app.work.ContentTruncator;
import app.work.WorkCoroutine;

import j$.util.DesugarCollections;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One class holds several suspend bodies. switchId picks the body that o runs, and argument and
 * receiver hold that body's inputs.
 */
public final class BackupRestoreCoroutine extends da.h_2 implements la.p_2 {
    public final int switchId;
    public final Object argument;
    public Object receiver;

    public BackupRestoreCoroutine(Object receiver, ba.c_2 continuation, int switchId) {
        super(2, continuation);
        this.switchId = switchId;
        this.argument = receiver;
    }

    @Override
    public final Object g(Object arg1, Object arg2) {
        switch (switchId) {
            case 0:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (IntroPageType)arg1)).o(x9.q_2.a);
            case 1:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (rw0)arg1)).o(x9.q_2.a);
            case 2:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (rw0)arg1)).o(x9.q_2.a);
            case 3:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (f1.b_2)arg1)).o(x9.q_2.a);
            case 4:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
            case 5: {
                BackupRestoreCoroutine coroutine = (BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1);
                x9.q_2 unit = x9.q_2.a;
                coroutine.o(unit);
                return unit;
            }
            case 6:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
            case 7:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
            case 8:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
            case 9:
                return ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
            case 10: {
                BackupRestoreCoroutine coroutine = (BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1);
                x9.q_2 unit = x9.q_2.a;
                coroutine.o(unit);
                return unit;
            }
            default:
                ((BackupRestoreCoroutine)l((ba.c_2)arg2, (va.u_2)arg1)).o(x9.q_2.a);
                throw null;
        }
    }

    @Override
    public final ba.c_2 l(ba.c_2 continuation, Object receiver) {
        switch (switchId) {
            case 0: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((IntroPageType) argument, continuation, 0);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 1: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((String) argument, continuation, 1);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 2: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((ow0) argument, continuation, 2);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 3: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((Set) argument, continuation, 3);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 4: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((la.p_2) (da.h_2) argument, continuation);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
            case 5: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((o1.m_2) argument, continuation, 5);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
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
            default: {
                BackupRestoreCoroutine backupRestoreCoroutine = new BackupRestoreCoroutine((z1.c_2) argument, continuation, 11);
                backupRestoreCoroutine.receiver = receiver;
                return backupRestoreCoroutine;
            }
        }
    }

    @Override
    public final Object o(Object object) {
        try {
            switch (switchId) {
                case 3: {
                    w7.b_2.x(object);
                    Iterable keys = ((f1.b_2) receiver).a().keySet();
                    ArrayList arrayList = new ArrayList<>(y9.k_2.T(keys, 10));
                    for (f1.d_2 next : (Iterable<f1.d_2>) keys) {
                        arrayList.add(next.a);
                    }
                    // True for the sentinel set or when a requested key is not among the current keys.
                    Set set = (Set) argument;
                    boolean hasMissingKey = false;
                    // This is a reference check against the shared sentinel, not an equality
                    // check.
                    if (set != e1.i_2.a) {
                        // An empty set returns false, because nothing was requested.
                        if (set == null || !set.isEmpty()) {
                            Iterator iterator = set.iterator();
                            // Stops at the first requested key that is not in the list. If every
                            // key is present the result is false.
                            do {
                                if (!iterator.hasNext()) {
                                    return hasMissingKey;
                                }
                            } while (arrayList.contains((String) iterator.next()));
                            hasMissingKey = true;
                        }
                    } else {
                        hasMissingKey = true;
                    }
                    return hasMissingKey;
                }
                case 10: {
                    w7.b_2.x(object);
                    PageAdapter adapter = ((SettingActivity) receiver).adapter;
                    // A null adapter never reaches the assignment, because the branch always ends
                    // in a throw.
                    if (adapter == null) {
                        ma.h_2.h("adapter");
                        throw null;
                    }
                    adapter.callback = (ArrayList) argument;
                    adapter.d();
                    return x9.q_2.a;
                }
                case 9: {
                    w7.b_2.x(object);
                    // Returns null when the database or DAO is missing. A failing save is
                    // swallowed and returns the same value as a successful one.
                    try {
                        AppNoteDB appNoteDB = ((MonthActivity) receiver).appNoteDb;
                        if (appNoteDB != null) {
                            NoteDao appDao = appNoteDB.noteDao();
                            if (appDao != null) {
                                appDao.saveNote((EntNote) argument);
                                return x9.q_2.a;
                            }
                        }
                        return null;
                    } catch (Exception e) {
                        return x9.q_2.a;
                    }
                }
                case 8: {
                    w7.b_2.x(object);
                    // Same as the MonthActivity case, but for SolviTraActivity.
                    try {
                        AppNoteDB appNoteDB = ((SolviTraActivity) receiver).appNoteDb;
                        if (appNoteDB != null) {
                            NoteDao appDao = appNoteDB.noteDao();
                            if (appDao != null) {
                                appDao.saveNote((EntNote) argument);
                                return x9.q_2.a;
                            }
                        }
                        return null;
                    } catch (Exception e) {
                        return x9.q_2.a;
                    }
                }
                // Reads a backup zip from uri fully into memory and validates it. Each rejection
                // is returned wrapped around a ValidationException, not thrown. Success wraps a
                // ValidatedBackup holding the meta, the notes and the raw notes bytes.
                case 7: {
                    w7.b_2.x(object);
                    n9.m_2 gson = BackupArchive.gson;
                    BackupRestoreActivity activity = (BackupRestoreActivity)receiver;
                    Uri uri = (Uri)argument;

                    // Receives progress. It is set to 100 only after every check has passed.
                    BackupProgressCallback completion = new BackupProgressCallback(activity, 2);

                    ma.h_2.e(uri, "uri");
                    ContentResolver contentResolver = activity.getContentResolver();
                    ma.h_2.b(contentResolver);
                    Long contentLength = null;

                    try {
                        // The descriptor is opened only to read the size. It is closed right away,
                        // and it is closed on failure as well.
                        ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
                        if (openFileDescriptor != null) {
                            Long statSize;
                            try {
                                statSize = openFileDescriptor.getStatSize();
                            } catch (Throwable e) {
                                z5.g_2.d(openFileDescriptor, e);
                                throw e;
                            }
                            openFileDescriptor.close();
                            contentLength = statSize;
                        }
                    } catch (Exception e) {
                        // Size unknown; the byte cap below still applies.
                    }

                    // Archive and decompressed content are both capped at 25 MiB.
                    SizeError counter = SizeError.INSTANCE;
                    // A reported size above 26214400 bytes (25 * 1024 * 1024) is rejected before
                    // any entry is read.
                    if (contentLength != null && ((long) contentLength) > 26214400) {
                        return new x9.i_2(w7.b_2.d(new ValidationException(counter)));
                    }

                    // Only used as the total passed to ProgressUpdater2. For example, a 1 MiB file
                    // gives 1048576, and an unknown size gives 26214400.
                    long maxArchiveBytes = contentLength != null ? Math.min((long) contentLength, 26214400L) : 26214400L;
                    ma.p_2 clickThrottle = new ma.p_2();
                    ma.o_2 progressRef = new ma.o_2();
                    progressRef.s = -1;

                    // Keeps entries in archive order. Keys are entry names and values are each
                    // entry's full bytes.
                    LinkedHashMap entriesMap = new LinkedHashMap();
                    long totalDecompressed = 0L;
                    // Set by the first rejected entry. The loop then breaks, and both streams are
                    // still closed before this is returned.
                    x9.i_2 result = null;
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
                                    // Any directory entry rejects the archive, so only flat
                                    // entries are accepted.
                                    if (entry.isDirectory()) {
                                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                                        break;
                                    }
                                    ma.h_2.b(name);
                                    if (ta.f_2.X(name, "/") || ta.f_2.X(name, "\\")) {
                                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                                        break;
                                    }
                                    // Only these three exact names are accepted. Any other entry
                                    // rejects the whole archive.
                                    List<String> arrayList2 = y9.h_2.d0(new String[]{"notes.json", "meta.json", "checksum.sha256"});
                                    if (!arrayList2.contains(name)) {
                                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                                        break;
                                    }
                                    // A repeated name rejects the archive instead of overwriting
                                    // the first copy.
                                    if (entriesMap.containsKey(name)) {
                                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                                        break;
                                    }
                                    // Bytes still allowed across all entries. For example, after
                                    // 20971520 bytes have been read, 5242880 remain.
                                    long remaining = 26214400 - totalDecompressed;
                                    if (remaining <= 0) {
                                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(counter)));
                                        break;
                                    }
                                    byte[] bytes;
                                    try {
                                        // The int cast cannot overflow, because remaining is
                                        // between 1 and 26214400. An IllegalArgumentException from
                                        // readLimited counts as exceeding the size limit.
                                        bytes = BackupArchive.readLimited(zis, (int) remaining, new ProgressUpdater2(clickThrottle, completion, maxArchiveBytes, progressRef));
                                    } catch (IllegalArgumentException e) {
                                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(counter)));
                                        break;
                                    }
                                    totalDecompressed += (long)bytes.length;
                                    // Checks the running total again, so the cap holds no matter
                                    // how many bytes readLimited returned.
                                    if (totalDecompressed > 26214400) {
                                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(counter)));
                                        break;
                                    }
                                    entriesMap.put(name, bytes);
                                    zis.closeEntry();
                                }
                            } catch (Throwable e) {
                                z5.g_2.d(zis, e);
                                throw e;
                            }
                            zis.close();
                        } catch (Throwable e) {
                            z5.g_2.d(inputStream, e);
                            throw e;
                        }
                        inputStream.close();
                    } else {
                        // No stream from the resolver is reported as a format error.
                        result = new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                    }

                    if (result != null) {
                        return result;
                    }
                    // All three files must be present. An empty archive fails here.
                    byte[] metaBytes = (byte[])entriesMap.get("meta.json");
                    if (metaBytes == null) {
                        return new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                    }
                    byte[] notesBytes = (byte[])entriesMap.get("notes.json");
                    if (notesBytes == null) {
                        return new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                    }
                    byte[] checksumBytes = (byte[])entriesMap.get("checksum.sha256");
                    if (checksumBytes == null) {
                        return new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                    }

                    BackupMeta backupMeta;
                    try {
                        n9.m_2 gson2 = gson;
                        // Both JSON files and the checksum are decoded as UTF-8.
                        Charset charset = StandardCharsets.UTF_8;
                        ma.h_2.d(charset, "UTF_8");
                        String metaJsonString = new String(metaBytes, charset);
                        gson2.getClass();
                        backupMeta = (BackupMeta)gson2.b(metaJsonString, new u9.a_2<>(BackupMeta.class));
                    } catch (n9.t_2 e) {
                        return new x9.i_2(w7.b_2.d(new ValidationException(FormatError.INSTANCE)));
                    }
                    // Throws NullPointerException when the parsed meta is null.
                    backupMeta.getClass();

                    List<EntNote> notesList;
                    try {
                        n9.m_2 gson3 = gson;
                        Charset charset = StandardCharsets.UTF_8;
                        String notesJsonString = new String(notesBytes, charset);
                        notesList = (List)gson3.b(notesJsonString, new u9.a_2<>(new NoteListType().b));
                    } catch (n9.t_2 e) {
                        return new x9.i_2(w7.b_2.d(new ValidationException(FormatError.INSTANCE)));
                    }

                    // More than 20000 notes is a count error, so exactly 20000 is accepted.
                    if (notesList.size() > 20000) {
                        return new x9.i_2(w7.b_2.d((Throwable)new ValidationException(CountError.INSTANCE)));
                    }
                    // The checksum covers only the notes.json bytes. meta.json is not checked
                    // against it.
                    String checksumString = ta.f_2.p0(new String(checksumBytes, StandardCharsets.UTF_8)).toString();
                    if (!ta.n_2.T(checksumString, BackupArchive.sha256Hex(notesBytes), true)) {
                        return new x9.i_2(w7.b_2.d((Throwable)new ValidationException(FormatError.INSTANCE)));
                    }
                    completion.h(100);
                    return new x9.i_2(new ValidatedBackup(backupMeta, notesList, notesBytes));
                }
                case 5: {
                    w7.b_2.x(object);
                    va.u_2 scope = (va.u_2) this.receiver;
                    o1.m_2 lifecycleOwner = (o1.m_2) argument;
                    o1.q_2 lifecycleRegistry = lifecycleOwner.s;
                    // States are compared by enum order, so INITIALIZED and every later state take
                    // the first branch.
                    if (lifecycleRegistry.d.compareTo(o1.l_2.INITIALIZED) >= 0) {
                        lifecycleRegistry.a(lifecycleOwner);
                    } else {
                        va.w_2.f(scope.c(), null);
                    }
                    return x9.q_2.a;
                }
                case 4: {
                    w7.b_2.x(object);
                    ba.h_2 context = ((va.u_2) receiver).c();
                    ba.d_2 companion = ba.d_2.s;
                    ba.f_2 element = context.k(companion);
                    ma.h_2.b(element);
                    ba.e_2 dispatcher = (ba.e_2) element;
                    // Starts the block undispatched and waits on the dispatcher for its result.
                    va.m_2 deferred = va.w_2.a();
                    WorkCoroutine block = new WorkCoroutine(deferred, (la.p_2) (da.h_2) argument, null);
                    ba.h_2 plus = va.w_2.j(ba.i_2.s, dispatcher, true);
                    cb.e_2 coroutineContext = va.e0_2.a;
                    // Adds va.e0_2.a only when the merged context is not already that value and
                    // has no element under ba.d_2.s.
                    ba.h_2 context2 = (plus != coroutineContext && plus.k(companion) == null) ? plus.E(coroutineContext) : plus;
                    va.a_2 standaloneCoroutine = new va.z_2(context2, true, 1);
                    standaloneCoroutine.d0(va.v_2.UNDISPATCHED, standaloneCoroutine, block);
                    // Loops until deferred reports done. An InterruptedException only retries the
                    // wait.
                    while (!deferred.M()) {
                        Object value;
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            value = va.w_2.u(dispatcher, new UiCoroutine(deferred, null, 2));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return value;
                    }
                    return deferred.z();
                }
                case 0: {
                    w7.b_2.x(object);
                    // True only for a MonthQuery whose priority is not above the argument's
                    // priority. Equal priorities also give true.
                    if (((IntroPageType)receiver) instanceof MonthQuery) {
                        if (((IntroPageType)receiver).priority <= ((IntroPageType)argument).priority ) return true;
                    }
                    return false;
                }
                case 1: {
                    w7.b_2.x(object);
                    pn1 builder = (pw0) ((rw0) receiver).r();
                    ma.h_2.d(DesugarCollections.unmodifiableMap(((rw0) builder.t).A()), "getQueryIdToAdQualityDataMapMap(...)");
                    String str = (String) argument;
                    ma.h_2.e(str, "key");
                    // Removes the entry for key and returns the built result.
                    builder.b();
                    ((rw0) builder.t).D().remove(str);
                    return (rw0) builder.d();
                }
                case 2: {
                    w7.b_2.x(object);
                    pn1 builder2 = (pw0) ((rw0) receiver).r();
                    ma.h_2.d(DesugarCollections.unmodifiableMap(((rw0) builder2.t).A()), "getQueryIdToAdQualityDataMapMap(...)");
                    ow0 adQualityData = (ow0) argument;
                    // The entry is keyed by the data's own query id, not by a separate key.
                    String queryId = adQualityData.C();
                    ma.h_2.d(queryId, "getGwsQueryId(...)");
                    builder2.b();
                    ((rw0) builder2.t).D().put(queryId, adQualityData);
                    return (rw0) builder2.d();
                }
                case 6: {
                    va.u_2 scope = (va.u_2)receiver;
                    w7.b_2.x(object);
                    // Returns 0 both when there is no database and when the call throws, so 0 also
                    // stands for failure.
                    AppNoteDB appNoteDB2 = DatabaseProvider.getDatabase((BackupRestoreActivity) argument);
                    if (appNoteDB2 == null) {
                        return new Integer(0);
                    }
                    try {
                        int i = ((Number)(y3_2.x(appNoteDB2.noteDao().database, true, false, new ContentTruncator(16)))).intValue();
                        return new Integer(i);
                    } catch (Throwable th) {
                        return new Integer(0);
                    }
                }
                default: {
                    w7.b_2.x(object);
                    va.u_2 scope = (va.u_2)receiver;
                    throw null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The only constructor used for switchId 4. It stores block as argument.
     */
    public BackupRestoreCoroutine(la.p_2 block, ba.c_2 continuation) {
        super(2, continuation);
        this.switchId = 4;
        this.argument = (da.h_2) block;
    }

    /**
     * Used by cases 7 to 10. receiver is the activity and receiver1 is the value the body works
     * on.
     */
    public BackupRestoreCoroutine(BaseActivity receiver, Object receiver1, ba.c_2 continuation, int switchId) {
        super(2, continuation);
        this.switchId = switchId;
        this.receiver = receiver;
        this.argument = receiver1;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
