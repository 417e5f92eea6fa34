package app.calendar;

import calendar.grid.CalendarGridView;
import d2.g1_2;

/**
 * Keeps the grid typed, so binding needs no cast of the item view.
 */
public final class CellViewHolder extends g1_2 {
    public final CalendarGridView cellView;

    public CellViewHolder(CalendarGridView cellView) {
        super(cellView);
        this.cellView = cellView;
    }
}
