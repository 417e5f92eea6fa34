/*
 * Drives the Month screen under Robolectric in English. Each test starts MonthActivity and works
 * it through its title dialog, arrows, swipes, tabs, grid touches and Back. It then checks the
 * pager position, the title and the cell marks against the app's database and preferences. The
 * helpers find the pager by id, wait for the current page's list to be built, read the grid cells
 * from its CalendarGridView and fill in the month/year dialog. Preferences are written before an
 * activity starts, or before it is cycled from pause back to resume, so that the screen reads them
 * again.
 */
package com.raldetec.holydays

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.backup.PrefsHelper
import app.calendar.MonthPagerAdapter
import app.database.DatabaseProvider
import app.database.ViewFinder
import calendar.grid.CalendarGridView
import calendar.grid.CellData
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.follow
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.TestSupport.texts
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageMonth.CloseAllActivity
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageMore.MoreActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageYear.YearActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The Month screen's pages, grid marks, picker, arrows, tabs, Back and exit. */
@RunWith(RobolectricTestRunner::class)
class MonthScreenTest {
    @Before
    fun english() {
        // Committed synchronously before any activity starts, so that titles and month names are
        // the English ones compared below.
        prefs().edit().putString("language", "en").commit()
    }

    @After
    fun tearDown() {
        TestSupport.closeDatabases()
        PrefsHelper.useLocalDigits = false // static: set by the Thai-numeral run
    }

    @Test
    fun monthShowsHolyDaysAndAHolidayAndTheDialogMovesToAChosenMonth() {
        // Turns on the day-off marks so that the 4 May cell can be checked for its holiday icon.
        prefs().edit().putBoolean("K_IS_SHOW_DAYOFF", true).commit()
        val month = start(MonthActivity::class.java)
        val now = Calendar.getInstance()
        // The pager opens on today's month; pageOf maps a month to a page, e.g. May 2026 gives
        // (2026 - 1957) * 12 + 4 = 832.
        assertEquals(pageOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), pager(month).currentItem)

