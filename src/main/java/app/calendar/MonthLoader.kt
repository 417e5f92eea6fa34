package app.calendar

import androidx.viewpager2.widget.ViewPager2
import com.raldetec.holydays.R
import com.raldetec.holydays.pageMonth.MonthActivity
import kotlinx.coroutines.delay

class MonthLoader(
    private val activity: MonthActivity,
    private val animate: Boolean,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val showDay: Boolean,
    private val dayToSelect: Int
) {
    suspend fun load() {
        // Builds 1200 month keys, January 1957 through December 2056, only when none exist. Page
        // index = (year - 1957) * 12 + month - 1, so March 2024 is page 806.
        if (activity.monthDays == null || activity.monthDays.isNullOrEmpty()) {
            val years = ArrayList<MonthKey>()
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
        if (activity.viewPager == null) {
            activity.viewPager = activity.findViewById(R.id.viewPageMonth)
            if (activity.viewPager != null) {
                activity.viewPager!!.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
            val vp = activity.viewPager
            if (vp != null) {
                // Any earlier page listener is removed before the new one is added, so a page
                // change is not handled twice. A failed removal is ignored.
                val callbacks = vp.u
                if (activity.pageChangeCallback != null) {
                    runCatching {
                        callbacks.b.remove(activity.pageChangeCallback)
                    }
                }
                val pageListener = MonthPageListener(vp, activity)
                activity.pageChangeCallback = pageListener
                callbacks.b.add(pageListener)
            }
        }
        val vp = activity.viewPager
        if (vp != null) {
            // The pager adapter is created only once; later loads only scroll and refresh the
            // title and arrows.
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
                    ActivityHolder(activity)
                )
            }
            activity.scrollToCurrentPage()
            activity.updateTitle()
            activity.updateNavArrows()
        }
        if (!animate) {
            activity.postLayoutRefresh()
        }
        // A date is selected only for year > 0, month 1..12 and day 1..31. The day is not checked
        // against the month's length.
        if (year > 0 && month in 1..12 && day >= 1 && day <= 31) {
            Coroutines.h(120L)
            activity.selectDate(year, month, day, 10)
            // The day-of-month index is zero-based, so day 1 maps to 0.
            activity.selectedDayOfMonth = if (day - 1 >= 0) day - 1 else 0
            activity.selectedYear = year
            activity.selectedMonth = month
            activity.selectedDay = day
            activity.showNoteSheet(true)
            if (showDay && dayToSelect > 0) {
                activity.noteDayIndex = dayToSelect
                activity.noteTextCache = null
                activity.updateNoteContent(true, false)
            }
        }
        activity.updateTitle()
        activity.updateNavArrows()
        if (animate) {
            // The first-resume flag is cleared only on the animated path.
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
