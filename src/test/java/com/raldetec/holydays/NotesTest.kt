/*
 * Exercises the Month screen's day sheet and the NoteFragment editor under Robolectric. A day is
 * tapped on the grid and the sheet opens, where notes are added, edited, refused or deleted. Each
 * result is checked in the note DAO, the scheduled alarms, the sheet's text, the Month page's list
 * cards and the grid's note mark. Work runs off the main thread, so until polls a condition while
 * idling. The page helpers first find the pager page whose adapter holds the wanted year and
 * month.
 */
package com.raldetec.holydays

import android.Manifest
import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.calendar.MonthCalendarAdapter
import app.database.ViewFinder
import app.notes.NoteFragment
import calendar.grid.CalendarGridView
import calendar.grid.CellData
import com.google.android.material.timepicker.MaterialTimePicker
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.TestSupport.tapDay
import com.raldetec.holydays.TestSupport.texts
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageMonth.MonthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.GregorianCalendar

/** The Month screen's day sheet and the note editor (NoteFragment), the note lists and marks. */
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    @Before
    fun setUp() {
        prefs().edit().putString("language", "en").commit()
        // Granted up front so that the reminder path runs with notification permission held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() = TestSupport.closeDatabases()

    @Test
    fun aNoteIsAddedEditedAndDeletedThroughTheDaySheetAndTheEditor() {
        // Three days ahead keeps a 20:00 reminder in the future at whatever time the test runs.
        val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        val (y, mo, d) = Triple(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
        // Minutes since the epoch of 20:00 local time on that day, in the same minute units as
        // alarms().
        val remindAt = GregorianCalendar(y, mo - 1, d, 20, 0).timeInMillis / 60_000
        val m = month(y, mo)
        tapDay(m, y, mo, d)
        assertTrue(m.isNoteSheetVisible())
        // The sheet loads off the main thread, so its empty card is waited for.
        until("the empty note card") { m.cvEmptyNote.visibility == View.VISIBLE }

        // Add: a blue note with a 20:00 reminder
        m.btnAddNote.performClick()
        idle()
        // The editor opens for the tapped day and carries the sheet's date title.
        assertEquals(m.tvTitleDate.text, inEditor<TextView>(m, R.id.tvTitleDate).text)
        inEditor<EditText>(m, R.id.etNote).setText("Buy flowers")
        // The fourth swatch is stored as colour 3, as the check below shows.
        inEditor<View>(m, R.id.noteColorSwatch4).performClick()
        inEditor<CheckBox>(m, R.id.chkReminder).performClick()
        pickTime(m, 20, 0)
        save(m)
        val added = dao().getAllNotes().single()
        assertEquals(listOf("Buy flowers", 3, true, 20, 0, y, mo, d), with(added) {
            listOf(content, noteBgColor, isNotify, notifyH, notifyM, createYear, createMonth, createDay) })
        // Saving with the reminder on schedules an alarm at that minute.
        assertTrue(alarms().contains(remindAt))
        // Back closes the editor first; the sheet stays open and lists the note with its reminder
        // time.
        m.onBackPressedDispatcher.onBackPressed()
        idle()
        assertNull(editor(m))
        until("the note in the sheet") { sheetNotes(m) == listOf("Buy flowers", "20:00") }

        // Edit: the sheet's card opens the note, Save changes the stored row
        m.notesContainer!!.findViewById<View>(R.id.cvNoteItem).performClick()
        idle()
        assertEquals("Buy flowers", inEditor<EditText>(m, R.id.etNote).text.toString())
        inEditor<EditText>(m, R.id.etNote).setText("Buy roses")
        save(m)
        // The same id now holds the new text, so Save updated the row rather than adding one.
        assertEquals(listOf(added.id to "Buy roses"), dao().getAllNotes().map { it.id to it.content })
        m.onBackPressedDispatcher.onBackPressed()
        until("the edited note in the sheet") { sheetNotes(m).firstOrNull() == "Buy roses" }
        // Tapping the scrim closes the sheet; the Month page's list then shows the note card, and
        // the grid marks the day.
        m.noteSheetScrim.performClick()
        idle()
        assertEquals(listOf(listOf("Buy roses", "20:00")), listCards(m, y, mo).map { texts(it) })
        assertTrue(noteMark(m, y, mo, d))

        // Delete asks first, then removes the note and its reminder
        tapDay(m, y, mo, d)
        until("the note in the sheet") { sheetNotes(m).isNotEmpty() }
        m.notesContainer!!.findViewById<View>(R.id.cvNoteItem).performClick()
        idle()
        inEditor<View>(m, R.id.btnDelete).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.delete_data_confirm)))
        // The note stays until the dialog is confirmed.
        assertEquals(1, dao().getAllNotes().size)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming removes the row, the alarm and the editor, and the sheet then shows its empty
        // card.
        idle(3)
        assertEquals(0, dao().getAllNotes().size)
        assertFalse(alarms().contains(remindAt))
        assertNull(editor(m))
        until("the empty note card") { m.cvEmptyNote.visibility == View.VISIBLE && sheetNotes(m).isEmpty() }
        m.noteSheetScrim.performClick()
        idle()
        assertFalse(m.isNoteSheetVisible())
        assertEquals(0, listCards(m, y, mo).size)
        assertFalse(noteMark(m, y, mo, d))
    }

    @Test
    fun saveRefusesAnEmptyTextAndAReminderAlreadyPastTodayAndKeeps1000Characters() {
        val now = Calendar.getInstance()
        val (y, mo, d) = Triple(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        val m = month(y, mo)
        tapDay(m, y, mo, d)
        m.btnAddNote.performClick()
        idle()
        // An empty text is refused with note_err, and nothing is stored.
        save(m)
        assertEquals(app.getString(R.string.note_err), ShadowToast.getTextOfLatestToast())
        // the editor takes at most 1000 characters
        inEditor<EditText>(m, R.id.etNote).setText("x".repeat(1200))
        assertEquals(1000, inEditor<EditText>(m, R.id.etNote).text.length)
        assertEquals("1000/1000", inEditor<TextView>(m, R.id.tvCharCounter).text.toString())
        // a reminder at the present minute of today is not later than now + 1 minute
        inEditor<CheckBox>(m, R.id.chkReminder).performClick()
        // Today at the present minute is refused with note_err_time_gt_now.
        pickTime(m, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        save(m)
        assertEquals(app.getString(R.string.note_err_time_gt_now), ShadowToast.getTextOfLatestToast())
        assertEquals(0, dao().getAllNotes().size)
        // Unchecking the reminder lets the same 1000-character text be saved, with isNotify false.
        inEditor<CheckBox>(m, R.id.chkReminder).performClick()
        save(m)
        val note = dao().getAllNotes().single()
        assertEquals(1000, note.content.length)
        assertFalse(note.isNotify)
    }

    @Test
    fun theSheetShowsAHolyDayAndAPublicHolidayAndSharesTheDaysText() {
        // Day-off and Patimok parts are switched on, so 5 December 2025 shows its holiday and
        // Patimok cards.
        prefs().edit().putBoolean("K_IS_SHOW_DAYOFF", true).putBoolean("K_IS_SHOW_PATIMOK", true).commit()
        val m = month(2025, 12)
        tapDay(m, 2025, 12, 5)
        assertEquals("Friday, December 5, 2025", m.tvTitleDate.text.toString())
        // Lines are joined with \r\n; on a holy day the holy-day line comes first.
        val info = "Holy day\r\nWaxing Moon: Day 15\r\nLunar Month: 1st Lunar Month\r\nZodiac Year: Snake\r\nISO Week: 49"
        assertEquals(info, m.tvInfo.text.toString())
        val patimok = "Complete Fortnight · 2nd Uposatha · Hemanta (Winter Season)"
        assertEquals(patimok, m.tvPatimok.text.toString())
        val holiday = "\u2022 King Bhumibol's Birthday and Father's Day"
        assertEquals(holiday, m.tvHoliday.text.toString())
        for (v in listOf(m.cvWanPra, m.cvPatimok, m.cvHoliday, m.tvGovDayOff, m.tvBankDayOff, m.cvZodiac))
            assertEquals(View.VISIBLE, v.visibility)
        // The fallback quote may be any entry of arr_buddhist_quotes.
        assertTrue(m.resources.getStringArray(R.array.arr_buddhist_quotes).contains(m.tvNoteNativeFallbackQuote.text.toString()))
        // Share: the day's text through a chooser
        m.btnShareNote.performClick()
        val chooser = shadowOf(m).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        // The shared text is the date title, then the info, Patimok and holiday texts, each on its
        // own line.
        assertEquals("Friday, December 5, 2025\r\n$info\r\n$patimok\r\n$holiday", send.getStringExtra(Intent.EXTRA_TEXT))
        // an ordinary day has no holy-day, holiday or day-off parts
        m.noteSheetScrim.performClick()
        idle()
        assertFalse(m.isNoteSheetVisible())
        tapDay(m, 2025, 12, 4)
        assertEquals("Waxing Moon: Day 14\r\nLunar Month: 1st Lunar Month\r\nZodiac Year: Snake\r\nISO Week: 49", m.tvInfo.text.toString())
        for (v in listOf(m.cvWanPra, m.cvPatimok, m.cvHoliday, m.tvGovDayOff, m.tvBankDayOff))
            assertEquals(View.GONE, v.visibility)
    }

    @Test
    fun aNoteCardSwipedLeftOnTheMonthListShowsDeleteWhichAsksThenDeletes() {
        // Stored straight through the DAO, with no reminder, before the screen opens.
        dao().saveNote(EntNote(null, "Call mother", 2025, 12, 20, false, null, null, null, 0L))
        val m = month(2025, 12)
        assertTrue(noteMark(m, 2025, 12, 20))
        val card = listCards(m, 2025, 12).single()
        val t = SystemClock.uptimeMillis()
        // a touch that the system cancels is no tap: the note stays closed
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL).withIndex())
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, 600f, 50f, 0))
        idle()
        assertNull(editor(m))
        // Down at 600, moves to 400 and 100, and up at 100: a drag of 500 px to the left, one step
        // every 20 ms.
        for ((i, x) in listOf(600f, 400f, 100f, 100f).withIndex())
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i,
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)[i], x, 50f, 0))
        idle()
        assertTrue(card.translationX < 0)
        // The delete button sits in the card's parent, uncovered once the card has moved left.
        val delete = (card.parent as View).findViewById<View>(R.id.btnDelete)
        delete.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.delete_data_confirm)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, dao().getAllNotes().size)
        assertEquals(0, listCards(m, 2025, 12).size)
        assertFalse(noteMark(m, 2025, 12, 20))
    }

    private fun dao() = ViewFinder.getDatabase(app).noteDao()

    private fun month(year: Int, month: Int): MonthActivity = start(MonthActivity::class.java,
        Intent(app, MonthActivity::class.java).putExtra("selectedYear", year).putExtra("selectedMonth", month))

    /**
     * Checks first and returns at once if done. Otherwise it runs up to 50 rounds of a 100 ms
     * sleep and an idle, about five seconds, before failing with what.
     */
    private fun until(what: String, done: () -> Boolean) {
        repeat(50) { if (done()) return; Thread.sleep(100); idle(1) }
        error("never: $what")
    }

    /**
     * Null while no NoteFragment is in the container, which the tests use to see that the editor
     * has closed.
     */
    private fun editor(m: MonthActivity) = m.supportFragmentManager.findFragmentById(R.id.noteFragmentContainer) as NoteFragment?

    private fun <T : View> inEditor(m: MonthActivity, id: Int): T = editor(m)!!.requireView().findViewById(id)

    private fun save(m: MonthActivity) {
        inEditor<View>(m, R.id.btnSave).performClick()
        idle()
    }

    /** Opens the editor's reminder time picker and answers it with [hour]:[minute]. */
    private fun pickTime(m: MonthActivity, hour: Int, minute: Int) {
        // The idle lets the editor settle before the time button is clicked. The picker is then
        // the only MaterialTimePicker among the editor's child fragments.
        idle()
        inEditor<View>(m, R.id.btnPickReminderTime).performClick()
        idle()
        val picker = editor(m)!!.childFragmentManager.fragments.filterIsInstance<MaterialTimePicker>().single()
        picker.hour = hour
        picker.minute = minute
        picker.requireView().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        idle()
    }

    /**
     * Trigger times in whole minutes, so a reminder matches at minute precision.
     */
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.triggerAtTime / 60_000 } // minutes

    private fun sheetNotes(m: MonthActivity) = texts(m.notesContainer!!)

    /** The list of the month's page (the grid is its first row). */
    private fun page(m: MonthActivity, year: Int, month: Int): RecyclerView {
        fun find(v: View): RecyclerView? {
            // The pager keeps neighbouring pages too, so the list is matched by its adapter's year
            // and month, not by position.
            if (v is RecyclerView && (v.adapter as? MonthCalendarAdapter)?.let { it.year == year && it.month == month } == true) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var list: RecyclerView? = null
        until("the page of $year-$month") { find(m.findViewById(R.id.viewPageMonth)).also { list = it } != null }
        return list!!
    }

    /**
     * Pre-order walk that adds every view pick accepts; the unchecked cast relies on pick
     * accepting only views of type T.
     */
    private fun <T : View> all(v: View, pick: (View) -> Boolean, out: MutableList<T> = ArrayList()): List<T> {
        @Suppress("UNCHECKED_CAST")
        if (pick(v)) out.add(v as T)
        if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), pick, out)
        return out
    }

    /** The note cards of the Month page's list, scrolled into view. */
    private fun listCards(m: MonthActivity, year: Int, month: Int): List<View> {
        val list = page(m, year, month)
        // Scrolls one position at a time and returns the shown note cards at the first position
        // where any appear, or an empty list after the last position.
        for (p in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(p)
            idle()
            all<View>(list, { it.id == R.id.cvNoteItem && it.isShown }).let { if (it.isNotEmpty()) return it }
        }
        return emptyList()
    }

    private fun noteMark(m: MonthActivity, year: Int, month: Int, day: Int): Boolean {
        val list = page(m, year, month)
        var grid: CalendarGridView? = null
        // The grid is the list's first row, so the list is scrolled back to it and the grid is
        // waited for before its cells are read.
        until("the grid") { list.scrollToPosition(0); idle(); all<CalendarGridView>(list, { it is CalendarGridView }).firstOrNull().also { grid = it } != null }
        // Exactly one clickable cell must match the date; its showNoteIcon flag is the mark.
        return grid!!.cellDataList.map { it as CellData }
            .single { it.isClickable && it.year == year && it.month == month && it.day == day }.showNoteIcon
    }
}
