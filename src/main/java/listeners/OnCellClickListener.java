package listeners;

/** Tap on a date cell of the month grid (calendar.grid.CalendarGridView). */
public interface OnCellClickListener {
    void onCellClick(int index, int year, int month, int day);
}
