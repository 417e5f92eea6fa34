/*
 * Holds one year page; its recyclerView is null until YearPagerAdapter.onCreateViewHolder assigns
 * it.
 */
package app.yearcalendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * ViewHolder for YearPage
 */
public final class YearPageViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public YearPageViewHolder(View itemView) {
        super(itemView);
    }
}
