/*
 * Immutable list row holding one day's month, day, weekday and notes list, with value-based
 * equality and hashing over all four fields.
 */
package app.calendar.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Строка списка: один день и список его заметок.
 */
public final class DayNotesRow implements MonthRow {
    public final int month;
    public final int day;
    public final int dayOfWeek;
    public final List notes;

    public DayNotesRow(int month, int day, int dayOfWeek, List notes) {
        // Rejects a null notes list with an exception, so equals and hashCode can use notes
        // without null checks.
        Intrinsics.checkNotNullParameter(notes, "notes");
        this.month = month;
        this.day = day;
        this.dayOfWeek = dayOfWeek;
        this.notes = notes;
    }

    @Override public int getMonth() { return month; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DayNotesRow)) {
            return false;
        }
        DayNotesRow other = (DayNotesRow) o;
        if (month != other.month) {
            return false;
        }
        if (day != other.day) {
            return false;
        }
        if (dayOfWeek != other.dayOfWeek) {
            return false;
        }
        // Intrinsics.areEqual delegates to List.equals here, so two rows match only when their
        // notes are equal element by element in the same order.
        return Intrinsics.areEqual(notes, other.notes);
    }

    @Override
    public int hashCode() {
        // For month 1, day 2 and dayOfWeek 3 this gives ((1*31+2)*31+3)*31 = 31806, to which
        // notes.hashCode() is added.
        int result = ((month * 31 + day) * 31 + dayOfWeek) * 31;
        return notes.hashCode() + result;
    }

    @Override
    public String toString() {
        return "SolviTraNotesCardRow(month=" + month + ", day=" + day + ", dayOfWeek=" + dayOfWeek + ", notes=" + notes + ")";
    }
}
