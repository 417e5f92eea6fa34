package app.calendar.ui;

import android.view.View;
import android.widget.TextView;

import com.raldetec.holydays.R;

import recycler.RecyclerViewHolder;
import runtime.Preconditions;

/** ViewHolder для заголовка месяца */
public final class MonthHeaderViewHolder extends RecyclerViewHolder {
    public final SolviTraAdapter adapter;
    public final TextView monthName;

    public MonthHeaderViewHolder(SolviTraAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // tvMonthName is required in the layout. A missing id fails here, at construction, not
        // later during binding.
        View v = itemView.findViewById(R.id.tvMonthName);
        Preconditions.checkNotNullExpressionValue(v, "findViewById(...)");

        monthName = (TextView) v;
    }
}
