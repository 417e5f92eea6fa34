package app.calendar.record

/**
 * One day of a CalendarModel's week range: date, lunar date, zodiac, holy day, holiday titles,
 * patimok data and the first note's reminder and colour.
 */
class DayRecord {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    /** 0 is Sunday. */
    var dayOfWeek: Int = 0
    var buddhistYear: Int = 0
    var weekOfYear: Int = 0
    /** 1 waxing, 0 waning. */
    var lunarPhase: Int = 0
    var lunarDay: Int = 0
    /** 1..12; above 12 is the leap eighth month. */
    var lunarMonth: Int = 0
    /** 1..12. */
    var zodiacIndex: Int = 0
    /** Holy-day name of the `_wanpra` row of the day. */
    var festivalName: String? = null
    /** Holiday and special-day names, "|" separated. */
    var title: String? = null
    /** Patimok (fortnight) name; non-empty on a patimok day. */
    var lunarNote: String? = null
    var seasonName: String? = null
    var fortnight: Int? = null
    var uposathaDay: Int? = null
    var season: Int? = null
    /** Holy day shown with the moon badge. */
    var eventDay: Boolean? = null
    /** Government day off. */
    var holiday: Boolean? = null
    /** Bank day off. */
    var important: Boolean? = null
    var notify: Boolean? = null
    var notifyH: Int? = null
    var notifyM: Int? = null
    var noteBgColor: Int? = null
}
