/*
 * Runs one of four jobs chosen by kind: loading a year's moon entries month by month in one of two
 * result shapes, or moving the year pager one page back or forward. For each month from 1 to 12, a
 * load queries either wanpraDao or nameDao depending on the language preference. Any exception
 * during a load yields an empty map, which callers test with isEmpty. Paging moves YearActivity's
 * viewPager, syncs calTargetYear, the title and the nav buttons, schedules updateYearData with a
 * 150 ms delay, and always hides the loading indicator.
 */
package app.yearcalendar

import app.holder.MultiTypeHolder
import com.raldetec.holydays.pageYear.YearActivity
import app.database.DatabaseProvider
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.calendar.model.DayEntry as MoonEntry
import androidx.preference.PreferenceManager

class YearPageLoader (
    private val kind: Int,
    private val activity: YearActivity,
    private val year: Int) : suspend (CoroutineScope) -> Unit {
    /** The shape of YearNavClickListener's call: kind 2 or 3 pages the pager, launched as a block. */
    constructor(activity: YearActivity, continuation: Continuation<*>?, kind: Int) :
        this(kind, activity, activity.calTargetYear.getYear())

    override suspend fun invoke(scope: CoroutineScope) {
        load()
    }

    /**
     * The result is typed Any, so callers cast it to the map shape their kind produces; kind 3 or
     * any unknown value pages forward.
     */
    suspend fun load(): Any {
        return when (kind) {
            KIND_LOAD_YEARS -> loadYears()
            KIND_LOAD_MONTHS -> loadMonths()
            KIND_PAGE_PREV -> pageBy(-1)
            else -> pageBy(1)
        }
    }
    private suspend fun loadYears(): Any {
        return try {
            val yearData = HashMap<Int, HashMap<Int, List<MoonEntry>>>()
            val years = HashMap<Int, List<MoonEntry>>()
            val db = DatabaseProvider.getDatabase(activity)
            val holder = MultiTypeHolder(1)
            holder.setYear(year)
            for (month in 1..12) {
                holder.setMonthClamped(month)
                val cal = holder.value as GregorianCalendar
                cal.set(Calendar.DAY_OF_MONTH, 1)
                // The preference is reread for every month, so a change partway through the loop
                // can mix sources within one year.
                val language = PreferenceManager.getDefaultSharedPreferences(activity).getString("language", "")
                val monthData = (if ((language ?: "").contentEquals("th")) db!!.wanpraDao().searchPatimok(
                    holder.getStartOfMonth(),
                    holder.getEndOfMonth()
                )
                else db!!.nameDao().searchPatimok(
                    holder.getStartOfMonth(),
                    holder.getEndOfMonth()
                )
                        )
                years[month] = (
                    (monthData ?: emptyList<Any>()).filterIsInstance<MoonEntry>()
                )
            }
            // Kind 0 wraps the twelve months in an outer map keyed by year, so March's list is
            // found at yearData[year][3].
            yearData[year] = years
            yearData
        } catch (e: Exception) {
            e.message
            emptyMap<Any, Any>()
        }
    }
    private suspend fun loadMonths(): Any {
        return try {
            val db = DatabaseProvider.getDatabase(activity)
            val yearEvents = HashMap<Int, List<MoonEntry>>()
            val holder = MultiTypeHolder(1)
            holder.setYear(year)
            for (m in 1..12) {
                holder.setMonthClamped(m)
                (holder.value as GregorianCalendar).set(Calendar.DAY_OF_MONTH, 1)
                val language = PreferenceManager.getDefaultSharedPreferences(activity).getString("language", "")
                val data = (if ((language ?: "").contentEquals("th")) db!!.wanpraDao()
                    .searchPatimok(holder.getStartOfMonth(), holder.getEndOfMonth())
                else db!!.nameDao().searchPatimok(
                    holder.getStartOfMonth(),
                    holder.getEndOfMonth()
                )
                        )
                yearEvents[m] = (
                    (data ?: emptyList<Any>()).filterIsInstance<MoonEntry>()
                )
            }
            // Kind 1 returns the months map itself, with keys 1 to 12, each holding a possibly
            // empty list.
            yearEvents
        } catch (e: Exception) {
            emptyMap<Any, Any>()
        }
    }
    private suspend fun pageBy(delta: Int): Any {
        // Move the pager by delta and sync the target year with the new page
        try {
            delay(10)
            // The years list is indexed like the pager's pages, so years[target] is the year shown
            // on the new page.
            val target = activity.viewPager!!.currentItem + delta
            activity.viewPager!!.setCurrentItem(target, false)
            activity.calTargetYear.setYear(activity.years!![target])
            activity.updateTitle()
            YearActivity.updateNavButtons(activity)
            // updateYearData launches the month load for the new page with a 150 ms delay.
            YearActivity.updateYearData(activity, activity.calTargetYear.getYear(), target, 150L)
        } finally {
            // Loading is hidden even when paging throws, for example when target falls outside
            // years.
            YearActivity.hideLoading(activity)
        }
        return Unit

    }

    companion object {
        const val KIND_LOAD_YEARS = 0
        const val KIND_LOAD_MONTHS = 1
        const val KIND_PAGE_PREV = 2
    }
}
