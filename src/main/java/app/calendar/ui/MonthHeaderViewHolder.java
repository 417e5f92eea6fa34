/*
 * Holds the month-name TextView of a month header row, found once in the constructor, along with
 * the adapter that created it.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.TextView;

import com.raldetec.holydays.R;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/** ViewHolder для заголовка месяца */
public final class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
    public final SolviTraAdapter adapter;
    public final TextView monthName;

    public MonthHeaderViewHolder(SolviTraAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View v = itemView.findViewById(R.id.tvMonthName);
        // Throws if the layout lacks tvMonthName, failing at creation rather than at bind time.
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        monthName = (TextView) v;
    }
}
