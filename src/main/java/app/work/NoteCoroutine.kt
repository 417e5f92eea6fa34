package app.work

import android.content.Context
import app.billing.ReminderScheduler
import app.billing.UiUtils
import app.database.ViewFinder
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Deletes a note after the delete dialog's Yes: the row, then its reminder, then the lists that
// show it. Kind 10: SolviTraActivity (the day sheet's notes and the year list); 11: MonthActivity
// (the sheet's notes and the month page with its note marks). A coroutine block as the callers'
// launch expects; completion is the null continuation those calls pass and is not used.
class NoteCoroutine(
    private val id: Int?,
    private val note: EntNote,
    private val activity: Any,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity as Context
        withContext(Dispatchers.IO) { ViewFinder.getDatabase(context).noteDao().deleteNote(note) }
        // Only a stored note (positive id) can have a reminder; its key is the note's date.
        if (id != null && id > 0) {
            val ymd = "${note.createYear}-${UiUtils.padTwoDigits(note.createMonth)}-${UiUtils.padTwoDigits(note.createDay)}"
            ReminderScheduler(context.applicationContext).cancelNoteReminder(id, ymd)
        }
        if (kind == 10) {
            val solviTra = activity as SolviTraActivity
            SolviTraActivity.reloadNotes(solviTra)
            solviTra.refreshFilter()
        } else {
            val month = activity as MonthActivity
            month.refreshNotesContainer()
            month.refreshPagerLayout()
        }
    }
}
