package app.calendar.ui

import androidx.preference.PreferenceManager
import androidx.room.util.performBlocking
import app.backup.PrefsHelper
import app.calendar.model.MonthListQuery
import app.calendar.model.PatimokEntry
import app.database.DatabaseProvider
import app.database.ViewFinder
import com.raldetec.holydays.R
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

suspend fun loadPage(
    generation: Long,
    adapter: YearAdapter,
    holder: YearViewHolder,
    position: Int,
    filter: SolviTraFilter
) {
    try {
        val rows = withContext(Dispatchers.IO) {
            loadPageDays(adapter, position, filter)
        }
        // Rows from an older generation are dropped, so stale data never enters the cache.
        if (generation != adapter.generation) return
        synchronized(adapter.rowCache) {
            adapter.rowCache[position] = CachedYearRows(generation, rows)
        }
        // Bind only if the holder still shows this position.
        if (holder.year == position) {
            holder.bindRows(position, rows)
        }
    } catch (_: CancellationException) {
    } catch (e: Exception) {
        e.message
        if (holder.year == position) {
            holder.recyclerView.adapter = null
            holder.emptyView.visibility = android.view.View.VISIBLE
        }
    }
}

/**
 * The coroutine block YearAdapter launches for one year page: [loadPage] with the adapter's
 * generation and filter at bind time.
 */
class PageLoader(
    private val generation: Long,
    private val adapter: YearAdapter,
    private val holder: YearViewHolder,
    private val year: Int,
    private val filter: SolviTraFilter,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadPage(generation, adapter, holder, year, filter)
}

/**
 * Builds one year's rows of the important-days list, month by month: a month header, then per
 * date an important-day card (holidays and special days from the data base, holy days) and the
 * card of the date's notes, as the filter's chips and search text allow. Months without rows get
 * no header. Names are Thai when the "language" preference is "th", else English.
 */
fun loadPageDays(adapter: YearAdapter, year: Int, filter: SolviTraFilter): List<MonthRow> {
    val context = adapter.activity
    val thai = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "") == "th"
    val showPatimok = PrefsHelper.getBooleanPref(context, "K_IS_SHOW_PATIMOK")
    val res = PrefsHelper.getLocalizedResources(context)
    val wanpraLabel = res.getString(R.string.wanpra)
    val query = filter.query.trim()
    val dataDb = DatabaseProvider.getDatabase(context)
    val noteDao = ViewFinder.getDatabase(context).noteDao()

    // Holidays and special days of the year, one row per date ("|" joined names, day-off flags).
    val holidays = (if (thai) dataDb.wanpraDao().loadPatimokForMonth(year, null)
        else dataDb.nameDao().loadPatimokForMonth(year, null)).filterNotNull()
    // Holy days (lunar day 8, 14 or 15) of the year.
    val from = "$year-01-01"
    val to = "$year-12-31"
    val holyDays = (if (thai) dataDb.wanpraDao().searchPatimok(from, to) else dataDb.nameDao().searchPatimok(from, to))
        .filterNotNull().filter { it.year == year && it.lunarDay > 1 }

    val rows = ArrayList<MonthRow>()
    for (month in 1..12) {
        val monthRows = ArrayList<MonthRow>()
        val patimokDays = if (!showPatimok) emptySet() else {
            val entries = performBlocking(
                if (thai) dataDb.wanpraDao().database else dataDb.nameDao().database, true, false,
                MonthListQuery(year, month, if (thai) 2 else 0)
            ) as List<*>?
            entries.orEmpty().filterIsInstance<PatimokEntry>().map { it.day }.toSet()
        }
        val notesByDay = if (!filter.showNote) emptyMap() else
            noteDao.getNotesForMonth(year, month).filterNotNull()
                .filter { query.isEmpty() || it.content.contains(query, ignoreCase = true) }
                .sortedByDescending { it.id ?: 0 }
                .groupBy { it.createDay }
        val monthHolidays = holidays.filter { it.month == month }.associateBy { it.day }
        val monthHolyDays = holyDays.filter { it.month == month }.associateBy { it.day }
        val calendar = GregorianCalendar(year, month - 1, 1)
        for (day in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val holiday = monthHolidays[day]
            val gov = holiday?.notifyEnabled == true
            val bank = holiday?.vibrateEnabled == true
            // A day off shows with the holidays chip, any other named day with the special-days chip.
            val showHoliday = holiday != null && !holiday.title.isNullOrBlank() &&
                (if (gov || bank) filter.showDayOff else filter.showSolviTra)
            val holyDay = monthHolyDays[day]
            val showHolyDay = holyDay != null && filter.showWanpra
            if (showHoliday || showHolyDay) {
                val names = ArrayList<String>()
                if (showHolyDay) names.add(wanpraLabel)
                if (showHoliday) names.add(holiday!!.title)
                val text1 = names.joinToString("|")
                val text2 = if (showHoliday) holiday!!.remark.orEmpty() else ""
                if (query.isEmpty() || text1.contains(query, ignoreCase = true) || text2.contains(query, ignoreCase = true)) {
                    monthRows.add(ImportantDayRow(month, day, text1, text2, gov, bank, holyDay != null, day in patimokDays))
                }
            }
            val notes = notesByDay[day]
            if (!notes.isNullOrEmpty()) {
                calendar.set(Calendar.DAY_OF_MONTH, day)
                monthRows.add(DayNotesRow(month, day, calendar.get(Calendar.DAY_OF_WEEK) - 1, notes))
            }
        }
        if (monthRows.isNotEmpty()) {
            rows.add(MonthHeaderRow(month, adapter.monthNames.getOrElse(month - 1) { month.toString() }))
            rows.addAll(monthRows)
        }
    }
    return rows
}
