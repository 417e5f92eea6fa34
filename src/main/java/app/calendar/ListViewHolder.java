/*
 * Holder for a list item; callers assign its recyclerView field after construction.
 */
package app.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;

    public ListViewHolder(View view) {
        super(view);
    }
}
