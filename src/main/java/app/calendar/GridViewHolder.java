/*
 * Holder for a grid item; callers assign its recyclerView field after construction.
 */
package app.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;

    public GridViewHolder(View view) {
        super(view);
    }
}
