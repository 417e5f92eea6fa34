package app.calendar;

import android.view.View;
import android.widget.TextView;

import d2.g1_2;

public final class TitleViewHolder extends g1_2 {

    /**
     * Not set by the constructor; null until assigned.
     */
    public TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
    }
}
