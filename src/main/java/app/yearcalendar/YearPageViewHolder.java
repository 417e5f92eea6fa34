package app.yearcalendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemHolder;

/**
 * ViewHolder for YearPage
 */
public final class YearPageViewHolder extends ItemHolder {
    /**
     * Assigned by YearPagerAdapter.onCreateViewHolder after construction; null until then.
     */
    public RecyclerView recyclerView;

    public YearPageViewHolder(View itemView) {
        super(itemView);
    }
}
