package app.calendar;

import android.view.View;

import d2.g1_2;

/**
 * Wraps the item view and adds no fields.
 */
public final class EmptyViewHolder extends g1_2 {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
