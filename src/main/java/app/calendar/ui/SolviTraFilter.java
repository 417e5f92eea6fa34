package app.calendar.ui;

/**
 * What the important-days list shows: a search text and the four chips (special days, holidays
 * with their day-off tags, notes, holy days).
 */
public final class SolviTraFilter {
    public final String query;
    public final boolean showSolviTra;
    /** The holidays chip; it also shows the day-off tags on the cards. */
    public final boolean showDayOff;
    public final boolean showNote;
    public final boolean showWanpra;

    public SolviTraFilter(String query, boolean showSolviTra, boolean showDayOff, boolean showNote, boolean showWanpra) {
        this.query = query == null ? "" : query;
        this.showSolviTra = showSolviTra;
        this.showDayOff = showDayOff;
        this.showNote = showNote;
        this.showWanpra = showWanpra;
    }
}
