/*
 * Drives BackupRestoreActivity under Robolectric, with notes written straight through the note
 * DAO. A picked document is simulated by a content Uri whose shadow resolver streams go to a cache
 * file, so export writes the zip that import later reads back. The work runs off the main thread,
 * so each step waits through until, which sleeps and advances the main looper until the expected
 * text or dialog appears. The tests cover an export-import round trip, three files that import
 * must refuse without touching the notes, and the Thai date shown for a leap-day backup.
 */
package com.raldetec.holydays

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.database.ViewFinder
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.TestSupport.texts
import com.raldetec.holydays.db.EntNote
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** Export of the notes to a zip document and its import, with the checks a bad file fails. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    @After
    fun tearDown() = TestSupport.closeDatabases()

    /**
     * This is a getter, so each use looks the database up again; !! fails the test if no database
     * is there.
     */
    private val dao get() = ViewFinder.getDatabase(app)!!.noteDao()

    /** A picked document: a content Uri whose streams read and write a file in the cache folder. */
    private fun document(name: String): Pair<Uri, File> {
        val file = File(app.cacheDir, name)
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/$name")
        // The suppliers open a fresh stream on each request, so export can write the same Uri and
        // import can read it any number of times.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri to file
    }

    /** Runs the main looper in small steps until [done] (the work runs on the IO dispatcher; a snackbar stays 1.5 s). */
    private fun until(done: () -> Boolean) {
        // A 60 s wall-clock limit; check throws with "timed out" when it runs out.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // The sleep lets the IO threads run, and idleFor moves the main looper's clock 10 ms
            // on each pass so that delayed posts, such as the end of the snackbar, come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun shows(screen: Activity, text: Int) = screen.getString(text) in texts(screen.window.decorView)

    private fun total(screen: Activity, notes: Int) = screen.getString(R.string.backup_total_notes, notes) in texts(screen.window.decorView)

    /** Taps a button of the dialog on screen (the dialog hands the tap on through the main looper). */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps Import and answers the document picker with [uri]. */
    private fun import(screen: BackupRestoreActivity, uri: Uri) {
        screen.findViewById<View>(R.id.btnImport).performClick()
        // The picker must be an open-document request; receiveResult then answers it as if the
        // user had chosen uri.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun zip(name: String, entries: Map<String, String>) = ZipOutputStream(File(app.cacheDir, name).outputStream()).use { zip ->
        for ((entry, text) in entries) { zip.putNextEntry(ZipEntry(entry)); zip.write(text.toByteArray()); zip.closeEntry() }
    }

    @Test
    fun exportThenImportRestoresTheNotes() {
        // Three notes dated 1 to 3 May 2025, with contents "note 1" to "note 3".
        for (day in 1..3) dao.saveNote(EntNote(null, "note $day", 2025, 5, day, false, null, null, 0, day * 1000L))
        val controller = Robolectric.buildActivity(BackupRestoreActivity::class.java).setup()
        val screen = controller.get()
        until { total(screen, 3) }

        screen.findViewById<View>(R.id.btnExport).performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        answer(DialogInterface.BUTTON_POSITIVE)
        val create = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        val (uri, file) = document("backup.zip")
        shadowOf(screen).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(uri))
        until { shows(screen, R.string.backup_restore_export_success) }
        // The export must hold exactly these three entries.
        assertEquals(setOf("notes.json", "meta.json", "checksum.sha256"), ZipFile(file).use { zip -> zip.entries().toList().map { it.name }.toSet() })

        // Removing one note and then pausing and resuming makes the screen recount, so the restore
        // below has something to put back.
        dao.deleteNote(dao.getAllNotes()[1])
        controller.pause().resume()
        until { total(screen, 2) }
        import(screen, uri)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, dao.countNotes())
        assertTrue(screen.findViewById<View>(R.id.btnImport).isEnabled)

        import(screen, uri)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        answer(DialogInterface.BUTTON_POSITIVE)
        until { shows(screen, R.string.backup_restore_import_success) }
        // After the restore, exactly the three exported contents remain, in order, so the two
        // notes still present are not duplicated.
        assertEquals(listOf("note 1", "note 2", "note 3"), dao.getAllNotes().map { it.content })
        until { total(screen, 3) }
    }

    @Test
    fun aChangedChecksumANonZipAndAnotherAppsZipAreRefusedAndChangeNothing() {
        dao.saveNote(EntNote(null, "kept", 2025, 5, 1, false, null, null, 0, 1000L))
        val screen = start(BackupRestoreActivity::class.java)
        val notes = """[{"a":1,"b":"from the file","c":2025,"d":5,"e":2,"f":false,"i":0,"j":2000}]"""
        val files = mapOf(
            "checksum.zip" to mapOf("notes.json" to notes, "meta.json" to """{"a":"com.raldetec.holydays","b":"2025-05-02T00:00:00Z"}""",
                "checksum.sha256" to "0".repeat(64) + "\n"),
            "other.zip" to mapOf("data.json" to notes))
        for ((name, entries) in files) zip(name, entries)
        File(app.cacheDir, "text.zip").writeText("not a zip")

        for (name in listOf("checksum.zip", "text.zip", "other.zip")) {
            val (uri, _) = document(name)
            // Reset on each pass, so a null latest dialog below shows that no confirm dialog came
            // up for this file.
            ShadowDialog.reset()
            import(screen, uri)
            until { shows(screen, R.string.backup_restore_invalid_backup) && screen.findViewById<View>(R.id.btnImport).isEnabled }
            assertEquals(null, ShadowDialog.getLatestDialog())
            assertEquals(listOf("kept"), dao.getAllNotes().map { it.content })
            // Waits for the refusal message to go before the next file, so the next wait cannot
            // pass on a stale message.
            until { TestSupport.idle(1); !shows(screen, R.string.backup_restore_invalid_backup) }
        }
    }

    @Test
    fun theImportDialogShowsABackupOf29FebruaryOnThatDayInThai() {
        // Set before the screen starts; commit writes the value at once.
        TestSupport.prefs().edit().putString("language", "th").commit()
        val notes = """[{"a":1,"b":"leap day","c":2024,"d":2,"e":29,"f":false,"i":0,"j":2000}]"""
        // The real lower-case hex SHA-256 of notes.json, so this file passes the checks and
        // reaches the confirm dialog.
        val sum = MessageDigest.getInstance("SHA-256").digest(notes.toByteArray()).joinToString("") { "%02x".format(it) }
        zip("leap.zip", mapOf("notes.json" to notes, "meta.json" to """{"a":"com.raldetec.holydays","b":"2024-02-29T12:00:00Z"}""",
            "checksum.sha256" to sum))
        val screen = start(BackupRestoreActivity::class.java)
        import(screen, document("leap.zip").first)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // 2567 is 2024 counted in the Buddhist era, so both the leap day and its year must appear
        // in Thai form.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "29 กุมภาพันธ์ 2567" in it })
    }
}
