/*
 * Marks the start of one month in the important-days list, keyed by month number and title.
 */
package app.calendar.ui;

/** Month heading of the important-days list. */
public final class MonthHeaderRow implements MonthRow {
    public final int month;
    public final CharSequence title;

    public MonthHeaderRow(int month, CharSequence title) {
        this.month = month;
        this.title = title;
    }

    @Override public int getMonth() { return month; }

    @Override
    public boolean equals(Object o) {
        // Titles are compared through String.valueOf, so a styled title matches by its plain text,
        // and a null title equals the text "null".
        return o instanceof MonthHeaderRow && ((MonthHeaderRow) o).month == month
                && String.valueOf(((MonthHeaderRow) o).title).equals(String.valueOf(title));
    }

    @Override
    public int hashCode() {
        return month * 31 + String.valueOf(title).hashCode();
    }
}
