package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.YearAdapter;
import app.calendar.ui.YearViewHolder;

/**
 * Scroll listener of a year page of the important-days list: while the page is the current one,
 * the month whose row sits nearest the top becomes the adapter's selected month, so paging to
 * another year keeps that month in view.
 */
public final class YearPageScrollListener extends RecyclerView.OnScrollListener {
    public final YearViewHolder holder;
    public final YearAdapter adapter;

    public YearPageScrollListener(YearViewHolder holder, YearAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0 || holder.getBindingAdapterPosition() != adapter.currentPosition) {
            return;
        }
        int month = holder.getCenteredMonth();
        if (month >= 1 && month <= 12) {
            adapter.selectedMonth = month;
        }
    }
}
