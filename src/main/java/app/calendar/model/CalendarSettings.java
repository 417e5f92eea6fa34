package app.calendar.model;

/**
 * One important day of HolidayQuery: title holds the names, notifyEnabled the government day off and
 * vibrateEnabled the bank day off.
 */
public final class CalendarSettings {
    /**
     * These two boxed flags can be null, unlike showBadge and repeatWeekly.
     */
    public Boolean notifyEnabled;
    public Boolean vibrateEnabled;
    public int year;
    public int month;
    public int day;
    public String title;
    public String ringtone;
    public boolean showBadge;
    public boolean repeatWeekly;
    /** 0 Sunday .. 6 Saturday. */
    public int dayOfWeek;
    public String remark;
}
