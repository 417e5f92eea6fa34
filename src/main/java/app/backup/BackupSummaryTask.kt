/*
 * Shows backup information as a coroutine body, with note counting on Dispatchers.IO and the UI
 * work on the caller's dispatcher after withContext returns. One path opens a themed export
 * confirmation whose OK button launches the export file picker. The other path writes the count
 * into a text view.
 */
package app.backup

import app.datastore.BackupRestoreCoroutine
import androidx.preference.PreferenceManager
import com.raldetec.holydays.BackupRestoreActivity
import com.raldetec.holydays.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class BackupSummaryTask(
    private val activity: BackupRestoreActivity,
    private val kind: Int = 0
) : suspend (CoroutineScope) -> Unit {

    /** As launched: kind 0 the export confirmation (invoke), kind 1 the notes total. */
    constructor(activity: BackupRestoreActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, kind: Int) : this(activity, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // Every kind except 1 runs the export confirmation.
        if (kind == 1) showTotalNotes() else invoke()
    }

    suspend operator fun invoke() {
        val noteCount = withContext(Dispatchers.IO) {
            BackupRestoreCoroutine(activity).countNotes()
        }
        // With zero or fewer notes only a Snackbar appears, and no dialog is built.
        if (noteCount <= 0) {
            Snackbar.make(
                activity.findViewById(android.R.id.content),
                R.string.note_empty_message,
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }

        // Both placeholders are replaced as plain text, and a string that lacks them passes
        // through unchanged.
        val detailText = activity.getString(R.string.backup_restore_detail)
            .replace("APPNAME", activity.appNameNoSpaces)
            .replace("APPVERSION", "4.1")

        val dialogBuilder = if ((PreferenceManager.getDefaultSharedPreferences(activity).getString("Theme", "") ?: "").contains("dark")) {
            MaterialAlertDialogBuilder(activity, R.style.MyAlertDialogStyleDark)
        } else {
            MaterialAlertDialogBuilder(activity, R.style.MyAlertDialogStyle)
        }

        dialogBuilder.apply {
            setTitle(activity.getString(R.string.backup_restore_export))
            setMessage(detailText)
            setNegativeButton(activity.getString(R.string.s_btn_cancel)) { _, _ -> }
            // The suggested file name is appNameNoSpaces plus _note_backup_4.1.zip, so an app name
            // X gives X_note_backup_4.1.zip.
            setPositiveButton(activity.getString(R.string.s_btn_ok)) { _, _ ->
                activity.exportLauncher.launch(activity.appNameNoSpaces + "_note_backup_4.1.zip")
            }
        }.show()
    }

    suspend fun showTotalNotes() {
        val noteCount = withContext(Dispatchers.IO) {
            BackupRestoreCoroutine(activity).countNotes()
        }
        // The text view is set after withContext returns, so the caller must run this on the main
        // thread.
        activity.totalNotesText.text = activity.getString(R.string.backup_total_notes, noteCount)
    }
}
