package app.datastore

import androidx.lifecycle.lifecycleScope
import app.backup.BackupProgressCallback
import app.backup.BackupSummaryTask
import app.backup.ValidatedBackup
import app.database.ViewFinder
import com.google.android.material.snackbar.Snackbar
import com.raldetec.holydays.BackupRestoreActivity
import com.raldetec.holydays.R
import com.raldetec.holydays.db.EntNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The Kotlin side of BackupRestoreCoroutine's backup API (Java cannot make a kotlin.Result itself). */
object BackupResults {
    /** Runs block and returns its kotlin.Result (boxed). */
    @JvmStatic
    fun capture(block: () -> Any?): Any = runCatching(block)

    /**
     * Replaces every note by the backup's in one transaction on the IO dispatcher (progress 40..100),
     * then re-enables the buttons, resets the progress, tells the outcome and shows the new total.
     */
    @JvmStatic
    fun restore(activity: BackupRestoreActivity, backup: ValidatedBackup) {
        activity.lifecycleScope.launch {
            val progress = BackupProgressCallback(activity, 0)
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val db = ViewFinder.getDatabase(activity) ?: throw IllegalStateException("DB unavailable")
                    withContext(Dispatchers.Main) { progress.invoke(0) }
                    val notes = backup.notes.map { EntNote(it.a, it.b, it.c, it.d, it.e, it.f, it.g, it.h, it.i, it.j) }
                    db.noteDao().replaceAllNotes(notes)
                }
            }
            if (result.isSuccess) progress.invoke(100)
            activity.setButtonsEnabled(true)
            BackupRestoreActivity.resetProgress(activity)
            val message = if (result.isSuccess) R.string.backup_restore_import_success else R.string.backup_restore_import_failed
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
            BackupSummaryTask(activity).showTotalNotes()
        }
    }
}
