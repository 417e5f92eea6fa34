/*
 * Waits delayMillis, loads one year's month-by-month moon entries off the main thread, and pushes
 * them into the pager's month adapters. The result is cached in owner.yearData and copied into the
 * adapter found at the year's index in owner.items. The adapter at position then has its
 * awaitingData flag cleared, so its cells stop drawing empty icon maps. An empty result, which
 * YearPageLoader also returns on any exception, leaves the cache and every adapter untouched.
 */
package app.yearcalendar

import com.raldetec.holydays.pageYear.YearActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.calendar.model.DayEntry as MoonEntry

class YearDataUpdater (private val delayMillis: Long,
                       private val owner: YearPagerAdapter,
                       private val year: Int,
                       private val position: Int,
                       private val activity: YearActivity) : suspend (CoroutineScope) -> Unit {
    /** The shape of YearActivity.updateYearData's call, which launches the updater. */
    constructor(delayMillis: Long, owner: YearPagerAdapter, year: Int, position: Int, activity: YearActivity,
                continuation: Continuation<*>?) : this(delayMillis, owner, year, position, activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The adapter collection is read before the delay, so the lookups below use this reference
        // even if the owner's collection changes during the wait.
        val monthAdapters = owner.monthAdapters
        delay(delayMillis)
        val data = withContext(Dispatchers.IO) { YearPageLoader(YearPageLoader.KIND_LOAD_MONTHS, activity, year).load() } as Map<Int, List<MoonEntry>>
        if (!data.isEmpty()) {
            owner.yearData.put(year, data)
            // This is -1 when items is null or does not hold year, which skips the copy but still
            // reaches the position check below.
            val index = owner.items?.indexOf(year) ?: -1
            if (index >= 0) {
                val anchor = monthAdapters[index]
                if (anchor != null) {
                    // replace the adapter's events with the loaded ones
                    val map = anchor.eventsByMonth
                    map.clear()
                    map.putAll(data)
                    anchor.notifyDataSetChanged()
                    if (anchor.awaitingData) {
                        anchor.awaitingData = false
                        anchor.notifyDataSetChanged()
                    }
                }
            }
            val adapter = monthAdapters[position]
            if (adapter?.awaitingData == true) {
                adapter.awaitingData = false
                adapter.notifyDataSetChanged()
            }
        }

    }
}
