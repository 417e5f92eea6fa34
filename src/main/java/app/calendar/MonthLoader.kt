/*
 * Prepares the month pager and can open a given day, running as a suspend block launched by
 * MonthActivity. When the list is absent, it fills monthDays with one MonthKey per month. The
 * first time only, it attaches a page listener and a MonthPagerAdapter to the pager, then it
 * brings the pager to the current page. With a valid date it waits, scrolls to that day, records
 * it as selected and opens the note sheet, optionally with a note. The delays are suspension
 * points, so cancelling the coroutine skips every step after them.
 */
package app.calendar

import androidx.viewpager2.widget.ViewPager2
import com.raldetec.holydays.R
import com.raldetec.holydays.pageMonth.MonthActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MonthLoader(
    private val activity: MonthActivity,
    private val animate: Boolean,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val showDay: Boolean,
    private val dayToSelect: Int
) : suspend (CoroutineScope) -> Unit {
    /** The shape of MonthActivity's call: the loader is launched as a coroutine block. */
    constructor(
        activity: MonthActivity, animate: Boolean, year: Int, month: Int, day: Int,
        showDay: Boolean, dayToSelect: Int, continuation: Continuation<*>?
    ) : this(activity, animate, year, month, day, showDay, dayToSelect)

    /**
     * Running the loader as a coroutine block just calls load(); the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        if (activity.monthDays == null || activity.monthDays.isNullOrEmpty()) {
            val years = ArrayList<MonthKey>()
            // Covers 1957 through 2056: 100 years times 12 months gives 1200 entries in order, so
            // each pager index maps to exactly one month.
            for (y in 1957..2056) {
                for (m in 1..12) {
                    val mk = MonthKey()
                    mk.year = y
                    mk.month = m
                    years.add(mk)
                }
            }
            activity.monthDays = years
        }
        // The lookup and listener setup run only while the field is null, so later loads reuse the
        // same pager and callback.
        if (activity.viewPager == null) {
            activity.viewPager = activity.findViewById(R.id.viewPageMonth)
            if (activity.viewPager != null) {
                activity.viewPager!!.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
            val vp = activity.viewPager
            if (vp != null) {
                // Removing an earlier callback keeps a single MonthPageListener on the pager; any
                // exception from unregistering is swallowed.
                val previous = activity.pageChangeCallback
                if (activity.pageChangeCallback != null) {
                    runCatching {
                        vp.unregisterOnPageChangeCallback(previous!!)
                    }
                }
                val pageListener = MonthPageListener(vp, activity)
                activity.pageChangeCallback = pageListener
                vp.registerOnPageChangeCallback(pageListener)
            }
        }
        val vp = activity.viewPager
        if (vp != null) {
            // The adapter is created once, with monthDays and the settings as they are at that
            // moment; later loads keep it.
            if (vp.adapter == null) {
                vp.adapter = MonthPagerAdapter(
                    activity,
                    activity.monthDays,
                    activity.isThaiLanguage,
                    activity.isDarkTheme,
                    activity.appDataDb,
                    activity.appNoteDb,
                    AdBannerCallback(activity, 0),
                    NoteSheetCallback(activity),
                    ActivityHolderCallback(activity)
                )
            }
            activity.scrollToCurrentPage()
            activity.updateTitle()
            activity.updateNavArrows()
        }
        // refreshPagerLayout runs only for loads without animation.
        if (!animate) {
            activity.refreshPagerLayout()
        }
        // The date is used only with a positive year, a month from 1 to 12 and a day from 1 to 31;
        // otherwise no day is selected and the sheet stays as it was.
        if (year > 0 && month in 1..12 && day >= 1 && day <= 31) {
            delay(120L)
            activity.scrollToDay(year, month, day, 10)
            // The day's index in the page grid (the range from the Sunday before the 1st).
            activity.selectedDayIndex = MonthActivity.findDayIndex(year, month, day) ?: 0
            activity.selectedYear = year
            activity.selectedMonth = month
            activity.selectedDay = day
            activity.showNoteSheet(true)
            // A note is opened only when showDay is set and dayToSelect is positive; noteTextCache
            // is cleared before updateNoteContent(true, false) runs.
            if (showDay && dayToSelect > 0) {
                activity.noteId = dayToSelect
                activity.noteTextCache = null
                activity.updateNoteContent(true, false)
            }
        }
        activity.updateTitle()
        activity.updateNavArrows()
        // Animated loads clear isFirstResume and wait another 200 ms before the side menu's update
        // check.
        if (animate) {
            activity.isFirstResume = false
            delay(200L)
        }
        val sideMenu = activity.sideMenu
        if (sideMenu != null) {
            sideMenu.checkForUpdate()
        }
        activity.runOnUiThread(MonthUpdateTask(activity, 7))
    }
}
