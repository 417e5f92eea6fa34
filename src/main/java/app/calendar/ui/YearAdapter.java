package app.calendar.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.backup.PrefsHelper;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import kotlinx.coroutines.SupervisorKt;

/**
 * Adapter for the year pager. Each page displays one year of important-day
 * data. Rows are loaded in coroutines and cached in a 4-entry LRU keyed by
 * year; entries built under an older filter generation are discarded.
 */
public final class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ── Constructor ─────────────────────────────────────────────────────────

    public final SolviTraActivity activity;

    public final List<Integer>   years;
    public final String[]        dayShortNames;
    public final String[]        monthNames;
    public final int             dayColor;
    public final int             monthColor;

    /**
     * The filter is restored from preferences. Solvitra and holiday default to on; note and wanpra
     * default to off.
     */
    public YearAdapter(SolviTraActivity activity,
                List<Integer> years,
                String[] arrDayShortName,
                String[] arrMonthName,
                int dayColor, int monthColor) {
        super();
        Intrinsics.checkNotNullParameter(years, "years");
        Intrinsics.checkNotNullParameter(arrDayShortName, "arrDayShortName");
        Intrinsics.checkNotNullParameter(arrMonthName, "arrMonthName");
        this.activity      = activity;
        this.years         = years;
        this.dayShortNames = arrDayShortName;
        this.monthNames    = arrMonthName;
        this.dayColor      = dayColor;
        this.monthColor    = monthColor;
        this.inflater      = LayoutInflater.from(activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String q = prefs.getString("K_SOLVITRA_FILTER_QUERY", "");
        // Keeps the filter query non-null even if getString returns null.
        if (q == null) q = "";
        this.filter = new SolviTraFilter(q,
                PrefsHelper.getBooleanOrDefault(activity, Boolean.TRUE,  "K_SOLVITRA_FILTER_SOLVITRA"),
                PrefsHelper.getBooleanOrDefault(activity, Boolean.TRUE,  "K_SOLVITRA_FILTER_HOLIDAY"),
                PrefsHelper.getBooleanOrDefault(activity, Boolean.FALSE, "K_SOLVITRA_FILTER_NOTE"),
                PrefsHelper.getBooleanOrDefault(activity, Boolean.FALSE, "K_SOLVITRA_FILTER_WANPRA"));
    }

    @Override public final int getItemCount() { return years.size(); }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.importantday_year_page, parent, false);
        return new YearViewHolder(this, view);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Holders stay in this map from i() until j(), so scrollToMonth only reaches holders
        // between those calls.
        holders.put(holder.getBindingAdapterPosition(), (YearViewHolder) holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // A page rebound by notifyItemChanged is attached anew before its old view leaves: only
        // the holder stored for the position is dropped.
        holders.remove(holder.getBindingAdapterPosition(), holder);
    }

    /**
     * Scrolls the year page at {@code position} to the row matching
     * {@code targetMonth} (1-12). No-op if the page is not attached,
     * has no rows, or no row has that month.
     */
    public final void scrollToMonth(int position, int targetMonth) {
        // Months are 1-12; any other value is ignored.
        if (!(1 <= targetMonth && targetMonth < 13)) return;
        YearViewHolder holder = holders.get(position);
        if (holder == null) return;
        if (!(1 <= targetMonth && targetMonth < 13) || holder.rows.isEmpty()) return;

        int scrollPos = -1;
        for (int i = 0; i < holder.rows.size(); i++) {
            if (holder.rows.get(i).getMonth() == targetMonth) { scrollPos = i; break; }
        }
        if (scrollPos < 0) return;

        RecyclerView.LayoutManager lm = holder.recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager)
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(scrollPos, 0);

        // Only the page whose b() equals currentPosition updates selectedMonth, so pages that are
        // not current leave it alone.
        if (holder.getBindingAdapterPosition() == holder.adapter.currentPosition)
            holder.adapter.selectedMonth = targetMonth;
    }

    public final void setSelectedMonth(Integer month) {
        // Out-of-range values are ignored and the previous month is kept.
        if (!(1 <= month && month < 13)) return;
        selectedMonth = month;
    }

    public final void setPendingMonth(Integer month) {
        // Unlike setSelectedMonth, an out-of-range value clears the pending month instead of
        // keeping the old one.
        pendingMonth = !(1 <= month && month < 13) ? null : month;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder pageHolder, int position) {
        YearViewHolder vh = (YearViewHolder) pageHolder;
        int year = years.get(position);
        vh.year = year;
        // Filter and generation are read together before the job starts, so the load uses the
        // values in effect at bind time even if setFilter changes them meanwhile.
        SolviTraFilter snapFilter = filter;
        long snapGen = generation;

        vh.emptyView.setVisibility(View.GONE);

        // Cache hit with matching generation: bind directly.
        CachedYearRows cached;
        synchronized (rowCache) { cached = rowCache.get(year); }
        // A cached entry is used only when its filterVersion equals the current generation. Each
        // setFilter bumps generation, which makes every older entry stale.
        if (cached != null && cached.filterVersion == snapGen) {
            vh.bindRows(year, cached.rows);
            return;
        }
        // Stale entry: evict, then reload.
        if (cached != null) {
            synchronized (rowCache) { rowCache.remove(year); }
        }

        // Clear stale adapter immediately so the view is never left showing
        // the previous page's rows while the rows load.
        vh.recyclerView.setAdapter(null);

        // Cancel any in-flight load for this year
        Job existing = loadJobs.get(year);
        if (existing != null) existing.cancel(null);

        Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PageLoader(snapGen, this, vh, year, snapFilter, null));
        loadJobs.put(year, job);
    }

    /**
     * Bumping generation, clearing the cache and dropping the per-year jobs together leave no rows
     * from the old filter for f() to bind.
     */
    public final void setFilter(SolviTraFilter newFilter) {
        this.filter = newFilter;
        generation++;
        synchronized (rowCache) { rowCache.clear(); }
        for (Job job : loadJobs.values()) {
            job.cancel(null);
        }
        loadJobs.clear();
        notifyDataSetChanged();
    }

    public final LayoutInflater inflater;

    public final HashMap<Integer, Job>     loadJobs = new HashMap<>();
    public final HashMap<Integer, YearViewHolder> holders = new HashMap<>();
    /**
     * Capacity 6 rounds up to a table of 8, with a resize threshold of 8 × 0.75 = 6. The map peaks
     * at 5 entries during a put, so it never resizes.
     */
    public final YearRowCache rowCache = new YearRowCache(6, 0.75f, true);

    public SolviTraFilter filter;
    /**
     * Holds 1-12 once set. The initial 0 is treated as no month by every range check.
     */
    public volatile int selectedMonth;
    public volatile Integer pendingMonth;          // one-shot; consumed on next bind, then cleared
    public volatile Pair pendingDate;        // one-shot; consumed on next bind, then cleared
    public volatile long generation = 0;

    // Position of the page currently displayed; -1 until set.
    public volatile int currentPosition = -1;

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
}
