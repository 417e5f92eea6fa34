/*
 * Saves or deletes a note on NoteFragment, depending on taskType: 0 validates and saves, and any
 * other value handles deletion. Saving writes an EntNote through noteDao, then schedules or
 * cancels the reminder alarm. On success it updates the saved snapshot fields that NoteExitCheck
 * compares against and starts SuccessIndicatorAnimation. Any exception leads to a Snackbar
 * instead.
 */
package app.notes

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.raldetec.holydays.R
import com.raldetec.holydays.db.EntNote
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteActionTask(
    private val taskType: Int,
    private val noteFragment: NoteFragment
) : () -> Unit {

    override fun invoke() {
        val fragment = noteFragment
        when(taskType) {
            0 -> {
                val text = fragment.noteEditText.text?.toString()?.trim() ?: ""
                if (text.isEmpty()) {
                    Toast.makeText(fragment.requireContext(), fragment.mRes.getString(R.string.note_err), Toast.LENGTH_LONG).show()
                    fragment.noteEditText.requestFocus()
                    return
                }
                val maxLength = 1000
                // Over-long notes are cut, not rejected: a 1,500-character note is saved as its
                // first 1,000 characters.
                val finalText = if (text.length > maxLength) text.substring(0, maxLength) else text
                val hasNotification = fragment.notifyEnabled
                if (hasNotification) {
                    val nowCal = Calendar.getInstance()
                    nowCal.set(Calendar.SECOND, 0)
                    nowCal.set(Calendar.MILLISECOND, 0)
                    val nowYear = nowCal.get(Calendar.YEAR)
                    // Calendar months count from 0, so one is added here to match the 1-based
                    // fragment.month compared below.
                    val nowMonth = nowCal.get(Calendar.MONTH) + 1
                    val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)
                    val isToday = fragment.year == nowYear && fragment.month == nowMonth && fragment.day == nowDay
                    // The minimum-time check applies only when the note's date is today; reminders
                    // on any other date, past ones included, skip it.
                    if (isToday) {
                        // With seconds zeroed, minTime is the current minute plus one: at 10:15:40
                        // it is 10:16:00, so 10:16 is rejected (equal counts as too early) and
                        // 10:17 passes.
                        val minTime = nowCal.clone() as Calendar
                        minTime.add(Calendar.MINUTE, 1)
                        val picked = Calendar.getInstance()
                        picked.set(Calendar.YEAR, fragment.year)
                        picked.set(Calendar.MONTH, fragment.month - 1)
                        picked.set(Calendar.DAY_OF_MONTH, fragment.day)
                        picked.set(Calendar.HOUR_OF_DAY, fragment.notifyHour)
                        picked.set(Calendar.MINUTE, fragment.notifyMinute)
                        picked.set(Calendar.SECOND, 0)
                        picked.set(Calendar.MILLISECOND, 0)
                        if (picked.timeInMillis <= minTime.timeInMillis) {
                            Toast.makeText(fragment.requireContext(), fragment.mRes.getString(R.string.note_err_time_gt_now), Toast.LENGTH_LONG).show()
                            return
                        }
                    }
                }
                val noteCalendar = fragment.reminderPicker.value as GregorianCalendar
                noteCalendar.set(Calendar.HOUR_OF_DAY, fragment.notifyHour)
                noteCalendar.set(Calendar.MINUTE, fragment.notifyMinute)
                noteCalendar.set(Calendar.SECOND, 0)
                val currentTime = System.currentTimeMillis()
                val selectedColorIndex = fragment.colorIndex
                // Controls are locked for the save and alarm calls and unlocked afterwards whether
                // or not those calls threw.
                fragment.setControlsLocked(true)
                
                var insertedId: Long? = null
                var success = false
                // The view is taken before saving so the failure Snackbar has an anchor; if it is
                // null, a failure shows nothing.
                val view = fragment.view
                try {
                    // noteId is null for a note never saved; only then is the id returned by
                    // saveNote adopted.
                    val wasNew = fragment.noteId == null
                    insertedId = fragment.database?.noteDao()?.saveNote(
                        EntNote(
                            fragment.noteId,
                            finalText,
                            fragment.year,
                            fragment.month,
                            fragment.day,
                            hasNotification,
                            fragment.notifyHour,
                            fragment.notifyMinute,
                            selectedColorIndex,
                            currentTime
                        )
                    )
                    // A new note takes the returned id, narrowed to Int, and sets dirtyFlag, which
                    // NoteExitCheck sends as scroll_to_bottom; re-saving an existing note clears
                    // it. If no id came back, for example when database is null, noteId stays
                    // null.
                    if (wasNew && insertedId != null) {
                        fragment.noteId = insertedId.toInt()
                        fragment.dirtyFlag = true
                    } else if (!wasNew) {
                        fragment.dirtyFlag = false
                    }
                    // Scheduling and cancelling both use the note id as request code when there is
                    // one, else the picker's date key, so they target the same alarm.
                    if (hasNotification) {
                        val settingsHelper = fragment.settings
                        if (settingsHelper != null) {
                            settingsHelper.scheduleAlarm(
                                timeMs = noteCalendar.timeInMillis,
                                title = "NOTE_TAG",
                                requestCode = (fragment.noteId ?: fragment.reminderPicker.getDateKey()),
                                priorityKey = fragment.reminderPicker.formatDate(),
                                actionWithoutClass = false
                            )
                        }
                    } else {
                        val settingsHelper = fragment.settings
                        if (settingsHelper != null) {
                            settingsHelper.cancelNoteReminder(
                                requestCode = (fragment.noteId ?: fragment.reminderPicker.getDateKey()),
                                priorityKey = fragment.reminderPicker.formatDate()
                            )
                        }
                    }
                    success = true
                } catch (e: Exception) {
                    success = false
                }
                fragment.setControlsLocked(false)
                if (success) {
                    // isUpdating makes NoteExitCheck skip its unsaved-change comparison and return
                    // a result.
                    fragment.isUpdating = true
                    fragment.noteContent = finalText
                    fragment.deleteButton.visibility = View.VISIBLE
                    // The earlier indicator job and animation are cancelled first, so repeated
                    // saves restart the indicator instead of stacking animations.
                    fragment.saveJob?.cancel()
                    fragment.successIndicator.animate()?.cancel()
                    fragment.saveJob = CoroutineScope(Dispatchers.Main).launch {
                        SuccessIndicatorAnimation(1, fragment).run()
                    }
                    // These snapshots become the baseline for detecting unsaved color and reminder
                    // changes on exit.
                    fragment.savedColorIndex = fragment.colorIndex
                    fragment.savedNotifyEnabled = fragment.notifyEnabled
                    fragment.savedNotifyHour = fragment.notifyHour
                    fragment.savedNotifyMinute = fragment.notifyMinute
                } else if (view != null) {
                    Snackbar.make(view, fragment.mRes.getString(R.string.note_save_failed), Snackbar.LENGTH_LONG).show()
                }
            }
            else -> {
                // When noteContent is empty, the screen closes with no confirmation.
                if (fragment.noteContent.isEmpty()) {
                    fragment.parentFragmentManager.popBackStack()
                    return
                }
                val parentContext = fragment.requireContext()
                // The dialog style follows isDarkTheme; Cancel has no listener, so it only
                // dismisses, and deletion is left to the positive button's handler.
                val builder = if (fragment.isDarkTheme) AlertDialog.Builder(parentContext, R.style.MyAlertDialogStyleDark) else AlertDialog.Builder(parentContext, R.style.MyAlertDialogStyle)
                builder.setMessage(fragment.mRes.getString(R.string.delete_data_confirm))
                builder.setNegativeButton(fragment.mRes.getString(R.string.s_btn_cancel), null)
                builder.setPositiveButton(fragment.mRes.getString(R.string.delete_note), DialogClickHandler(0, fragment))
                builder.show()
            }
        }
    }
}
