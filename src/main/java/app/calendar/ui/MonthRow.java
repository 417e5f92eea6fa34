package app.calendar.ui;

/**
 * A row of a year page, tagged with its month.
 */
public interface MonthRow {
    /**
     * Callers compare this with month numbers in the range 1-12.
     */
    int getMonth();
}
