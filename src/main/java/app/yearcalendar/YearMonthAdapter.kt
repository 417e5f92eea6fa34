/*
 * Adapts a fixed twelve-cell month grid for one year, binding each cell's YearCalendarView to its
 * year and month and giving it a day-to-icon map of moon phases. While awaitingData is true, every
 * bound cell gets an empty icon map. Once an updater clears the flag and notifies, cells read
 * eventsByMonth, or query the database for their own month when that map is empty. Theme and
 * language are read once from the default shared preferences, so later changes need a new adapter.
 */
package app.yearcalendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.holder.MultiTypeHolder
import com.raldetec.holydays.R
import com.raldetec.holydays.view.YearCalendarView
import app.database.DatabaseProvider
import java.util.Calendar
import java.util.GregorianCalendar
import app.calendar.model.DayEntry as MoonEntry
import androidx.preference.PreferenceManager

class YearMonthAdapter(
    mContext: Context,
    private val year: Int,
    initialEvents: Map<Int, List<MoonEntry>>? // pre-seed initial data
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private val calendar: GregorianCalendar = Calendar.getInstance() as GregorianCalendar
    val eventsByMonth: HashMap<Int, List<MoonEntry>> = HashMap<_, _>()
    /**
     * One holder is reused by every bind that falls back to the database, and it is reset to this
     * year and month each time.
     */
    private val holder: MultiTypeHolder = MultiTypeHolder(1)
    private val darkTheme: Boolean
    private val thaiLanguage: Boolean
    private val monthNames: Array<String>

    // true while waiting for real data
    var awaitingData = true

    init {
        if (initialEvents != null) eventsByMonth.putAll(initialEvents)
        monthNames = mContext.resources.getStringArray(R.array.str_arr_month)
        val prefs = PreferenceManager.getDefaultSharedPreferences(mContext)
        val theme = prefs.getString("Theme", "")
        // A null or missing preference counts as empty, so only a theme string containing dark
        // selects the dark backgrounds and icon set.
        darkTheme = (theme ?: "").contains("dark")
        val language = prefs.getString("language", "")
        // Only the exact value th selects wanpraDao for the fallback query; any other value uses
        // nameDao.
        thaiLanguage = (language ?: "").contentEquals("th")
        setHasStableIds(true) // item id is the position
    }

    override fun getItemCount(): Int = 12

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = inflater.inflate(R.layout.calendar_year_each_month, parent, false)
        return MonthViewHolder(this, layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MonthViewHolder
        val mCalendarView: YearCalendarView = vh.calendarView
        val titleView: TextView = vh.titleView
        titleView.setText(monthNames[position])


        // Background for weeks area
        val bg: Drawable? = if (darkTheme) {
            context.getDrawable(R.drawable.calendar_month_bg_rounded_dark)
        } else {
            context.getDrawable(R.drawable.calendar_month_bg_rounded)
        }
        vh.monthsRow.setBackground(bg)

        // Header background
        val headerBg = context.getDrawable(R.drawable.calendar_month_header_rounded)
        vh.monthNameRow.setBackground(headerBg)
        // Adapter positions 0 to 11 map to calendar months 1 to 12, which are the keys
        // eventsByMonth uses.
        val month = position + 1

        // Bind this page to its year/month
        mCalendarView.year = year
        mCalendarView.month = month
        mCalendarView.invalidate()

        // Day of month -> moon icon
        val monthEvents: List<MoonEntry>
        // Returning here skips both the map lookup and the fallback query until real data arrives.
        if (awaitingData == true) {
            mCalendarView.setIcons(emptyMap<Int, Int>())
            return
        } else {
            if (eventsByMonth.isEmpty()) {
                this.holder.setYear(year)
                this.holder.setMonthClamped(month)
                val cal = this.holder.value as GregorianCalendar
                // Day 1 is set on the holder's calendar before its month bounds are read.
                cal.set(Calendar.DAY_OF_MONTH, 1)
                val db = DatabaseProvider.getDatabase(context)
                val list =
                    (if (thaiLanguage) db!!.wanpraDao()
                        .searchPatimok(
                            this.holder.getStartOfMonth(),
                            this.holder.getEndOfMonth()
                        ) else db!!.nameDao()
                        .searchPatimok(
                            this.holder.getStartOfMonth(),
                            this.holder.getEndOfMonth()
                        ))
                // A null result becomes an empty list, and items that are not DayEntry are
                // dropped.
                monthEvents = (list ?: emptyList<Any>()).filterIsInstance<MoonEntry>()
            } else {
                monthEvents = eventsByMonth[month] ?: emptyList()
            }
            val icons: MutableMap<Int, Int> = HashMap<Int, Int>()
            for (e in monthEvents) {
                // Entries whose month differs from this cell's month are ignored, whichever source
                // filled the list.
                if (e.month == month) {
                    val phase: Int = e.lunarPhase
                    val age: Int = e.lunarDay

                    val base: IntArray = intArrayOf(
                        R.drawable.ic_moon8,
                        R.drawable.ic_moon15,
                        R.drawable.ic_moondark8,
                        R.drawable.ic_moondark15,
                        R.drawable.ic_moon8_dark,
                        R.drawable.ic_moon15_dark,
                        R.drawable.ic_moondark8_dark,
                        R.drawable.ic_moondark15_dark
                    )
                    // Light icons sit at indexes 0 to 3 and dark ones at 4 to 7. Phase 1 picks the
                    // first pair and phase 0 the second, with age 8 or age 14 and up choosing
                    // within the pair. For example, dark theme, phase 0 and age 15 give 4 + 3 = 7,
                    // which is ic_moondark15_dark. Any other phase or age keeps the base index and
                    // draws the phase-1 age-8 icon.
                    var idx: Int = if (darkTheme) 4 else 0
                    if (phase == 1 && age == 8) idx += 0
                    else if (phase == 1 && age >= 14) idx += 1
                    else if (phase == 0 && age == 8) idx += 2
                    else if (phase == 0 && age >= 14) idx += 3
                    val resId = base[idx]
                    if (resId > 0) {
                        val day = e.day
                        // Days outside 1 to 31 get no icon, and a later entry for the same day
                        // replaces the earlier one.
                        if (day in 1..31) icons.put(day, resId)
                    }
                }
            }
            mCalendarView.setIcons(icons)
        }
    }

}
