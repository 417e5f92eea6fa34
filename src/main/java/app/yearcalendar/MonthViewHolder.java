/*
 * Resolves the views of one month card in the year screen by id, once, when the holder is built.
 * Each lookup is null-checked, so a layout missing any of the five ids fails at construction
 * instead of on a later bind. The card container gets a MonthCardClickListener that is handed this
 * holder, so the listener can reach the bound views and the parent adapter.
 */
package app.yearcalendar;

import android.view.View;
import android.widget.TextView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.view.YearCalendarView;
import com.google.android.material.datepicker.MonthCardClickListener;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewHolder for month card in YearActivity
 */
public final class MonthViewHolder extends RecyclerView.ViewHolder {

    /** Adapter that owns this holder */
    public final YearMonthAdapter parentAdapter;
    /**
     * Month grid that the adapter fills for the bound month; the cast fails at construction if the
     * id names another view type.
     */
    public final YearCalendarView calendarView;
    public final TextView titleView;
    /**
     * Clickable root of the card, which is the only view given a listener here.
     */
    public final View container;
    public final View monthNameRow;
    public final View monthsRow;

    public MonthViewHolder(YearMonthAdapter parentAdapter, View itemView) {
        super(itemView);
        this.parentAdapter = parentAdapter;

        View titleRaw = itemView.findViewById(R.id.tvYMonthTitle);
        // checkNotNull throws at once with the lookup's text as its message, rather than leaving a
        // null field to fail on first use.
        Intrinsics.checkNotNull(titleRaw, "findViewById(...)");
        this.titleView = (TextView) titleRaw;

        View containerRaw = itemView.findViewById(R.id.view_container);
        Intrinsics.checkNotNull(containerRaw, "findViewById(...)");
        this.container = containerRaw;

        View monthsRowRaw = itemView.findViewById(R.id.clYearEachMonth);
        Intrinsics.checkNotNull(monthsRowRaw, "findViewById(...)");
        this.monthsRow = monthsRowRaw;

        View monthNameRowRaw = itemView.findViewById(R.id.clYMonthName);
        Intrinsics.checkNotNull(monthNameRowRaw, "findViewById(...)");
        this.monthNameRow = monthNameRowRaw;

        View calendarRaw = itemView.findViewById(R.id.monthGridView);
        Intrinsics.checkNotNull(calendarRaw, "findViewById(...)");
        this.calendarView = (YearCalendarView) calendarRaw;

        // Set once per holder, so recycled holders keep the same listener and need no rebinding of
        // clicks.
        container.setOnClickListener(new MonthCardClickListener(5, this));
    }
}
