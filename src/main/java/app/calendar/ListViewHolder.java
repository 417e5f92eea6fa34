package app.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d2.g1_2;

public final class ListViewHolder extends g1_2 {

    /**
     * Not set by the constructor; null until assigned.
     */
    public RecyclerView recyclerView;

    public ListViewHolder(View view) {
        super(view);
    }
}
