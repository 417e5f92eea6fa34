/*
 * Relays month-page taps to MonthActivity. b stores a tapped cell's index, day, month, year and
 * refresh flag in the activity's selection fields and then opens the note sheet. invoke forwards a
 * date tap to onDayClick.
 */
package app.calendar;

import com.raldetec.holydays.pageMonth.MonthActivity;

public final class NoteSheetCallback {
    public final MonthActivity activity;

    public NoteSheetCallback(MonthActivity monthActivity) {
        this.activity = monthActivity;
    }

    public final void b(Object obj, Object obj2, Integer num, Object obj3, Boolean bool) {
        // Arguments arrive as Object and are unboxed, so a null or non-Integer value throws before
        // any field changes.
        int intValue = ((Integer) obj).intValue();
        int intValue2 = ((Integer) obj2).intValue();
        int intValue3 = num.intValue();
        int intValue4 = ((Integer) obj3).intValue();
        boolean booleanValue = bool.booleanValue();
        MonthActivity monthActivity = this.activity;
        // All selection fields are written before showNoteSheet(true) is called.
        monthActivity.selectedDayIndex = intValue;
        monthActivity.selectedDay = intValue2;
        monthActivity.selectedMonth = intValue3;
        monthActivity.selectedYear = intValue4;
        monthActivity.isRefreshPending = booleanValue;
        monthActivity.showNoteSheet(true);
    }

    /** A tap on a date card of the month page: opens the day sheet of that date. */
    public final void invoke(int year, int month, int day) {
        this.activity.onDayClick(year, month, day);
    }
}
