/*
 * Holds one date's row of the important-days list as fixed values. Null texts are turned into
 * empty strings, so equality and hashing can compare all eight fields without null checks.
 */
package app.calendar.ui;

import java.util.Objects;

/**
 * Row of the important-days list for one date: its names ("|" separated) in text1, a remark in
 * text2, and the day-off, holy-day and patimok flags that pick the icon and tags.
 */
public final class ImportantDayRow implements MonthRow {
    public final int month;
    public final int day;
    public final String text1;
    public final String text2;
    public final boolean govDayOff;
    public final boolean bankDayOff;
    public final boolean wanPra;
    public final boolean patimok;

    public ImportantDayRow(int month, int day, String text1, String text2, boolean govDayOff, boolean bankDayOff, boolean wanPra, boolean patimok) {
        this.month = month;
        this.day = day;
        // Because null becomes "", a null remark and an empty remark make equal rows, and
        // text1.equals never meets null.
        this.text1 = text1 == null ? "" : text1;
        this.text2 = text2 == null ? "" : text2;
        this.govDayOff = govDayOff;
        this.bankDayOff = bankDayOff;
        this.wanPra = wanPra;
        this.patimok = patimok;
    }

    /**
     * Only the month is reported, so rows of different days in the same month give the same value.
     */
    @Override public int getMonth() { return month; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImportantDayRow)) return false;
        ImportantDayRow other = (ImportantDayRow) o;
        return month == other.month && day == other.day && govDayOff == other.govDayOff
                && bankDayOff == other.bankDayOff && wanPra == other.wanPra && patimok == other.patimok
                && text1.equals(other.text1) && text2.equals(other.text2);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal rows always hash alike.
        return Objects.hash(month, day, text1, text2, govDayOff, bankDayOff, wanPra, patimok);
    }
}
