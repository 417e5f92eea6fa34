package app.calendar.model;

/**
 * One day of the lunar calendar: a `_wanpra` holy-day row (WanpraQuery) or the lunar date of any day
 * (PatimokQuery). day, month and year are the Gregorian date.
 */
public final class DayEntry {
    public int day;
    public int month;
    public int year;
    public int wanpraNameId;
    /** 1..15; holy-day rows are the 8th and the 14th or 15th. */
    public int lunarDay;
    /** 1..12; 88 is the second 8th month of a leap year. */
    public int lunarMonth;
    /** 1 waxing, 0 waning. */
    public int lunarPhase;
    /** Animal of the Gregorian year, 1 Rat .. 12 Pig. */
    public int zodiacId;
    public String name;
    public boolean govDayoff;
    public boolean bankDayoff;
    /** Set by PatimokQuery: the date itself is a holy day. */
    public boolean isWanpra;
}
