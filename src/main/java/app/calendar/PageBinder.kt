/*
 * Fills one pager page. It loads the month's data on the IO dispatcher through LoadMonthCoroutine,
 * then builds a MonthCalendarAdapter for that page and sets it on the holder's RecyclerView. The
 * pager adapter supplies the context, the MonthKey for the position, the display flags and the
 * callbacks. refresh() reloads in the other load mode and tells the existing calendar adapter to
 * refresh instead of building a new one.
 */
package app.calendar

import androidx.preference.PreferenceManager
import com.raldetec.holydays.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads one ViewPager2 page's calendar data and binds it to [holder].
 */
class PageBinder(
    private val holder: GridViewHolder,
    private val adapter: MonthPagerAdapter,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    /** The shapes of the decompiled call sites, which launch the binder as a coroutine block. */
    constructor(adapter: MonthPagerAdapter, position: Int, holder: GridViewHolder, continuation: Continuation<*>?) :
        this(holder, adapter, position)

    /**
     * Same as the constructor above but with holder first; the Continuation is dropped.
     */
    constructor(holder: GridViewHolder, adapter: MonthPagerAdapter, position: Int, continuation: Continuation<*>?) :
        this(holder, adapter, position)

    override suspend fun invoke(scope: CoroutineScope) = bind()

    suspend fun bind() {
        // withContext suspends until the load finishes and then resumes on the caller's
        // dispatcher, so the view work below does not run on the IO pool.
        val monthModel = withContext(Dispatchers.IO) { LoadMonthCoroutine(adapter, position, 0).load() }
        // The holder may have been reused for another page while loading.
        if (adapter.holders[position] != holder) return
        val calendarAdapter = MonthCalendarAdapter(
            mContext = adapter.context,
            monthData = monthModel,
            month = adapter.items[position].month,
            year = adapter.items[position].year,
            isThai = adapter.showLunar,
            isDarkTheme = adapter.showWeekends,
            pageCount = position,
            mUpdatePageCallBack = adapter.pageListener,
            showNoteSheet = adapter.selector,
            openNoteEditor = adapter.callback
        )
        holder.recyclerView.adapter = calendarAdapter
        // Any stored Theme value containing "dark" picks the dark background; a missing value
        // reads as an empty string and gives the light one.
        val dark = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString("Theme", "")?.contains("dark") == true
        holder.recyclerView.setBackgroundResource(
            if (dark) R.color.bg_default_dark else R.color.bg_default
        )
    }

    suspend fun refresh() {
        withContext(Dispatchers.IO) { LoadMonthCoroutine(adapter, position, 1).load() }
        // If the RecyclerView has no MonthCalendarAdapter yet, only the load runs.
        val calendarAdapter = holder.recyclerView.adapter as? MonthCalendarAdapter
        if (calendarAdapter != null) {
            calendarAdapter.refresh()
        }
    }
}
