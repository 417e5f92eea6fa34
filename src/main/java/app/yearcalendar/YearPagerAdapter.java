/*
 * Shows a list of years as pages, each hosting a nested RecyclerView of month cards. Every page
 * list shares one recycled view pool, so month card views built for one year can be reused by
 * another. Month adapters are created on first bind and cached by page position, so scrolling back
 * to a page rebinds the same adapter without rebuilding it. The year data is copied once at
 * construction and looked up by year when a new month adapter is made.
 */
package app.yearcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldetec.holydays.R;

import app.calendar.model.DayEntry;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mỗi trang hiển thị một năm
 */
public final class YearPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Each element is read as a Number year; a null list gives zero pages.
     */
    public final List items;
    public final LayoutInflater inflater;
    public final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Keyed by page position, not year; a cached entry is returned on rebind without checking
     * which year it was built for.
     */
    public final HashMap<Integer, YearMonthAdapter> monthAdapters;
    public final HashMap<Integer, Map<Integer, List<DayEntry>>> yearData;

    public YearPagerAdapter(Context context, ArrayList years, Map yearData) {
        this.context = context;
        this.items = years;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNull(layoutInflater, "from(...)");
        this.inflater = layoutInflater;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
        this.monthAdapters = new HashMap();
        // The copy is shallow: later puts into the caller's outer map are not seen, but the inner
        // month maps are shared. A null argument gives an empty map, so every year lookup yields
        // null.
        this.yearData = yearData != null ? new HashMap(yearData) : new HashMap();
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView recyclerView = ((YearPageViewHolder) holder).recyclerView;
        List list = this.items;
        Intrinsics.checkNotNull(list);
        int year = ((Number) list.get(position)).intValue();
        Integer key = Integer.valueOf(position);
        HashMap adapters = this.monthAdapters;
        YearMonthAdapter monthAdapter = (YearMonthAdapter) adapters.get(key);
        // Reassigning only when the adapter differs avoids resetting the list and rebinding all
        // its cards when a page is bound to its own adapter again.
        if (monthAdapter != null) {
            if (recyclerView.getAdapter() != monthAdapter) {
                recyclerView.setAdapter(monthAdapter);
                return;
            }
            return;
        }
        // Null when the year has no entry; the month adapter is then built with a null map.
        Map map = (Map) this.yearData.get(Integer.valueOf(year));
        YearMonthAdapter newAdapter = new YearMonthAdapter(this.context, year, map);
        adapters.put(Integer.valueOf(position), newAdapter);
        recyclerView.setAdapter(newAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.calendar_year_page, parent, false);
        Intrinsics.checkNotNull(view, "inflate(...)");
        YearPageViewHolder holder = new YearPageViewHolder(view);
        View rvView = view.findViewById(R.id.rvYearPage);
        Intrinsics.checkNotNull(rvView, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) rvView;
        holder.recyclerView = recyclerView;
        // One pool per pager adapter, shared by all year pages, so card views move between pages
        // instead of being inflated anew for each one.
        recyclerView.setRecycledViewPool(this.recycledViewPool);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 24 off-screen cards bound before they go back to the shared pool.
        recyclerView.setItemViewCacheSize(24);
        recyclerView.setNestedScrollingEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER, so the inner list shows no overscroll glow.
        recyclerView.setOverScrollMode(2);
        // Without an animator, adapter swaps and updates redraw at once with no change animations.
        recyclerView.setItemAnimator(null);
        return holder;
    }
}
