/*
 * Robolectric UI tests of SolviTraActivity, the year list of important days. They open it, step to
 * a year, toggle the filter chips, search, tap note cards and open the day sheet, then check the
 * listed rows and the stored preferences. Year pages load away from the main thread, so every wait
 * goes through until, which sleeps and advances the main looper until a condition holds or 20
 * seconds pass. rows turns the shown page's adapter rows into "month/day text" strings without
 * headers, and listUntil and card build on those strings. Opening the activity a second time
 * checks that the chip and search state written to preferences is restored.
 */
package com.raldetec.holydays

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ui.DayNotesRow
import app.calendar.ui.ImportantDayRow
import app.calendar.ui.MonthRow
import app.calendar.ui.SolviTraAdapter
import app.calendar.ui.YearViewHolder
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.TestSupport.texts
import com.raldetec.holydays.db.AppNoteDB
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** The Important-days screen (SolviTraActivity, app/calendar/ui, the filter chips and search). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ImportantDaysTest {
    /**
     * Read once per test instance. goTo counts its clicks from this year and then checks the
     * screen's year, so the list is expected to open on the current year.
     */
    private val today = Calendar.getInstance()

    @Before
    fun english() {
        // commit() stores English before the activity starts, so the titles and names compared
        // below are English.
        prefs().edit().putString("language", "en").commit()
    }

    @After
    fun tearDown() = TestSupport.closeDatabases()

    /** Runs the main looper until [done] (the year pages load on the IO dispatcher). */
    private fun until(what: String, done: () -> Boolean) {
        // The deadline is wall-clock time. check() throws IllegalStateException naming what was
        // awaited.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The sleep gives the background loaders real time to run. idleFor then advances the
            // paused main looper by 10 ms so that their posted results are delivered.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        // A last idle runs whatever the final step posted.
        idle()
    }

    private fun page(a: SolviTraActivity) =
        (a.viewPager!!.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(a.viewPager!!.currentItem) as YearViewHolder?

    /** The rows the shown year page lists ("4/6 Chakri Memorial Day", "5/11 note: text"; headers left out), none
     *  while it loads. */
    private fun rows(a: SolviTraActivity): List<String> {
        // A page still bound to another year, as right after a year change, counts as loading and
        // gives no rows.
        val page = page(a)?.takeIf { it.year == a.calTargetYear.getYear() } ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        val rows = (page.recyclerView.adapter as SolviTraAdapter?)?.rows as List<MonthRow>? ?: return emptyList()
        return rows.mapNotNull {
            when (it) {
                is ImportantDayRow -> "${it.month}/${it.day} ${it.text1}"
                is DayNotesRow -> "${it.month}/${it.day} note: " + it.notes.joinToString { n -> (n as EntNote).content }
                else -> null
            }
        }
    }

    /** The rows once they are loaded and [done] holds. */
    private fun listUntil(a: SolviTraActivity, what: String, done: (List<String>) -> Boolean): List<String> {
        // Non-empty is required first, so done is never judged on a page that is still loading.
        until(what) { rows(a).let { it.isNotEmpty() && done(it) } }
        return rows(a)
    }

    private fun open(): SolviTraActivity = start(SolviTraActivity::class.java).also { a ->
        until("the list") { rows(a).isNotEmpty() }
    }

    private fun goTo(a: SolviTraActivity, year: Int) {
        // One click per year of difference, on llPrev when going back and llNext when going
        // forward. There are no clicks when the year is the current one.
        repeat(Math.abs(today.get(Calendar.YEAR) - year)) {
            a.findViewById<View>(if (year < today.get(Calendar.YEAR)) R.id.llPrev else R.id.llNext).performClick()
            idle()
        }
        assertEquals(year, a.calTargetYear.getYear())
    }

    /** The card view of the listed row [row] ("5/11 ..."), scrolled into view. */
    private fun card(a: SolviTraActivity, row: String, id: Int): View {
        // The index counts only listed rows. indexOfFirst gives -1 when nothing matches, and the
        // lookup below then throws.
        val index = rows(a).indexOfFirst { it.startsWith(row) }
        val list = page(a)!!.recyclerView
        val adapterRows = (list.adapter as SolviTraAdapter).rows
        // Adapter positions are filtered down to the non-header rows, so the listed-row index maps
        // back to an adapter position.
        val position = adapterRows.indices.filter { adapterRows[it] !is app.calendar.ui.MonthHeaderRow }[index]
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    @Test
    fun aYearListsItsHolidaysAndHolyDaysAndTheHolidayChipTakesTheHolidaysOut() {
        val a = open()
        goTo(a, 2025)
        // The title gives both the Gregorian and the Buddhist Era year (2025 + 543).
        assertEquals("Important days 2025 | 2568 B.E.", a.tvTitle!!.text.toString())
        // Turning the holy-day chip on adds the holy days. The wait ends once 19 May appears.
        a.findViewById<View>(R.id.chipWanpra).performClick()
        var list = listUntil(a, "holy days") { "5/19 Holy day" in it }
        // 11 May is one row whose text joins the holy day and the holiday with "|". Valentine's
        // Day is listed as a special day.
        assertTrue(list.toString(), "4/6 Chakri Memorial Day" in list && "5/11 Holy day|Visakha Bucha Day" in list &&
            "2/14 Valentine's Day" in list)
        a.findViewById<View>(R.id.chipHoliday).performClick()
        // Turning the holiday chip off removes days off such as Chakri Memorial Day.
        list = listUntil(a, "holidays out") { "4/6 Chakri Memorial Day" !in it }
        // a day off goes, a special day and the holy days stay
        assertTrue(list.toString(), "5/11 Holy day" in list && "5/19 Holy day" in list && "2/14 Valentine's Day" in list)
        // The defaults are the opposite of the expected values, so each assert proves the chip
        // state was written.
        assertEquals(false, prefs().getBoolean("K_SOLVITRA_FILTER_HOLIDAY", true))
        assertEquals(true, prefs().getBoolean("K_SOLVITRA_FILTER_WANPRA", false))
        // the chips are kept for the next visit
        val again = open()
        assertEquals(false, again.findViewById<ToggleButton>(R.id.chipHoliday).isChecked)
        assertEquals(true, again.findViewById<ToggleButton>(R.id.chipWanpra).isChecked)
        assertTrue(rows(again).none { it.contains("New Year's Day") })
    }

    @Test
    fun theSearchTextNarrowsTheListIsKeptAndItsClearIconEmptiesIt() {
        val a = open()
        goTo(a, 2025)
        val search = a.findViewById<EditText>(R.id.etSolviTraSearch)
        search.setText("songkran")
        // The search runs on the IME search action. The lower-case query also matches "Songkran".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Fewer than five rows means the filter has been applied. The expected result is the three
        // Songkran days.
        val list = listUntil(a, "the search") { it.size < 5 }
        assertEquals(listOf("4/13 Songkran Festival", "4/14 Songkran Festival|Maha Songkran Day", "4/15 Songkran Festival"), list)
        // The query is stored exactly as typed.
        assertEquals("songkran", prefs().getString("K_SOLVITRA_FILTER_QUERY", null))
        // a tap on the clear icon at the end of the field
        val t = SystemClock.uptimeMillis()
        // One pixel inside the right padding, which is where the field's end icon is tapped. Down
        // and up at the same time make a tap.
        val x = search.width - search.paddingRight - 1f
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10f, 0))
        listUntil(a, "the whole list") { "4/6 Chakri Memorial Day" in it }
        assertEquals("", search.text.toString())
        // Clearing stores an empty string, so the null default is not what is read here.
        assertEquals("", prefs().getString("K_SOLVITRA_FILTER_QUERY", null))
    }

    @Test
    fun aNoteIsListedOpensInTheEditorAndItsDeleteAsksThenDeletesAndTheTabReturnsToToday() {
        // Calendar.MONTH counts from 0, so 1 is added to get the month number used in the rows.
        val (year, month) = today.get(Calendar.YEAR) to today.get(Calendar.MONTH) + 1
        prefs().edit().putBoolean("K_SOLVITRA_FILTER_NOTE", true).putBoolean("K_SOLVITRA_FILTER_WANPRA", true).commit()
        // the note goes on a listed day of this month (after the delete the list comes back to that day's card)
        val day = rows(open()).first { it.startsWith("$month/") }.substringAfter("/").substringBefore(" ").toInt()
        // The note goes straight into the database. The second open() builds a list that includes
        // it.
        app.database.ViewFinder.getDatabase(TestSupport.app).noteDao()
            .saveNote(EntNote(null, "buy flowers", year, month, day, false, null, null, null, 0L))
        val a = open()
        listUntil(a, "the note") { "$month/$day note: buy flowers" in it }
        // a tap on the note opens it in the editor
        val note = card(a, "$month/$day note", R.id.cvNoteItem)
        val t = SystemClock.uptimeMillis()
        // A tap near the card's top-left corner.
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // The editor counts as open once the fragment in noteFragmentContainer shows the note's
        // text.
        until("the editor") {
            a.supportFragmentManager.findFragmentById(R.id.noteFragmentContainer)?.view
                ?.findViewById<EditText>(R.id.etNote)?.text?.toString() == "buy flowers"
        }
        // Back closes the editor before the delete button is used.
        a.onBackPressedDispatcher.onBackPressed()
        idle()
        // Delete asks first; Yes deletes
        card(a, "$month/$day note", R.id.btnDelete).performClick()
        idle()
        // Delete shows an AlertDialog, and its text must include the confirm string before Yes is
        // pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(a.getString(R.string.delete_data_confirm)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        listUntil(a, "the note gone") { it.none { r -> r.contains("note:") } }
        // The saved note was the only one, so the table is empty afterwards.
        assertEquals(0, AppNoteDB.instance!!.noteDao().getAllNotes().size)
        // scrolled to the year's start, the tab brings today's month back
        val list = page(a)!!.recyclerView
        // A large upward scroll puts the list at the start of the year.
        list.scrollBy(0, -100_000)
        idle()
        a.findViewById<View>(R.id.llTabSolviTra).performClick()
        idle()
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val shown = ((list.adapter as SolviTraAdapter).rows[first] as MonthRow).month
        // When today's month is too close to the year's end to reach the top of the list, the test
        // also passes if the list cannot scroll down any further.
        assertTrue("shows month $shown", shown == month || !list.canScrollVertically(1))
    }

    @Test
    fun anImportantDayOpensTheDaySheetWithItsLunarDate() {
        // the sheet names the holidays as Settings asks (days off on)
        prefs().edit().putBoolean("K_SOLVITRA_FILTER_WANPRA", true).putBoolean("K_IS_SHOW_DAYOFF", true).commit()
        val a = open()
        goTo(a, 2025)
        listUntil(a, "2025") { "5/11 Holy day|Visakha Bucha Day" in it }
        // The "5/11 " prefix with its space matches only 11 May and not, for example, 5/1.
        card(a, "5/11 ", R.id.cvCalMonthInfo).performClick()
        // The sheet counts as ready once it is visible and its title is filled.
        until("the day sheet") { a.noteSheet.visibility == View.VISIBLE && a.tvTitleDate.text.isNotEmpty() }
        assertEquals("Sunday, May 11, 2025", a.tvTitleDate.text.toString())
        // Visakha Bucha: the full moon of the sixth lunar month
        assertTrue(a.tvInfo.text.toString(), a.tvInfo.text.contains("Waxing Moon: Day 15\r\nLunar Month: 6th"))
        assertTrue(texts(a.noteSheet).toString(), a.tvHoliday.text.contains("Visakha Bucha Day"))
    }
}
