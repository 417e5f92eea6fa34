package app.calendar.model;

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
}
