/*
 * Runs a backup export or import against a chosen Uri as a coroutine body. File work goes through
 * BackupRestoreCoroutine on Dispatchers.IO, and everything after withContext touches views on the
 * caller's dispatcher, so the task must be launched on the main thread. Export ends with a success
 * or failure Snackbar. Import reports an error, stops on an empty backup, or asks for confirmation
 * before writing.
 */
package app.backup

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.datastore.BackupRestoreCoroutine
import androidx.preference.PreferenceManager
import com.raldetec.holydays.BackupRestoreActivity
import com.raldetec.holydays.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.time.Instant
import java.time.ZoneId
import java.time.chrono.ThaiBuddhistDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * The class is itself a suspend function of CoroutineScope, so an instance can be passed wherever
 * a coroutine body is expected.
 */
class BackupFileTask(
    private val activity: BackupRestoreActivity,
    private val uri: Uri,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** As launched by BackupUriCallback: kind 0 export to the uri, kind 1 import from it. */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 0 runs the no-argument invoke, which is the import path.
        if (kind == 0) export() else invoke()
    }

    suspend fun export() {
        val result = withContext(Dispatchers.IO) {
            BackupRestoreCoroutine(activity, uri).export()
        }

        // The buttons come back whatever the outcome. The bar reaches 100 only on success, and
        // resetProgress runs in both cases.
        activity.setButtonsEnabled(true)
        val failed = result.isFailure
        if (!failed) {
            activity.setProgress(100, true)
        }
        BackupRestoreActivity.resetProgress(activity)
        val message = if (!failed) {
            R.string.backup_restore_export_success
        } else {
            R.string.backup_restore_export_failed
        }
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
    }

    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            BackupRestoreCoroutine(activity, uri).importBackup()
        }

        val backup = result.getOrNull()
        if (result.isFailure) {
            activity.setButtonsEnabled(true)
            BackupRestoreActivity.resetProgress(activity)
            // Only a ValidationException carries a typed error. Any other exception, or an error
            // that is neither SizeError nor CountError, gives the invalid-backup message.
            val error = (result.exceptionOrNull() as? ValidationException)?.error
            val message = when {
                error == SizeError -> R.string.backup_restore_file_too_large
                error == CountError -> R.string.backup_restore_too_many_notes
                else -> R.string.backup_restore_invalid_backup
            }
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
            return
        }

        BackupRestoreActivity.resetProgress(activity)
        // The failure branch has already returned, so result holds a success value here.
        val totalNotes = backup!!.notes.size
        
        if (totalNotes <= 0) {
            activity.setButtonsEnabled(true)
            Snackbar.make(
                activity.findViewById(android.R.id.content),
                R.string.note_empty_message,
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        
        // Falls back to the raw value when it is not a valid instant
        val rawDate = backup.meta.b
        val displayDate = runCatching { Instant.parse(rawDate) }.getOrNull()?.let { instant ->
            val local = instant.atZone(ZoneId.systemDefault())
            val date = local.toLocalDate()
            // Only the exact value th selects the Thai format, and a missing preference reads as
            // empty.
            if ((PreferenceManager.getDefaultSharedPreferences(activity).getString("language", "") ?: "") == "th") {
                val thaiLocale = Locale.forLanguageTag("th-TH")
                // Thai dates use the Buddhist era
                val thaiDate = ThaiBuddhistDate.from(date)
                // ThaiBuddhistDate makes yyyy print a year 543 above the ISO year. This form also
                // adds the local time as 24-hour HH:mm.
                DateTimeFormatter.ofPattern("d MMMM yyyy", thaiLocale).format(thaiDate) +
                " " +
                DateTimeFormatter.ofPattern("HH:mm", thaiLocale).format(local.toLocalTime()) +
                " น."
            } else {
                // The English form shows only the date in the system zone, without the time.
                DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH).format(date)
            }
        } ?: rawDate

        // A Theme value containing dark picks the dark dialog style, and an absent value reads as
        // empty and gets the light style.
        val dialogBuilder = if ((PreferenceManager.getDefaultSharedPreferences(activity).getString("Theme", "") ?: "").contains("dark")) {
            MaterialAlertDialogBuilder(activity, R.style.MyAlertDialogStyleDark)
        } else {
            MaterialAlertDialogBuilder(activity, R.style.MyAlertDialogStyle)
        }
        
        val message = activity.getString(
            R.string.backup_restore_import_confirm_message,
            totalNotes,
            displayDate
        )
        // Only the first line is highlighted
        val spannableMessage = SpannableString(message)
        // start is the index of the first newline, or the full length when there is none. For abc,
        // newline, def, the red span covers indices 0 until 3, because the end is exclusive.
        val start = message.indexOf("\n").let { if (it == -1) message.length else it }
        spannableMessage.setSpan(
            ForegroundColorSpan(activity.getColor(R.color.red)),
            0,
            start,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        dialogBuilder.apply {
            setTitle(activity.getString(R.string.backup_restore_import_confirm_title))
            setMessage(spannableMessage)
            // Cancel and dismissal by back press or outside touch both re-enable the buttons.
            setNegativeButton(activity.getString(R.string.s_btn_cancel)) { _, _ ->
                activity.setButtonsEnabled(true)
            }
            // Confirming passes the already parsed backup, rather than the Uri, to a new
            // BackupRestoreCoroutine.
            setPositiveButton(activity.getString(R.string.backup_restore_import)) { _, _ ->
                BackupRestoreCoroutine(activity, backup).writeDataStore()
            }
            setOnCancelListener { activity.setButtonsEnabled(true) }
        }.show()
    }
}
