/*
 * Forwards a day click to the adapter's listener, passing the adapter's viewType and the month and
 * day of the row given at construction.
 */
package app.calendar.ui;

import android.view.View;

import app.notes.SheetLayoutListener;

/**
 * Обработчик клика для дня.
 * Вызывает callback для обработки клика по дню.
 */
public final class DayClickListener implements View.OnClickListener {
    public final int mode;
    public final SolviTraAdapter adapter;
    public final DayNotesRow row;

    public DayClickListener(SolviTraAdapter a, DayNotesRow r, int mode) {
        this.mode = mode;
        this.adapter = a;
        this.row = r;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 calls the listener without a null check, so a null listener throws. Every other
        // mode value skips the call when the listener is null.
        switch (this.mode) {
            case 0: {
                this.adapter.listener.onDayClick(this.adapter.viewType, row.month, row.day);
                return;
            }
            default: {
                if (this.adapter.listener != null) {
                    this.adapter.listener.onDayClick(this.adapter.viewType, row.month, row.day);
                }
            }
        }
    }
}