        // Month index 4 is May, and 2569 is picked from the Buddhist-era year list; the screen
        // lands on May of the Christian year 2026, as the next two checks show.
        pick(month, monthIndex = 4, buddhistEra = true, year = "2569")
        assertEquals(pageOf(2026, 5), pager(month).currentItem)
        assertEquals("May 2026 | 2569 B.E.", title(month))
        val db = DatabaseProvider.getDatabase(app).openHelper.readableDatabase
        val holyDays = HashSet<Int>()
        // Every day of May 2026 whose _wanpra row has lunar_day above 1 must match exactly the set
        // of cells carrying the date icon, no more and no fewer.
        db.query("SELECT day FROM _wanpra WHERE year = ? AND month = ? AND lunar_day > 1", arrayOf<Any>(2026, 5)).use {
            while (it.moveToNext()) holyDays.add(it.getInt(0))
        }
        assertTrue(holyDays.size >= 4)
        assertEquals(holyDays, cells(month).filter { it.showDateIcon }.map { it.day }.toSet())
        // The English name stored for 4 May, looked for later in the page's text.
        val holiday = db.query("SELECT name_en FROM _solvitra_name_daymonth WHERE day = ? AND month = ?", arrayOf<Any>(4, 5))
            .use { it.moveToFirst(); it.getString(0) }
        assertTrue(cells(month).single { it.day == 4 }.showDayOffIcon)
        val page = page(month)
        val seen = ArrayList<String>()
        // The name can sit below the grid, so the page is scrolled by half its height eight times,
        // and the text seen at each step is collected.
        repeat(8) { seen += texts(page); page.scrollBy(0, page.height / 2); idle() }
        assertTrue(seen.any { holiday in it })
    }

    @Test
    fun arrowsHideAtTheEndsSwipeMovesAndTheMonthTabReturnsToToday() {
        val month = start(MonthActivity::class.java)
        val prev = month.findViewById<View>(R.id.imgPrev)
        val next = month.findViewById<View>(R.id.imgNextBtn)
        // Page 0 is January 1957, the first page, so the previous arrow is hidden and a click on
        // previous stays on page 0.
        pick(month, monthIndex = 0, buddhistEra = false, year = "1957")
        assertEquals(0, pager(month).currentItem)
        assertEquals(View.INVISIBLE, prev.visibility)
        month.findViewById<View>(R.id.previous).performClick()
        idle()
        assertEquals(0, pager(month).currentItem)
        // One click on next moves exactly one page, and the previous arrow shows again.
        month.findViewById<View>(R.id.next).performClick()
        idle()
        assertEquals("February 1957 | 2500 B.E.", title(month))
        assertEquals(View.VISIBLE, prev.visibility)

        // December 2599 B.E. is page (2056 - 1957) * 12 + 11 = 1199, the last one, so the next
        // arrow hides and next does nothing.
        pick(month, monthIndex = 11, buddhistEra = true, year = "2599")
        assertEquals(1199, pager(month).currentItem)
        assertEquals(View.INVISIBLE, next.visibility)
        month.findViewById<View>(R.id.next).performClick()
        idle()
        assertEquals(1199, pager(month).currentItem)
        // a swipe to the right goes back a month
        pager(month).apply { beginFakeDrag(); fakeDragBy(width * 0.3f); fakeDragBy(width * 0.3f); endFakeDrag() }
        idle()
        assertEquals("November 2056 | 2599 B.E.", title(month))
        assertEquals(View.VISIBLE, next.visibility)

        // The Month tab jumps back to today's page. The title is checked only by its start, the
        // month name taken from str_arr_month.
        month.findViewById<View>(R.id.llTabMonth).performClick()
        idle()
        val now = Calendar.getInstance()
        assertEquals(pageOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), pager(month).currentItem)
        assertTrue(title(month).startsWith(app.resources.getStringArray(R.array.str_arr_month)[now.get(Calendar.MONTH)]))
    }

    @Test
    fun gridMarksAndTheProverbFollowThePreferences() {
        // Stored before the activity is built, so the first page already reads the note for 20
        // January 2027.
        ViewFinder.getDatabase(app).noteDao().saveNote(EntNote(null, "Temple", 2027, 1, 20, false, null, null, 0, 0L))
        // opened on January 2027 as the Year screen opens a month
        val intent = Intent(app, MonthActivity::class.java).putExtra("selectedYear", 2027).putExtra("selectedMonth", 1)
        // The controller is kept so that the activity can later be paused and resumed to pick up
        // changed preferences.
        val controller = Robolectric.buildActivity(MonthActivity::class.java, intent).setup()
        val month = controller.get()
        idle()
        // all off: notes are marked, holidays, special days and patimok are not; Arabic digits
        var jan = cells(month).associateBy { it.day }
        assertTrue(jan.getValue(20).showNoteIcon)
        assertFalse(jan.getValue(1).showDayOffIcon)
        assertFalse(jan.getValue(16).showSolviTraIcon)
        assertTrue(jan.values.none { it.showPatimokIcon })
        assertEquals("16", jan.getValue(16).dateText)

        prefs().edit().putBoolean("K_IS_SHOW_DAYOFF", true).putBoolean("K_IS_SHOW_ALL_SOLVITRA", true)
            .putBoolean("K_IS_SHOW_PATIMOK", true).putBoolean("K_IS_SHOW_THAI_NUM", true)
            .putInt("YearSelected", 2027).putInt("MonthSelected", 1).commit() // as the picker leaves them
        // The pause-to-resume cycle makes the screen read the preferences again, and the stored
        // year and month keep it on January 2027.
        controller.pause().stop().restart().start().resume()
        jan = cells(month).associateBy { it.day }
        assertTrue(jan.getValue(1).showDayOffIcon) // New Year's Day
        assertTrue(jan.getValue(16).showSolviTraIcon) // Teachers' Day, no day off
        // Only the 7th and the 22nd carry the Patimok mark in January 2027.
        assertEquals(setOf(7, 22), jan.values.filter { it.showPatimokIcon }.map { it.day }.toSet())
        // The same day 16 now shows in Thai digits; tearDown resets the static flag that this
        // turns on.
        assertEquals("๑๖", jan.getValue(16).dateText)

        // the proverb card stands on the current month only, while its setting is on
        month.findViewById<View>(R.id.llTabMonth).performClick()
        // After the Month tab the page shows today's month, where the card stands while
        // K_IS_SHOW_PROVERB has not been written.
        assertNotNull(page(month).findViewById(R.id.cvProverb))
        prefs().edit().putBoolean("K_IS_SHOW_PROVERB", false).commit()
        controller.pause().stop().restart().start().resume()
        // After the cycle, page() waits for a built page again, and the card is gone from it.
        assertNull(page(month).findViewById(R.id.cvProverb))
    }

    @Test
    fun backClosesTheDaySheetThenAsksToExitAndOkClosesTheApp() {
        val month = start(MonthActivity::class.java)
        val grid = find(page(month), CalendarGridView::class.java)!!
        // Clickable cells are the month's own days. The index of day 10 in the full list fixes its
        // row and column.
        val index = (grid.cellDataList as List<CellData>).indexOfFirst { it.isClickable && it.day == 10 }
        // Cells run seven to a row, so index 12, for example, is column 5 of row 1; the touch
        // lands 5 px inside that cell's top-left corner.
        val x = index % 7 * (grid.cellWidth + grid.cellSpacing) + 5
        val y = index / 7 * (grid.cellHeight + grid.cellSpacing) + 5
        // A down and an up at the same point make a tap, and the grid opens the day sheet for it.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        assertTrue(month.isNoteSheetVisible())
        assertEquals(10, month.selectedDay)

        // The first Back only closes the sheet and leaves the activity running.
        month.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(month.isNoteSheetVisible())
        assertFalse(month.isFinishing)

        // With no sheet open, Back asks whether to leave the app.
        month.onBackPressedDispatcher.onBackPressed()
        idle()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.exit_app_confirm)))
        // The negative button keeps the app open and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(month.isFinishing)
        assertNull(shadowOf(month).nextStartedActivity)

        month.onBackPressedDispatcher.onBackPressed()
        idle()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button finishes the screen and starts CloseAllActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(month.isFinishing)
        val close = follow(month, CloseAllActivity::class.java)
        assertTrue(close.isFinishing)
        // Masking the flags with both bits checks that each bit is set, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, close.intent.flags and
            (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun eachTabOpensItsScreenAndBackThereBringsMonthBack() {
        val month = start(MonthActivity::class.java)
        // Each pair is a tab id and the activity that clicking it must start.
        for ((tab, cls) in listOf(R.id.llTabYear to YearActivity::class.java, R.id.llTabSolviTra to SolviTraActivity::class.java,
                R.id.llTabSetting to SettingActivity::class.java, R.id.llTabMore to MoreActivity::class.java)) {
            month.findViewById<View>(tab).performClick()
            val screen = follow(month, cls)
            screen.onBackPressedDispatcher.onBackPressed()
            idle()
            // Back on that screen starts MonthActivity again with REORDER_TO_FRONT and finishes
            // the screen itself.
            val back = shadowOf(screen).nextStartedActivity
            assertEquals(MonthActivity::class.java.name, back.component?.className)
            assertTrue(back.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
            assertTrue(screen.isFinishing)
        }
    }

    /**
     * Page index of a month, counting January 1957 as 0, e.g. November 2056 gives 99 * 12 + 10 =
     * 1198.
     */
    private fun pageOf(year: Int, month: Int) = (year - 1957) * 12 + month - 1

    private fun pager(m: MonthActivity) = m.findViewById<ViewPager2>(R.id.viewPageMonth)

    private fun title(m: MonthActivity) = m.findViewById<TextView>(R.id.title).text.toString()

    /** The current page once its rows, built on the IO dispatcher, are on screen. */
    private fun page(m: MonthActivity): RecyclerView {
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, because the rows are built
        // off the main thread; holders is looked up by the current page position.
        repeat(200) {
            idle(1)
            val rv = (pager(m).adapter as? MonthPagerAdapter)?.holders?.get(pager(m).currentItem)?.recyclerView
            // An attached adapter is not enough: the page counts as built only once it has at
            // least one row, and one more idle lets it lay out.
            if (rv != null && (rv.adapter?.itemCount ?: 0) > 0) {
                idle(1)
                return rv
            }
            Thread.sleep(50)
        }
        error("page ${pager(m).currentItem} was never built")
    }

    /** The grid cells of the current page's own month. */
    private fun cells(m: MonthActivity): List<CellData> =
        (find(page(m), CalendarGridView::class.java)!!.cellDataList as List<CellData>).filter { it.isClickable }

    /** The title's month/year dialog; the era list at position 1 is the Buddhist one in English. */
    private fun pick(m: MonthActivity, monthIndex: Int, buddhistEra: Boolean, year: String) {
        // Clicking the title opens the month/year dialog; the idle lets it show before it is read
        // as the latest dialog.
        m.findViewById<View>(R.id.title).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<Spinner>(R.id.spiMonth)!!.setSelection(monthIndex)
        val rows = dialog.findViewById<ViewGroup>(R.id.llSpinnerYearContainer)!!
        val spinners = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<Spinner>(R.id.spiEraYear) }
        // Of the two spinners, the era one is told apart as the one with exactly two items; the
        // other is the year list.
        val era = spinners.single { it.adapter.count == 2 }
        era.setSelection(if (buddhistEra) 1 else 0)
        // The idle lets the era choice reach the year list before a year is matched by its text,
        // such as 2569 in the Buddhist list or 1957 in the other.
        idle()
        val years = spinners.single { it !== era }
        // single fails the test if the year is missing from the list or appears in it twice.
        years.setSelection((0 until years.adapter.count).single { years.adapter.getItem(it) == year })
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null if there is none.
     */
    private fun <T> find(v: View, cls: Class<T>): T? {
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }
}
