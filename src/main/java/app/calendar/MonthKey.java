/*
 * Mutable month and year pair; a new instance holds zero for both.
 */
package app.calendar;

public final class MonthKey {
    public int month;
    public int year;
}
