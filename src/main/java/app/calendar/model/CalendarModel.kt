/*
 * Builds one DayRecord per calendar day between the start-of-week and end-of-week dates of a
 * MultiTypeHolder, and serves formatted text and flags for those days by list position. loadMonth
 * reads lunar rows from one of two DAOs chosen by isAltMode and works out a zodiac offset from the
 * ZodiacOpt preference. It then optionally merges uposatha details and title or holiday overrides,
 * copies note settings from a second database, and publishes the finished list in days. The
 * getters all go through getDayRecord. The string arrays they format with are set only once
 * loadMonth gets past its first query, using resources localized to the "language" preference.
 */
package app.calendar.model

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.room.util.performBlocking
import app.backup.PrefsHelper
import app.billing.UiUtils
import app.billing.WidgetAttributes
import app.calendar.record.DayRecord
import app.holder.MultiTypeHolder
import query.DayQuery
import androidx.preference.PreferenceManager
import com.raldetec.holydays.R
import com.raldetec.holydays.db.AppDataDB
import com.raldetec.holydays.db.AppNoteDB
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The constructor arguments go straight to loadMonth; the isAltMode parameter is copied into the
 * field there, not here.
 */
class CalendarModel(context: Context, db: AppDataDB?, db1: AppNoteDB?, isAltMode: Boolean, date: MultiTypeHolder) {

    /**
     * Replaced as a whole at the end of loadMonth, never edited in place, so readers that take a
     * snapshot see either the old list or the complete new one.
     */
    @Volatile
    var days: ArrayList<DayRecord>? = null
    /**
     * Holds the zodiac switch in a reused holder: id is added to the zodiac before the switch
     * date, layoutRes on or after it, and data is the switch date itself.
     */
    var lunarOffset: WidgetAttributes? = null
    lateinit var mArrLunarPhase: Array<String>
    lateinit var mArrDayName: Array<String>
    lateinit var mArrMonthName: Array<String>
    lateinit var mArrZodiac: Array<String>
    lateinit var mArrLunarMonthName: Array<String>
    var templeNoLabel: String? = null
    var dayLabel: String? = null
    var teeLabel: String? = null
    var buddhistEraLabel: String? = null
    var moonMonthLabel: String? = null
    var yearOfTheLabel: String? = null
    /**
     * Chooses both the DAO that rows come from and the text layout the builders produce.
     */
    var isAltMode: Boolean = false
    val resources: Resources

