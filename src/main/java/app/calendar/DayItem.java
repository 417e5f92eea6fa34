package app.calendar;

/**
 * One cell of the month grid: a date of the page's week range with its lunar day and the flags
 * that pick the cell's icons and background. MonthCalendarAdapter fills it, MonthAdapter draws it.
 */
public final class DayItem {
    public int year;
    public int month;
    public int day;
    /** 0 is Sunday. */
    public int dayOfWeek;
    /** Index into str_arr_day_type_short: 1 waxing, 0 waning. */
    public int lunarPhase;
    public int lunarDay;
    /** Patimok text of the day; non-empty shows the patimok icon. */
    public String patimok;
    /** Holiday or special-day names of the day. */
    public String importantDay;
    /** Government day off. */
    public Boolean isPublicHoliday;
    /** Bank day off. */
    public Boolean isBuddhistHoliday;
    public Boolean isWanpra;
    /** Id of the day's newest note, or null when the day has none. */
    public Object note;
    /** "yyyy-MM-dd". */
    public String logicalDateCode;
}
