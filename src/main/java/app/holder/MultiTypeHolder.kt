package app.holder

import android.os.Build
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.chrono.ThaiBuddhistDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import app.billing.UiUtils

/**
 * The app's date helper (kind 1): a GregorianCalendar in [value] with 1-based month accessors.
 * The library kinds merged into this class are kept out of the build in MultiTypeHolderLeftOut.kt.
 *
 * @property kind The integer identifier for the specific behaviour.
 * @property value The wrapped object holding the state or callback for that behaviour.
 */
class MultiTypeHolder {

    /**
     * Every member casts value to the type it expects, so calling a member that does not match
     * what this holder wraps throws ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    var value: Any?

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /** Extracts the year from the wrapped GregorianCalendar instance. */
    fun getYear(): Int = (value as GregorianCalendar).get(Calendar.YEAR)

    /** Returns the year of the wrapped calendar in the Thai Buddhist calendar (A.D. + 543). */
    fun getBuddhistYear(): Int {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val calendar = value as GregorianCalendar
                // The day is pinned to 1 so any day of the month converts safely. One is added
                // because Calendar.MONTH is zero-based. For example, 2024 becomes 2567.
                val date = LocalDateTime.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, 0, 0)
                val tDate = ThaiBuddhistDate.from(date)
                val f = DateTimeFormatter.ofPattern("yyyy")
                tDate.format(f).toInt()
            } else {
                val calendar = value as GregorianCalendar
                val gc = Calendar.getInstance()
                gc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
                val f = SimpleDateFormat("yyyy", Locale.getDefault())
                // SimpleDateFormat gives the Gregorian year here, so the Buddhist offset is added
                // by hand: 2024 + 543 = 2567.
                f.format(gc.time).toInt() + 543
            }
        } catch (e: Exception) {
            // On any failure, the same fixed 543-year offset is applied directly to the stored
            // year.
            e.printStackTrace()
            (value as GregorianCalendar).get(Calendar.YEAR) + 543
        }
    }

    /** Converts the current date components into a flattened integer format (YYYYMMDD). */
    fun getDateKey(): Int {
        val cYear = getYear().toString()
        val cMonth = UiUtils.padTwoDigits(getMonth()).toString()
        val cDay = UiUtils.padTwoDigits(getDayOfMonth()).toString()
        // For example, 2024, 3 and 7 become "20240307" and then 20240307. This relies on the month
        // and day being padded to two characters.
        return "$cYear$cMonth$cDay".toInt()
    }

    /** Sets the date on the wrapped calendar; a one-based month is shifted unless [isZeroBased] is set. */
    fun setDate(year: Int, month: Int, day: Int, isZeroBased: Boolean) {
        // Calendar.MONTH is zero-based, so one-based input is shifted down by one.
        val computedMonth = if (isZeroBased) month else month - 1
        (value as GregorianCalendar).set(year, computedMonth, day)
    }

    /** Sets the one-based month, clamping the day of month to the new month's maximum. */
    fun setMonthClamped(month: Int) {
        // Order matters: the day is clamped before the month changes. Otherwise the lenient
        // calendar rolls over, so 31 January moved to February 2023 would become 3 March. With the
        // clamp it becomes 28 February.
        val calendar = value as GregorianCalendar
        val baseMonth = month - 1
        val c = MultiTypeHolder(1)
        // A probe calendar on day 1 of the target month supplies that month's length without
        // disturbing the current date.
        c.setDate(calendar.get(Calendar.YEAR), baseMonth, 1, true)
        val other = c.value as GregorianCalendar
        if (calendar.get(Calendar.DAY_OF_MONTH) > other.getActualMaximum(Calendar.DAY_OF_MONTH))
            calendar.set(Calendar.DAY_OF_MONTH, other.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.MONTH, baseMonth)
    }

    /** Parses a "year-month-day" string and sets the date; invalid input is ignored. */
    fun parseDate(date: String?, isZeroBased: Boolean) {
        var year = 0
        var month = 0
        var day = 0
        var parsed = false
        // Null, empty or dash-free input leaves the date unchanged, and so do fewer than three
        // parts. Parts after the third are ignored. A non-numeric part throws
        // NumberFormatException. For example, "2024-03-07" sets 7 March 2024 when isZeroBased is
        // false.
        if (!date.isNullOrEmpty() && date.contains("-")) {
            val push = Regex("-").split(date, 0).toTypedArray()
            if (push.size >= 3) {
                year = push[0].toInt()
                month = push[1].toInt()
                day = push[2].toInt()
                parsed = true
            }
        }
        if (!parsed) return
        setDate(year, month, day, isZeroBased)
    }

    /** Assigns the year value to the wrapped GregorianCalendar. */
    fun setYear(year: Int) {
        (value as GregorianCalendar).set(Calendar.YEAR, year)
    }

    /**
     * Returns the number of days from [calPrevious] to this date.
     * Uses the java.time API on API 26 and above.
     */
    fun daysSince(calPrevious: MultiTypeHolder): Int {
        // The java.time path counts whole calendar days and ignores the time of day. The result is
        // negative when calPrevious is later.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val endDate = LocalDate.of(getYear(), getMonth(), getDayOfMonth())
            val startDate = LocalDate.of(calPrevious.getYear(), calPrevious.getMonth(), calPrevious.getDayOfMonth())
            ChronoUnit.DAYS.between(startDate, endDate).toInt()

        } else {

            // This path divides the millisecond gap by 86,400,000 and truncates. A gap of 23 hours
            // therefore counts as 0 days, and a DST shift can lose a day.
            val milisSinceEndDate = (value as GregorianCalendar).timeInMillis
            val daysSinceStart = (calPrevious.value as GregorianCalendar).timeInMillis
            ((milisSinceEndDate - daysSinceStart) / (1000 * 60 * 60 * 24)).toInt()

        }
    }

    /** Returns the date of the first cell of a month grid starting on Sunday. */
    fun getStartOfWeek(): String {
        // For example, in March 2024 the 1st is a Friday (offset 5), so the grid starts on Sunday
        // and this returns "2024-02-25".
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), 1, false)
        val offset = c.getDayOfWeek()
        if (offset > 0) (c.value as GregorianCalendar).add(Calendar.DAY_OF_MONTH, (offset) * -1)
        return c.formatDate()
    }

    /** Returns the date of the last cell of a month grid ending on Saturday. */
    fun getEndOfWeek(): String {
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), (value as GregorianCalendar).getActualMaximum(Calendar.DAY_OF_MONTH), false)
        // For example, 31 March 2024 is a Sunday (0), so 6 days are added and this returns
        // "2024-04-06".
        val offset = 6 - c.getDayOfWeek()
        if (offset > 0) (c.value as GregorianCalendar).add(Calendar.DAY_OF_MONTH, offset)
        return c.formatDate()
    }

    /** Returns the current day of month. */
    fun getDayOfMonth(): Int = (value as GregorianCalendar).get(Calendar.DAY_OF_MONTH)

    /** Returns the current day of week, zero-based with Sunday as 0. */
    fun getDayOfWeek(): Int = (value as GregorianCalendar).get(Calendar.DAY_OF_WEEK) - 1

    /** Returns the current month, one-based. */
    fun getMonth(): Int = (value as GregorianCalendar).get(Calendar.MONTH) + 1

    /** Returns the current month, zero-based. */
    fun getMonthIndex(): Int = (value as GregorianCalendar).get(Calendar.MONTH)

    fun getStartOfMonth(): String {
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), 1, false)
        return c.formatDate()
    }

    fun getEndOfMonth(): String {
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), (value as GregorianCalendar).getActualMaximum(Calendar.DAY_OF_MONTH), false)
        return c.formatDate()
    }

    /** Assembles the zero-padded output string (YYYY-MM-DD). */
    fun formatDate(): String {
        // For example, 7 March 2024 becomes "2024-03-07".
        return "${getYear()}-${UiUtils.padTwoDigits(getMonth())}-${UiUtils.padTwoDigits(getDayOfMonth())}"
    }

    /**
     * Kind 1 starts at the current date and time. Any kind not listed gets an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            1 -> Calendar.getInstance() as GregorianCalendar
            else -> HashSet<Any?>()
        }
    }

    /** Compares the calendar days only: negative if this day is before [other], 0 on the same day. */
    fun compareDate(other: MultiTypeHolder): Int {
        val thisDay = (getYear() * 12 + getMonthIndex()) * 31 + getDayOfMonth()
        val otherDay = (other.getYear() * 12 + other.getMonthIndex()) * 31 + other.getDayOfMonth()
        return thisDay.compareTo(otherDay)
    }
}
