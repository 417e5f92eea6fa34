/*
 * RecyclerView adapter that shows one calendar page for each MonthKey in a list.
 * onCreateViewHolder inflates a page and keeps its inner grid RecyclerView in the holder.
 * onBindViewHolder records the holder by position and launches PageBinder on the adapter's own
 * main-thread scope to fill it. getMonthPage supplies each page's CalendarModel, reused from a
 * cache keyed by year and month and reloaded on reuse. The scope is cancelled when the adapter
 * leaves its RecyclerView, and holders drop out of the position map when recycled.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.db.AppDataDB;
import com.raldetec.holydays.db.AppNoteDB;

import app.calendar.model.CalendarModel;
import app.holder.MultiTypeHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class MonthPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<MonthKey> items;
    public final boolean showLunar;
    public final AppDataDB dataDb;
    public final AppNoteDB noteDb;
    public final Function0 pageListener;
    public final boolean showWeekends;
    public final NoteSheetCallback selector;
    public final ActivityHolderCallback callback;
    /**
     * Keys are year and month joined by a dash without zero padding, so month 3 gives a key ending
     * in "-3".
     */
    public final LinkedHashMap<String, CalendarModel> pageCache;
    public final CoroutineScope scope;
    public final LayoutInflater inflater;
    /**
     * Maps each position to the holder last bound there; onViewRecycled removes entries.
     */
    public final LinkedHashMap<Integer, GridViewHolder> holders;

    public MonthPagerAdapter(Context context, ArrayList<MonthKey> items, boolean showLunar, boolean showWeekends, AppDataDB dataDb, AppNoteDB noteDb, Function0 pageListener, NoteSheetCallback selector, ActivityHolderCallback callback) {
        this.context = context;
        this.showLunar = showLunar;
        this.showWeekends = showWeekends;
        this.dataDb = dataDb;
        this.noteDb = noteDb;
        this.pageListener = pageListener;
        this.selector = selector;
        this.callback = callback;

        this.pageCache = new LinkedHashMap<>();
        // A SupervisorJob keeps one failing page coroutine from cancelling the others, and
        // Main.immediate runs a launch at once when already on the main thread.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
        this.scope = scope;
        this.holders = new LinkedHashMap<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        this.inflater = inflater;
        // items may be null, which getItemCount reports as zero pages.
        this.items = items;
    }

    // Returns the cached grid adapter of a page, refreshed, or creates and caches a new one
    public static final CalendarModel getMonthPage(MonthPagerAdapter adapter, int position) {
        LinkedHashMap<String, CalendarModel> cache = adapter.pageCache;
        List<MonthKey> items = adapter.items;
        MonthKey key;
        // A null list or a null entry falls back to a fresh key with month and year 0; a position
        // outside the list throws from List.get.
        if (items == null || (key = items.get(position)) == null) {
            key = new MonthKey();
        }
        int month = key.month;
        int year = key.year;
        String cacheKey = year + "-" + month;
        MultiTypeHolder state = new MultiTypeHolder(1);
        state.setYear(year);
        state.setMonthClamped(month);
        // A cached model is reloaded with the current databases, lunar flag and state, so a reused
        // page still shows fresh data.
        CalendarModel cached = cache.get(cacheKey);
        if (cached != null) {
            cached.loadMonth(adapter.context, adapter.dataDb, adapter.noteDb, adapter.showLunar, state);
            return cached;
        }
        CalendarModel created = new CalendarModel(adapter.context, adapter.dataDb, adapter.noteDb, adapter.showLunar, state);
        cache.put(cacheKey, created);
        return created;
    }

    @Override
    public final int getItemCount() {
        return items != null ? this.items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the page view itself.
        View convertView = this.inflater.inflate(R.layout.calendar_month_page, parent, false);
        Intrinsics.checkNotNull(convertView);
        GridViewHolder holder = new GridViewHolder(convertView);
        View recycler = convertView.findViewById(R.id.rvMonthList);
        // Throws if the page layout has no rvMonthList view.
        Intrinsics.checkNotNullExpressionValue(recycler, "findViewById(...)");
        holder.recyclerView = (RecyclerView) recycler;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderObj, int position) {
        GridViewHolder holder = (GridViewHolder) holderObj;
        this.holders.put(position, holder);
        // PageBinder fills the page inside a coroutine on the adapter scope, so any suspending
        // work finishes after this method returns.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageBinder(this, position, holder, null));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cancelling the scope stops any PageBinder still running.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holderObj) {
        GridViewHolder heading = (GridViewHolder) holderObj;
        Intrinsics.checkNotNullParameter(heading, "holder");
        Iterator it = this.holders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Holders are compared by identity, and only the first entry holding this one is
            // removed.
            if (entry.getValue() == heading) {
                it.remove();
                return;
            }
        }
    }
}
