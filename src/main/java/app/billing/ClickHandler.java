package app.billing;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import app.backup.PrefsHelper;
import app.checks.LongHolder;
import app.checks.Preconditions;
import app.compat.Colorizer;
import app.functions.PairCallback;
import app.functions.ValueCallback;
import app.theme.ThemeStore;
import app.work.DispatchRunnable;

import com.raldetec.holydays.pageSetting.SettingActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Two click behaviours chosen by constructor. The same fields hold different types per kind, and
 * onClick casts them by kind.
 */
public final class ClickHandler implements View.OnClickListener {
    // 0: time picker confirmation, 1: theme selection.
    public final int kind;
    public final Object first;
    public final Object second;
    public final String key;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final ValueCallback callback;

    /**
     * Time-picker constructor. The callback must be non-null because it is always invoked. Every
     * other reference here may be null.
     */
    public ClickHandler(com.google.android.material.timepicker.i_2 picker, PairCallback timeCallback, String key, Context context,
            Boolean notify, NoteCallback noteCallback, String noteDate, ValueCallback callback) {
        this.kind = 0;
        this.first = picker;
        this.second = timeCallback;
        this.key = key;
        this.third = context;
        this.fourth = notify;
        this.fifth = noteCallback;
        this.sixth = noteDate;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                com.google.android.material.timepicker.i_2 dialog = (com.google.android.material.timepicker.i_2) this.first;
                PairCallback listener = (PairCallback) this.second;
                Context context = (Context) this.third;
                String str = this.key;
                // The hour is reduced modulo 24, so 24 becomes 0 and the result stays within
                // 0..23.
                int hour24 = dialog.W0.v % 24;
                int m = dialog.W0.w;
                if (listener != null) listener.accept(hour24, m);
                if (str != null) {
                    // Minutes are zero-padded and hours are not, so 9 and 5 are stored as "9:05".
                    PrefsHelper.putString(context, str, String.format("%1d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour24), Integer.valueOf(m)}, 2)));
                    String.format("%1d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour24), Integer.valueOf(m)}, 2));
                }
                // A null notify flag counts as false.
                if (Preconditions.areEqual(this.fourth, Boolean.TRUE)) {
                    String str2 = (String) this.sixth;
                    NoteCallback noteCallback = (NoteCallback) this.fifth;
                    if (noteCallback != null && str2 != null) {
                        // The stored date key is cleared before the note is scheduled, so
                        // scheduling happens after the reset.
                        PrefsHelper.putString(context, "NOTIFY_YMD", "");
                        noteCallback.schedule(str2);
                    }
                }
                this.callback.accept(TimeFormat.format(context, hour24, m));
                return;
            default:
                LongHolder lastClick = (LongHolder) this.first;
                final SettingActivity act = (SettingActivity) this.second;
                final Colorizer colorizer = (Colorizer) this.sixth;
                final View rv = (View) this.third;
                final Map themeColorMap = (Map) this.fourth;
                Map themeButtonIds = (Map) this.fifth;
                ThemeStore repo = (ThemeStore) this.callback;
                long now = SystemClock.elapsedRealtime();
                // Ignore clicks that follow the previous one too closely.
                if (now - lastClick.value < 1200) return;
                lastClick.value = now;
                Object indicatorEntry = themeColorMap.get(this.key);
                // A theme key missing from the indicator map stops here, before any view or
                // preference changes.
                Preconditions.checkNotNull(indicatorEntry);
                int indicatorId = ((Number) indicatorEntry).intValue();

                // All indicators are hidden first (4 is INVISIBLE, which keeps their space), then
                // only the chosen one is shown again (0 is VISIBLE).
                Iterator indicatorIds = ((Map) ThemeColorIds.themeIndicatorIds).values().iterator();
                while (indicatorIds.hasNext()) {
                    View indicator = rv.findViewById(((Number) indicatorIds.next()).intValue());
                    if (indicator != null) {
                        indicator.setVisibility(4);
                    }
                }
                Iterator buttonIds = ((Map) ThemeColorIds.themeButtonIds).values().iterator();
                while (buttonIds.hasNext()) {
                    LinearLayout linearLayout = (LinearLayout) rv.findViewById(((Number) buttonIds.next()).intValue());
                    if (linearLayout != null) {
                        linearLayout.setSelected(false);
                    }
                }
                Integer num4 = (Integer) themeButtonIds.get(this.key);
                if (num4 != null) {
                    LinearLayout linearLayout2 = (LinearLayout) rv.findViewById(num4.intValue());
                    if (linearLayout2 != null) {
                        linearLayout2.setSelected(true);
                    }
                }
                View selectedIndicator = rv.findViewById(indicatorId);
                if (selectedIndicator != null) {
                    selectedIndicator.setVisibility(0);
                }
                // The preference is saved before the store is notified. The recolouring runs 333
                // ms later on the root view's thread.
                PrefsHelper.putString(act, "Theme", this.key);
                repo.accept(this.key);
                DispatchRunnable runnable = new DispatchRunnable(2, colorizer);
                rv.postDelayed(runnable, 333L);

                return;
        }
    }

    /**
     * Theme-selection constructor. The key must exist in the indicator map passed here.
     */
    public ClickHandler(LongHolder lastClick, SettingActivity activity, Colorizer colorizer, View root, String key, Map indicatorIds,
            Map buttonIds, ThemeStore store) {
        this.kind = 1;
        this.first = lastClick;
        this.second = activity;
        this.sixth = colorizer;
        this.third = root;
        this.key = key;
        this.fourth = indicatorIds;
        this.fifth = buttonIds;
        this.callback = store;
    }
}
