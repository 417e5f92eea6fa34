/*
 * Holds one year page of the year pager: a vertical list of month rows, the code that picks where
 * to scroll when rows arrive, and a lookup of the month at the top of the list. YearAdapter calls
 * bindRows with rows from its cache or a coroutine load. bindRows reads the adapter's one-shot
 * pendingDate and pendingMonth, falls back to its selectedMonth, and writes selectedMonth back
 * only when this page is the adapter's current position. getCenteredMonth reports the month of the
 * visible row whose top edge lies nearest the list's top.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetec.holydays.R;
import com.google.android.gms.internal.ads.mo1;

import app.work.DispatchRunnable;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class YearViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView recyclerView;
    public final TextView     emptyView;
    public final YearAdapter  adapter;
    /**
     * Starts empty and is replaced on every bindRows, including the empty case, so scrollToMonth
     * and getCenteredMonth always search this page's latest rows.
     */
    public List<MonthRow>     rows;
    public int                year;

    public YearViewHolder(YearAdapter adapter, View itemView) {
        super(itemView);
        this.adapter      = adapter;
        this.recyclerView = itemView.findViewById(R.id.rcvImportantDay);
        this.emptyView    = itemView.findViewById(R.id.txtEmpty);
        this.rows         = CollectionsKt.emptyList();

        // Vertical orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addOnScrollListener(
                new com.google.android.material.datepicker.YearPageScrollListener(this, adapter));
    }

    public void bindRows(int year, List<MonthRow> newRows) {
        Intrinsics.checkNotNullParameter(newRows, "rows");
        // An empty year removes the inner adapter and shows the empty text; it returns before the
        // pending values are read, so a pending date or month stays set for a later bind.
        if (newRows.isEmpty()) {
            this.rows = newRows;
            recyclerView.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        this.rows = newRows;

        // A pending date takes precedence over a pending month, which takes precedence over
        // selectedMonth. A date matches only an ImportantDayRow or DayNotesRow whose month and day
        // both match: pendingDate (3, 14) scrolls to the first such row for March 14, and if none
        // exists there is no scroll, even when other March rows are present.
        Pair d = adapter.pendingDate;
        Integer m = adapter.pendingMonth;

        // Resolve which adapter position the LayoutManager should scroll to
        int scrollToPos = -1;
        if (d != null) {
            int targetM = ((Number) d.getFirst()).intValue();
            int targetD = ((Number) d.getSecond()).intValue();
            for (int i = 0; i < newRows.size(); i++) {
                MonthRow r = newRows.get(i);
                if (r instanceof ImportantDayRow) {
                    ImportantDayRow idr = (ImportantDayRow) r;
                    if (idr.month == targetM && idr.day == targetD) {
                        scrollToPos = i;
                        break;
                    }
                } else if (r instanceof DayNotesRow) {
                    DayNotesRow dnr = (DayNotesRow) r;
                    if (dnr.month == targetM && dnr.day == targetD) {
                        scrollToPos = i;
                        break;
                    }
                }
            }
        } else if (m != null) {
            for (int i = 0; i < newRows.size(); i++) {
                if (newRows.get(i).getMonth() == m) {
                    scrollToPos = i;
                    break;
                }
            }
        } else {
            // Otherwise scroll to the adapter's selected month, read on each row
            int targetM = adapter.selectedMonth;
            if (1 <= targetM && targetM < 13) {
                for (int i = 0; i < newRows.size(); i++) {
                    if (newRows.get(i).getMonth() == adapter.selectedMonth) {
                        scrollToPos = i;
                        break;
                    }
                }
            }
        }

        recyclerView.suppressLayout(true);
        // A new inner adapter is built on each bind, so rows from an earlier bind are never reused
        // by the list.
        SolviTraAdapter dayAdapter = new SolviTraAdapter(
                this.adapter.activity, year, newRows,
                this.adapter.dayShortNames,
                this.adapter.dayColor, this.adapter.monthColor,
                this.adapter,
                this.adapter.activity);
        recyclerView.setAdapter(dayAdapter);

        if (scrollToPos >= 0) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager)
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(scrollToPos, 0);

            // Remember the month when this page is the current one
            if (getBindingAdapterPosition() == adapter.currentPosition) {
                // Picks the month to remember: the pending date's month, else the pending month,
                // else the existing selectedMonth; values outside 1 to 12 leave selectedMonth
                // unchanged. This runs only when a scroll target was found.
                int newSelected = -1;
                if (d != null) {
                    newSelected = ((Number) d.getFirst()).intValue();
                } else if (m != null) {
                    newSelected = m.intValue();
                } else if (1 <= adapter.selectedMonth
                        && adapter.selectedMonth < 13) {
                    newSelected = adapter.selectedMonth;
                }
                if (1 <= newSelected && newSelected < 13)
                    adapter.selectedMonth = newSelected;
            }
        }
        // Clear pending states once the rows are bound
        if (d != null) adapter.pendingDate  = null;
        // Both one-shot values are consumed here whether or not a matching row was found, so a
        // missed target is not retried on the next bind.
        if (m != null) adapter.pendingMonth = null;

        recyclerView.post(new DispatchRunnable(18, this));
    }

    // ── Visible month detection ─────────────────────────────────────────────

    public int getCenteredMonth() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Returns 0, which is not a month, when there are no rows, no linear layout manager, or no
        // visible item.
        if (!(lm instanceof LinearLayoutManager) || rows.isEmpty()) return 0;
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();
        if (first == -1 || last == -1) return 0;
        int targetPos = first;
        // Distance uses the absolute top, so a row partly scrolled above the top (top -40) wins
        // over one starting at 100; the strict comparison keeps the earlier row on a tie, and
        // first is kept if no view is found.
        int minDistance = Integer.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            View v = llm.findViewByPosition(i);
            if (v != null) {
                // Find the row whose top edge is closest to the top of the RecyclerView
                int distance = Math.abs(v.getTop());
                if (distance < minDistance) {
                    minDistance = distance;
                    targetPos = i;
                }
            }
        }
        // getOrNull yields null for a position past the end of rows, which is reported as 0.
        MonthRow row = (MonthRow) CollectionsKt.getOrNull(rows, targetPos);
        return row != null ? row.getMonth() : 0;
    }

}
