/*
 * Holds the CalendarGridView that MonthAdapter creates, keeping a typed reference to it for
 * binding.
 */
package app.calendar;

import calendar.grid.CalendarGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class CellViewHolder extends RecyclerView.ViewHolder {
    public final CalendarGridView cellView;

    public CellViewHolder(CalendarGridView cellView) {
        super(cellView);
        this.cellView = cellView;
    }
}