    init {
        val calendar = Calendar.getInstance() as GregorianCalendar
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val lang = prefs.getString("language", "") ?: ""
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.forLanguageTag(lang))
        // A configuration context gives resources in the chosen locale without changing the locale
        // of the passed context.
        val cfgContext = context.createConfigurationContext(config)
        resources = cfgContext.resources
        // Any exception is swallowed, so days stays null and getDayRecord then falls back to blank
        // records.
        try {
            this.loadMonth(context, db, db1, isAltMode, date)
            this.days?.size
        } catch (ex: Exception) {
            // A failed load leaves the model without days.
        }
    }

    // --- Initialization ---

    fun loadMonth(
        context: Context,
        db: AppDataDB?,
        db1: AppNoteDB?,
        isAltMode: Boolean,
        date: MultiTypeHolder
    ) {
        // Stored before anything else so that applyDayOverrides and the text builders use the same
        // mode as this load.
        this.isAltMode = isAltMode
        val list = ArrayList<DayRecord>()

        val dbResults: List<DayEntry>?

        if (this.isAltMode) {
            // A null db throws here, before any string array is assigned.
            dbResults = db!!.wanpraDao().searchPatimok(date.getStartOfWeek(), date.getEndOfWeek())
        } else {
            dbResults = db!!.nameDao().searchPatimok(date.getStartOfWeek(), date.getEndOfWeek())
        }
        dbResults?.size

        mArrDayName = resources.getStringArray(R.array.str_arr_daylong)
        mArrMonthName = resources.getStringArray(R.array.str_arr_month)
        mArrLunarPhase = resources.getStringArray(R.array.str_arr_day_type)
        resources.getStringArray(R.array.str_arr_day_type_short)
        mArrZodiac = resources.getStringArray(R.array.str_arr_zodiac)
        mArrLunarMonthName = resources.getStringArray(R.array.str_arr_lunar_month_name)

        templeNoLabel = resources.getString(R.string.t_temple_no)
        dayLabel = resources.getString(R.string.s_day)
        teeLabel = resources.getString(R.string.s_tee)
        buddhistEraLabel = resources.getString(R.string.s_buddhist_era)
        moonMonthLabel = resources.getString(R.string.s_moon_month)
        resources.getString(R.string.wanpra)

        yearOfTheLabel = resources.getString(R.string.s_year_of_the)

        // Date from which the zodiac offset switches, chosen by the ZodiacOpt setting
        val newOffset = WidgetAttributes()
        // The switch date defaults to a fresh holder and is filled in only by the ZodiacOpt
        // branches below.
        val offsetStart = MultiTypeHolder(1)
        newOffset.data = offsetStart
        // With option 0 both offsets are 0 on 1 January, so there is no shift. Options 1 to 3
        // subtract 1 before their queried date and add nothing after it. Option 4 adds nothing
        // before and 1 after. For example, with option 1 and zodiacId 5, a day before the date
        // gets 4 and a later day gets 5.
        val config = PrefsHelper.getIntPref(context, "ZodiacOpt")
        if (config == 0) {
            offsetStart.parseDate(date.getYear().toString() + "-01-01", false)
            newOffset.id = 0
            newOffset.layoutRes = 0
        } else if (config == 1) {
            offsetStart.parseDate(
                performBlocking(db!!.wanpraDao().database, true, false, DayQuery(date.getYear(), 4)) as String?,
                false
            )
            newOffset.id = -1
            newOffset.layoutRes = 0
        } else if (config == 2) {
            offsetStart.parseDate(
                performBlocking(db!!.wanpraDao().database, true, false, DayQuery(date.getYear(), 5)) as String?,
                false
            )
            newOffset.id = -1
            newOffset.layoutRes = 0
        } else if (config == 3) {
            offsetStart.parseDate(
                performBlocking(db!!.wanpraDao().database, true, false, DayQuery(date.getYear(), 3)) as String?,
                false
            )
            newOffset.id = -1
            newOffset.layoutRes = 0
        } else if (config == 4) {
            offsetStart.parseDate(
                performBlocking(db!!.wanpraDao().database, true, false, DayQuery(date.getYear(), 2)) as String?,
                false
            )
            newOffset.id = 0
            newOffset.layoutRes = 1
        }
        lunarOffset = newOffset

        // With no rows the list stays empty, and the later merge loops have nothing to update.
        if (dbResults != null && !dbResults.isEmpty()) {
            dbResults.size
            val startRef = MultiTypeHolder(1)
            val endRef = MultiTypeHolder(1)
            val rowRef = MultiTypeHolder(1)
            startRef.parseDate(date.getStartOfWeek(), false)
            endRef.parseDate(date.getEndOfWeek(), false)

            // The count is inclusive: if endRef is 6 days after startRef, 7 records are built.
            val totalDays = endRef.daysSince(startRef) + 1
            var nextEntry: DayEntry = dbResults[0]
            rowRef.setDate(nextEntry.year, nextEntry.month, nextEntry.day, false)

            var activePhase = nextEntry.lunarPhase
            var activeMonth = nextEntry.lunarMonth
            val gap = rowRef.daysSince(startRef)
            // Projects the first row's lunar day back to startRef. For example, a first row 3 days
            // after the start with lunarDay 10 makes the count begin at 7.
            var activeDay = nextEntry.lunarDay - gap

            // Takes the zodiac of the first row in the requested month, or 0 if no row falls in
            // it.
            var zodiacCandidate = 0
            for (entry in dbResults) {
                if (entry.month == date.getMonth()) {
                    zodiacCandidate = entry.zodiacId
                    break
                }
            }

            var matchIdx = 0
            var rowPatimok: DayEntry = nextEntry
            for (i in 0 until totalDays) {
                val m = startRef.getMonth()
                var name: String? = ""
                var showBadge = false

                // Rows must be in date order, because only the row after the last match is
                // checked. Once the rows run out, nextEntry stays on the final row.
                if (m == nextEntry.month && startRef.getDayOfMonth() == nextEntry.day) {
                    rowPatimok = dbResults[matchIdx++]
                    showBadge = rowPatimok.lunarDay > 1
                    name = rowPatimok.name
                    if (matchIdx < dbResults.size) {
                        nextEntry = dbResults[matchIdx]
                    }
                }

                // At the first day of phase 1, the lunar month is taken from the next upcoming
                // row.
                if (activePhase == 1 && activeDay == 1) {
                    activeMonth = nextEntry.lunarMonth
                }

                // Days that spill into the previous year step the zodiac back, wrapping 1 to 12,
                // and days in the next year step it forward, wrapping 12 to 1. The value is
                // written onto the current row object itself.
                if (startRef.getYear() < date.getYear()) {
                    rowPatimok.zodiacId = if (zodiacCandidate > 1) zodiacCandidate - 1 else 12
                } else if (startRef.getYear() > date.getYear()) {
                    rowPatimok.zodiacId = if (zodiacCandidate > 11) 1 else zodiacCandidate + 1
                } else {
                    rowPatimok.zodiacId = zodiacCandidate
                }

                val offsetRow = lunarOffset!!
                var adjusted = offsetRow.id + rowPatimok.zodiacId
                val diff = startRef.daysSince(offsetRow.data as MultiTypeHolder)
                // On or after the switch date the layoutRes offset replaces the id offset. A
                // result above 12 wraps to 1, and one below 1 becomes 12 on the next line; for
                // example, option 4 with zodiac 12 gives 13, which becomes 1.
                if (diff >= 0) adjusted = offsetRow.layoutRes + rowPatimok.zodiacId
                if (adjusted > 12) adjusted = 1

                val baseMonth = if (adjusted < 1) 12 else adjusted
                val year = startRef.getYear()
                val monthVal = startRef.getMonth()
                val dayVal = startRef.getDayOfMonth()
                val dow = startRef.getDayOfWeek()
                val buddhist = startRef.getBuddhistYear()
                // Field 3 is Calendar.WEEK_OF_YEAR. A December day that the calendar counts as
                // week 1 of the next year gets the year's maximum week plus 1, so a 52-week year
                // yields 53.
                var iso = (startRef.value as GregorianCalendar).get(3)
                if (monthVal == 12 && iso == 1) iso = (startRef.value as GregorianCalendar).getActualMaximum(
                    3
                ) + 1

                val row = DayRecord()
                row.year = year
                row.month = monthVal
                row.day = dayVal
                row.lunarPhase = activePhase
                row.lunarDay = activeDay
                row.lunarMonth = activeMonth
                row.zodiacIndex = baseMonth
                row.festivalName = name
                row.eventDay = showBadge
                row.dayOfWeek = dow
                row.buddhistYear = buddhist
                row.weekOfYear = iso
                list.add(row)

                // After a badge day whose lunar day is 14 or 15, the phase toggles between 0 and
                // 1. The day is reset to 0, so the increment below makes the next day 1.
                if (showBadge) {
                    val mn = rowPatimok.lunarDay
                    if (mn == 14 || mn == 15) {
                        activePhase = if (activePhase == 0) 1 else 0
                        activeDay = 0
                    }
                }
                activeDay++

                (startRef.value as GregorianCalendar).add(5, 1)
            }
        }

        // Every row is compared with every record and there is no break, so the last matching row
        // wins. A null result throws at the non-null assertion.
        if (PrefsHelper.getBooleanPref(context, "K_IS_SHOW_PATIMOK")) {
            val patimokRows: List<PatimokEntry>?
            if (this.isAltMode) {
                patimokRows = performBlocking(
                    db!!.wanpraDao().database, true, false,
                    MonthListQuery(date.getYear(), date.getMonth(), 2)
                ) as List<PatimokEntry>?
            } else {
                patimokRows = performBlocking(
                    db!!.nameDao().database, true, false,
                    MonthListQuery(date.getYear(), date.getMonth(), 0)
                ) as List<PatimokEntry>?
            }
            for (rec in list) {
                for (entry in patimokRows!!) {
                    if (entry.day == rec.day && entry.month == rec.month && entry.year == rec.year) {
                        rec.lunarNote = entry.pakName
                        rec.fortnight = entry.pakTypeId
                        rec.uposathaDay = entry.templeId
                        rec.season = entry.seasonId
                        rec.seasonName = entry.seasonName
                    }
                }
            }
        }
        // The first pass, in text mode, copies titles for every matching day; the later holiday
        // pass can then overwrite them, but only from flagged rows.
        val isShowImportant = PrefsHelper.getBooleanPref(context, "K_IS_SHOW_ALL_SOLVITRA")
        if (isShowImportant) {
            applyDayOverrides(db, date, true, list)
        }
        val isShowHoliday = PrefsHelper.getBooleanPref(context, "K_IS_SHOW_DAYOFF")
        if (isShowHoliday) {
            applyDayOverrides(db, date, false, list)
        }
        // Only the first note matching a day is used; its notification settings and background
        // colour are copied onto the record.
        val noteList = db1!!.noteDao().getNotesForMonth(date.getYear(), date.getMonth())
        for (rec in list) {
            for (note in noteList!!) {
                if (rec.day == note.createDay && rec.month == note.createMonth && rec.year == note.createYear) {
                    val id = note.id
                    val content = note.content
                    rec.notify = note.isNotify
                    rec.notifyM = note.notifyM
                    rec.notifyH = note.notifyH
                    rec.noteBgColor = note.noteBgColor
                    break
                }
            }
        }
        // Assigned last so that no reader ever sees a partly built list.
        this.days = list
    }

    /**
     * Copies the title and flags onto records from the month's override rows. Only records in the
     * requested month are touched, and rows are matched by day and month only. A row applies when
     * either flag is set, or for every row when isTextMode is true; a later row for the same day
     * overwrites an earlier one.
     */
    fun applyDayOverrides(
        db: AppDataDB?,
        date: MultiTypeHolder, isTextMode: Boolean,
        records: ArrayList<DayRecord>
    ) {
        val patimokRows: List<CalendarSettings>?
        if (!this.isAltMode) {
            patimokRows =
                db!!.nameDao().loadPatimokForMonth(date.getYear(), date.getMonth())
        } else {
            patimokRows =
                db!!.wanpraDao().loadPatimokForMonth(date.getYear(), date.getMonth())
        }
        val size = records.size
        for (n in 0..<size) {
            val rec = records.get(n)
            for (j in patimokRows!!) {
                if (rec.month == date.getMonth()) {
                    if (j.day == rec.day && j.month == rec.month) {
                        if (j.notifyEnabled || j.vibrateEnabled || isTextMode) {
                            rec.title = j.title
                            rec.holiday = j.notifyEnabled
                            rec.important = j.vibrateEnabled
                        }
                    }
                }
            }
        }
    }

    // --- Date-text builders ---

    fun getFullDateText(position: Int): String {
        // An out-of-range position yields a blank record, so the text is built from its default
        // fields.
        val rec = getDayRecord(position)
        val dayNum = rec.day
        val month = rec.month
        val dow = rec.dayOfWeek

        val result: String
        // The month name is looked up with month - 1 because records hold months 1 to 12. The
        // normal layout reads like "DayName, MonthName 5, 2024", while the alternate layout
        // surrounds the day with its labels and ends with the Buddhist-era year.
        if (!this.isAltMode) {
            result = StringBuilder()
                .append(mArrDayName[dow]).append(", ")
                .append(mArrMonthName[month - 1]).append(" ")
                .append(UiUtils.toLocalNumber(dayNum)).append(", ")
                .append(UiUtils.toLocalNumber(rec.year))
                .toString()
        } else {
            result = StringBuilder()
                .append(dayLabel)
                .append(mArrDayName[dow]).append(teeLabel).append(" ")
                .append(UiUtils.toLocalNumber(dayNum)).append(" ")
                .append(mArrMonthName[month - 1]).append(" ")
                .append(buddhistEraLabel).append(" ")
                .append(UiUtils.toLocalNumber(rec.buddhistYear))
                .toString()
        }
        return result
    }

    fun getLunarDateText(position: Int): String {
        val rec = getDayRecord(position)
        val phase = rec.lunarPhase
        val lunarDay = rec.lunarDay
        val lunarMonth = rec.lunarMonth

        val tempstr: String
        // The normal form is the ordinal day, the phase name and the month label. The alternate
        // form adds the lunar month's digits joined with "/" in brackets, followed by a trailing
        // space.
        if (!this.isAltMode) {
            val suffix = UiUtils.getOrdinalSuffix(lunarDay)
            tempstr = suffix + " day of " + mArrLunarPhase[phase] + ", " +
                    UiUtils.getLunarMonthLabel(lunarMonth)
        } else {
            val phaseName = mArrLunarPhase[phase]
            val localDay = UiUtils.toLocalDigits(lunarDay)
            val monthName = UiUtils.getLunarMonthName(lunarMonth, mArrLunarMonthName)
            val latinLabel = "(" + UiUtils.joinDigits(lunarMonth, "/") + ")"
            tempstr = "" + phaseName + " " + localDay + " " +
                    moonMonthLabel + monthName + " " + latinLabel + " "
        }
        return tempstr
    }

    fun getUposathaText(position: Int, prefix: String): String {
        val rec = getDayRecord(position)
        // Returns an empty string for days without a lunar note, so callers can test for
        // emptiness.
        if (!hasLunarNote(rec)) return ""

        val str: String
        if (!this.isAltMode) {
            val completeness: String
            if (rec.fortnight != null && rec.fortnight == 1) {
                completeness = "Complete Fortnight"
            } else {
                completeness = "Incomplete Fortnight"
            }

            val seasonLabel: String
            if (rec.season != null && rec.season == 0) {
                seasonLabel = "Hemanta (Winter Season)"
            } else if (rec.season != null && rec.season == 1) {
                seasonLabel = "Gimha (Summer Season)"
            } else if (rec.season != null && rec.season == 2) {
                seasonLabel = "Vassana (Rainy Season)"
            } else {
                seasonLabel = rec.seasonName ?: ""
            }

            // A null uposathaDay throws here. Numeric values get an English ordinal, with 11, 12
            // and 13 taking "th" whatever their last digit: 21 becomes "21st", 112 becomes "112th"
            // and 3 becomes "3rd". Non-numeric text is kept without a suffix.
            var upday = rec.uposathaDay!!.toString().trim()
            val dayNum = upday.toIntOrNull()
            if (dayNum != null) {
                val suffix: String
                val mod100 = dayNum % 100
                if (mod100 == 11 || mod100 == 12 || mod100 == 13) {
                    suffix = "th"
                } else {
                    val mod10 = dayNum % 10
                    when (mod10) {
                        1 -> suffix = "st"
                        2 -> suffix = "nd"
                        3 -> suffix = "rd"
                        else -> suffix = "th"
                    }
                }
                upday = upday + suffix
            }
            str = prefix + completeness + " · " + upday +
                    " Uposatha · " + seasonLabel
        } else {
            val monthNote = rec.lunarNote
            val templeLabel = templeNoLabel
            val upday = rec.uposathaDay!!.toString()
            // Each digit is replaced by the THAI_DIGITS entry at that digit's value, and every
            // other character is copied unchanged.
            val chars = upday.toCharArray()
            val els = StringBuilder()
            for (b in chars) {
                if (Character.isDigit(b)) {
                    els.append(PrefsHelper.THAI_DIGITS[b.toString().toInt()])
                } else {
                    els.append(b)
                }
            }
            str = prefix + monthNote + " " + templeLabel + " " + els + " " + rec.seasonName
        }
        return str
    }

    // --- Day queries ---

    fun indexOfDay(year: Int, month: Int, date: Int): Int {
        // A linear scan over a snapshot of days; it returns -1 when no day matches or nothing has
        // been loaded.
        var idx = 0
        val snapshot = days
        if (snapshot != null) {
            for (day in snapshot) {
                if (day.year == year && day.month == month && day.day == date) return idx
                idx++
            }
        }
        return -1
    }

    fun getDayRecord(position: Int): DayRecord {
        val cached = this.days
        var rec: DayRecord? = null
        // When the position is outside the list or no list exists, a new record with all four
        // flags false is returned. It is not stored, so changes to it are lost.
        if (cached != null && position >= 0 && position < cached.size) {
            rec = cached.get(position)
        }
        if (rec == null) {
            this.days?.size
        }
        if (rec == null) {
            rec = DayRecord()
            rec.eventDay = false
            rec.holiday = false
            rec.important = false
            rec.notify = false
        }
        return rec
    }

    fun getZodiacName(position: Int): String {
        val rec = getDayRecord(position)
        val names = mArrZodiac
        // An index outside the array gives an empty string rather than throwing.
        return names.getOrNull(rec.zodiacIndex) ?: ""
    }

    fun isImportant(position: Int): Boolean {
        val rec = getDayRecord(position)
        // A null flag counts as false, as in the two checks below.
        return rec.important != null && rec.important == true
    }

    fun isHoliday(position: Int): Boolean {
        val rec = getDayRecord(position)
        return rec.holiday != null && rec.holiday == true
    }

    fun isEventDay(position: Int): Boolean {
        val rec = getDayRecord(position)
        return rec.eventDay != null && rec.eventDay == true
    }

    fun getNoteText(position: Int, prefix: String): String {
        val rec = getDayRecord(position)
        val title = rec.title
        // A null or empty title gives an empty string, so the prefix appears only when there is a
        // title.
        if (title == null || title.isEmpty()) return ""
        return prefix + title
    }

    companion object {
        /**
         * True only when at least one flag is set and the title is non-empty.
         */
        fun hasHolidayText(rec: DayRecord): Boolean {
            val h = rec.holiday
            val imp = rec.important
            val flagged = (h != null && h) || (imp != null && imp)
            val title = rec.title
            return flagged && title != null && title.length > 0
        }

        fun hasLunarNote(rec: DayRecord): Boolean {
            val note = rec.lunarNote
            return note != null && note.length > 0
        }
    }
}
