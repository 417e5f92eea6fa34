package app.ui;

import app.calendar.MonthAdapter;

import listeners.OnCellClickListener;

/**
 * Cell listener of the month grid. Kind 1: the grid of a MonthAdapter; a tap opens the day sheet
 * of the Month screen for that date.
 */
public final class ClickHandler implements OnCellClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCellClick(int index, int year, int month, int day) {
        MonthAdapter adapter = (MonthAdapter) target;
        adapter.noteSheet.activity.onDayClick(year, month, day);
    }
}
