/*
 * Tests the Year screen under Robolectric on a fixed phone-sized configuration. open stores an
 * optional year for the screen to start on, starts YearActivity and calls settle. settle spins the
 * main looper until the shown page has loaded its holy days; the tests then read the moon icons of
 * its twelve month grids through months and icons. The tests cover the moon icons of known years,
 * the prev and next buttons and swipes, the first and last years, the Thai title and the dark
 * theme.
 */
package com.raldetec.holydays

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.yearcalendar.MonthViewHolder
import app.yearcalendar.YearPagerAdapter
import com.raldetec.holydays.TestSupport.follow
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageYear.YearActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** The Year screen (YearActivity, app/yearcalendar, YearCalendarView). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class YearScreenTest {
    /**
     * The databases are closed after each test.
     */
    @After
    fun tearDown() = TestSupport.closeDatabases()

    /** Runs the main looper until the shown year's months have their holy days (they load on the IO dispatcher). */
    private fun settle(year: YearActivity) {
        val end = System.currentTimeMillis() + 20_000
        fun done(): Boolean {
            // The pager is null until the activity has built it.
            val pager = year.viewPager ?: return false
            // Settled means no load is running, the pager is at rest, its page shows the target
            // year and that page's month adapter has its data.
            return !year.loading && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE &&
                year.years!![pager.currentItem] == year.calTargetYear.getYear() &&
                (pager.adapter as YearPagerAdapter).monthAdapters[pager.currentItem]?.awaitingData == false
        }
        // The real sleep lets the IO dispatcher deliver results, and idleFor then runs what they
        // posted to the main looper; the check throws once 20 seconds have passed.
        while (!done()) {
            check(System.currentTimeMillis() < end) { "the year page did not load" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        TestSupport.idle()
    }

    private fun open(selected: Int? = null): YearActivity {
        // commit writes at once, so the activity sees the year when it starts.
        if (selected != null) prefs().edit().putInt("YearSelected", selected).commit()
        return start(YearActivity::class.java).also { settle(it) }
    }

    private fun tap(year: YearActivity, id: Int) {
        year.findViewById<View>(id).performClick()
        settle(year)
    }

    /** The month grids of the page shown, in order. */
    private fun months(year: YearActivity): List<MonthViewHolder> {
        val pager = year.viewPager!!
        // ViewPager2's first child is its RecyclerView, which holds the page views.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
        val grid = page.itemView.findViewById<RecyclerView>(R.id.rvYearPage)
        // The cast fails if any of the 12 grid positions has no laid-out holder.
        return (0 until 12).map { grid.findViewHolderForAdapterPosition(it) as MonthViewHolder }
    }

    /** Day of month -> moon icon drawn on it. */
    private fun icons(month: MonthViewHolder) =
        (1..31).filter { month.calendarView.icons[it] > 0 }.associateWith { month.calendarView.icons[it] }

    @Test
    fun aYearShowsItsHolyDayMoonsAndAMonthTapOpensTheMonthScreenOnIt() {
        prefs().edit().putString("language", "en").commit()
        val year = open(2025)
        // The Buddhist Era is the year plus 543: 2025 gives 2568.
        assertEquals("Year 2025 | 2568 B.E.", year.tvTitle.text.toString())
        // May 2025: waxing 8th, Visakha Bucha (waxing 15th), waning 8th, waning 15th
        val may = months(year)[4]
        assertEquals(2025 to 5, may.calendarView.year to may.calendarView.month)
        assertEquals(mapOf(4 to R.drawable.ic_moon8, 11 to R.drawable.ic_moon15, 19 to R.drawable.ic_moondark8,
            26 to R.drawable.ic_moondark15), icons(may))
        // back two years, forward three: 2026; its March opens in the Month screen
        tap(year, R.id.clPrev)
        tap(year, R.id.clPrev)
        // Two prev taps from 2025 give 2023; three next taps then reach 2026.
        assertEquals(2023, year.calTargetYear.getYear())
        repeat(3) { tap(year, R.id.clNext) }
        assertEquals("Year 2026 | 2569 B.E.", year.tvTitle.text.toString())
        val march = months(year)[2]
        assertEquals(mapOf(3 to R.drawable.ic_moon15, 11 to R.drawable.ic_moondark8, 18 to R.drawable.ic_moondark15,
            26 to R.drawable.ic_moon8), icons(march))
        march.container.performClick()
        val month = follow(year, MonthActivity::class.java)
        // The month screen counts months from 1, so March is 3.
        assertEquals(2026 to 3, month.calendarState.getYear() to month.calendarState.getMonth())
    }

    @Test
    fun itOpensOnThisYearOrOnceOnTheSavedOneAndASwipeMovesAYear() {
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val saved = open(1990)
        assertEquals(1990, saved.calTargetYear.getYear())
        // The saved year is reset to 0 after it is used once.
        assertEquals(0, prefs().getInt("YearSelected", -1))     // used once
        val year = open()
        assertEquals(thisYear, year.calTargetYear.getYear())
        assertEquals(year.years!!.indexOf(thisYear), year.viewPager!!.currentItem)
        // a swipe to the next page: title, arrows and moons follow when it comes to rest
        val pager = year.viewPager!!
        pager.beginFakeDrag()
        // A drag of 60% of the width toward the left turns to the next year.
        pager.fakeDragBy(-0.6f * pager.width)
        pager.endFakeDrag()
        settle(year)
        assertEquals(thisYear + 1, year.calTargetYear.getYear())
        assertEquals(true, year.tvTitle.text.contains("${thisYear + 1}"))
        assertEquals(true, icons(months(year)[0]).isNotEmpty())
    }

    @Test
    fun theEndsAndAPageLoadingHoldTheButtons() {
        prefs().edit().putString("language", "en").commit()
        val year = open(2055)
        tap(year, R.id.clNext)
        assertEquals(2056, year.calTargetYear.getYear())
        // 2056 is the last year the pager offers, so the next arrow hides and the next tap below
        // does nothing.
        assertEquals(View.INVISIBLE, year.ivNext.visibility)
        tap(year, R.id.clNext)
        assertEquals(2056, year.calTargetYear.getYear())
        // two taps while the first page change loads move one year
        year.findViewById<View>(R.id.clPrev).performClick()
        year.findViewById<View>(R.id.clPrev).performClick()
        settle(year)
        assertEquals(2055, year.calTargetYear.getYear())
        assertEquals(View.VISIBLE, year.ivNext.visibility)

        val first = open(1958)
        tap(first, R.id.clPrev)
        assertEquals(1957, first.calTargetYear.getYear())
        assertEquals(View.INVISIBLE, first.ivPrev.visibility)
        tap(first, R.id.clPrev)
        assertEquals(1957, first.calTargetYear.getYear())
        // 1957 is the first year and page 0.
        assertEquals(0, first.viewPager!!.currentItem)
    }

    @Test
    @Config(qualifiers = "th-w411dp-h891dp-xxhdpi")
    fun inThaiTheTitleLeadsWithTheBuddhistEraAndTheDarkThemeDrawsDarkMoons() {
        prefs().edit().putString("language", "th").putString("Theme", "dark").commit()
        val year = open(2025)
        // In Thai the Buddhist Era year comes first.
        assertEquals("ปี 2568 | 2025", year.tvTitle.text.toString())
        assertEquals(mapOf(4 to R.drawable.ic_moon8_dark, 11 to R.drawable.ic_moon15_dark,
            19 to R.drawable.ic_moondark8_dark, 26 to R.drawable.ic_moondark15_dark), icons(months(year)[4]))
    }
}
