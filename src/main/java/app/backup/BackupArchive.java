/*
 * Builds a zip backup of all stored notes and supplies helpers for reading one back. exportNotes
 * loads every note, copies each into a NoteDto, and serializes the list and a BackupMeta with the
 * shared Gson instance. It then writes three entries in a fixed order: notes.json, meta.json, and
 * checksum.sha256, which holds the SHA-256 hex of the exact notes.json bytes. readLimited reads
 * one zip entry into memory under a size cap and reports chunk sizes to a ProgressUpdater2.
 */
package app.backup;

import android.content.Context;
import android.net.Uri;

import app.database.ViewFinder;
import com.raldetec.holydays.db.AppNoteDB;
import com.raldetec.holydays.db.EntNote;
import com.google.gson.Gson;

import java.time.Instant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BackupArchive {
    public static final Gson gson = new Gson();

    // Reads the current zip entry, failing once it grows past maxBytes.
    public static byte[] readLimited(ZipInputStream zipInputStream, int maxBytes, ProgressUpdater2 progressUpdater2) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int total = 0;
        // Loops until read returns -1 at the end of the current entry. The cap is checked on the
        // running total before the chunk is reported or kept. With maxBytes 10000, two 8192-byte
        // chunks reach 16384, so the second one throws, while an entry of exactly maxBytes is
        // accepted.
        while (true) {
            int read = zipInputStream.read(buffer);
            if (read <= 0) {
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                return byteArray;
            }
            total += read;
            if (total > maxBytes) {
                throw new IllegalArgumentException("entry too large");
            }
            progressUpdater2.invoke(Integer.valueOf(read));
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    public static String sha256Hex(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // %02x formats a Byte as its unsigned value, so byte -1 becomes "ff" and byte 10
            // becomes "0a", giving 64 lowercase hex characters for the 32-byte digest.
            sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public static void exportNotes(Context context, Uri uri, BackupProgressCallback backupProgressCallback) throws IOException, NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        AppNoteDB appNoteDB = ViewFinder.getDatabase(context);
        if (appNoteDB == null) {
            throw new IllegalStateException("DB unavailable");
        }
        // Everything is gathered and serialized before the output stream is opened, so a database
        // or serialization failure leaves the destination unopened.
        List list = appNoteDB.noteDao().getAllNotes();
        // Progress goes out at fixed milestones (5, 25, 50, 65, 80, 90, 95, then 100 after both
        // streams close), not in proportion to the note count.
        backupProgressCallback.invoke(5);
        Iterable iterable = list;
        // Presized to the note count; each EntNote is copied field for field into a NoteDto in
        // list order.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            EntNote entNote = (EntNote) it.next();
            arrayList.add(new NoteDto(entNote.getId(), entNote.getContent(), entNote.getCreateYear(), entNote.getCreateMonth(), entNote.getCreateDay(), entNote.isNotify(), entNote.getNotifyH(), entNote.getNotifyM(), entNote.getNoteBgColor(), entNote.getLastUpdate()));
        }
        backupProgressCallback.invoke(25);
        Gson gson = BackupArchive.gson;
        String json = gson.toJson(arrayList);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        byte[] bytes = json.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        backupProgressCallback.invoke(50);
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        // created_at is Instant.now() in its ISO-8601 UTC text form.
        String string = Instant.now().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        String json2 = gson.toJson(new BackupMeta(packageName, string));
        Intrinsics.checkNotNullExpressionValue(json2, "toJson(...)");
        byte[] bytes2 = json2.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
        // The checksum covers exactly the UTF-8 bytes written as notes.json, followed by one
        // newline, so any change to how those bytes are produced must keep the two in step.
        byte[] bytes3 = sha256Hex(bytes).concat("\n").getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
        backupProgressCallback.invoke(65);
        OutputStream outputStreamOpenOutputStream = context.getContentResolver().openOutputStream(uri);
        if (outputStreamOpenOutputStream == null) {
            throw new IllegalStateException("Cannot open output stream");
        }
        try {
            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStreamOpenOutputStream);
            try {
                zipOutputStream.putNextEntry(new ZipEntry("notes.json"));
                zipOutputStream.write(bytes);
                zipOutputStream.closeEntry();
                backupProgressCallback.invoke(80);
                zipOutputStream.putNextEntry(new ZipEntry("meta.json"));
                zipOutputStream.write(bytes2);
                zipOutputStream.closeEntry();
                backupProgressCallback.invoke(90);
                zipOutputStream.putNextEntry(new ZipEntry("checksum.sha256"));
                zipOutputStream.write(bytes3);
                zipOutputStream.closeEntry();
                backupProgressCallback.invoke(95);
            } catch (Throwable th) {
                // On failure, closeFinally closes the stream, attaching any close error as
                // suppressed, and the original exception is rethrown.
                CloseableKt.closeFinally(zipOutputStream, th);
                throw th;
            }
            // Closing the zip stream writes the central directory; without it the archive cannot
            // be read back.
            zipOutputStream.close();
        } catch (Throwable th2) {
            CloseableKt.closeFinally(outputStreamOpenOutputStream, th2);
            throw th2;
        }
        outputStreamOpenOutputStream.close();
        backupProgressCallback.invoke(100);
    }
}
