/*
 * Deletes a note when its confirmation dialog is answered, then cancels the note's reminder and
 * redraws the month list. Every button runs the same steps, since the button index w is never
 * read. The list rows are rebuilt with a diff, the layout manager's saved state is carried over
 * and restored afterwards, and the dialog is dismissed last.
 */
package app.calendar

import android.content.Context
import android.content.DialogInterface
import app.billing.ReminderScheduler
import app.billing.TaskRunnable
import app.billing.UiUtils
import app.database.ViewFinder
import com.raldetec.holydays.db.EntNote
import java.util.Calendar
import java.util.GregorianCalendar

class NoteDeleteListener(
    private val note: EntNote,
    private val context: Context,
    private val adapter: MonthCalendarAdapter
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) {
        val ctx = context
        val entNote = note
        // The id is read before deletion so it can key the reminder cancellation below.
        val noteId = entNote.id
        // Any exception from the database or DAO is caught, and the steps below still run.
        try {
            val db = ViewFinder.getDatabase(ctx)
            db?.noteDao()?.deleteNote(entNote)
        } catch (e: Exception) {
        }
        // Only positive ids have a reminder cancelled; the date string joins createYear, the
        // padded createMonth and the padded createDay with hyphens.
        if (noteId != null && noteId > 0) {
            val noteDate = entNote.createYear.toString() + "-" + UiUtils.padTwoDigits(entNote.createMonth) + "-" + UiUtils.padTwoDigits(entNote.createDay)
            ReminderScheduler(ctx.applicationContext).cancelNoteReminder(noteId, noteDate)
        }
        val cal = Calendar.getInstance() as GregorianCalendar
        val isCurrentMonth = (cal.get(java.util.Calendar.YEAR) == adapter.year
                && cal.get(java.util.Calendar.MONTH) + 1 == adapter.month)
        var highlightDate = if (isCurrentMonth) cal.get(java.util.Calendar.DATE) else entNote.createDay
        val rv = adapter.recyclerView
        val lm = rv?.layoutManager
        // Keeps the list's scroll position across the rebuild
        val ls = lm?.onSaveInstanceState()
        adapter.setItemsWithDiff(adapter.buildRows())
        if (rv != null && lm != null && ls != null) {
            // The restore is posted so it runs after the current click handling returns, once the
            // new rows have been set.
            rv.post(TaskRunnable(19, lm, ls))
        }
        d.dismiss()
    }
}
