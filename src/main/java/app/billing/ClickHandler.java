/*
 * Handles clicks for two unrelated dialogs, and kind, fixed by the constructor used, picks the
 * behaviour. For kind 0 it reads the picked time, hands it to an optional listener, stores it as
 * text under a preference key, can reschedule reminders, and passes the formatted time to a
 * callback. For kind 1 it debounces theme taps, moves the selected marker in the dialog's root
 * view to the tapped theme, saves and publishes the theme key, and posts delayed work for the
 * dialog. The two kinds share the same field slots, so the field names do not describe what they
 * hold.
 */
package app.billing;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import app.backup.PrefsHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.timepicker.MaterialTimePicker;
import app.theme.ThemeStore;
import app.work.DispatchRunnable;

import com.raldetec.holydays.pageSetting.SettingActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class ClickHandler implements View.OnClickListener {
    // 0: time picker confirmation, 1: theme selection.
    public final int kind;
    /**
     * Contents per kind: kind 0 keeps picker, time listener, context, notify flag, scheduler and
     * note date in first to sixth and the result callback in callback; kind 1 keeps the debounce
     * LongRef, activity, root view, indicator map, button map and dialog, with the ThemeStore in
     * callback.
     */
    public final Object first;
    public final Object second;
    public final String key;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object callback;

    /**
     * timeCallback, key, noteCallback and noteDate may be null, while context and callback are
     * used on every click.
     */
    public ClickHandler(MaterialTimePicker picker, Function2 timeCallback, String key, Context context,
            Boolean notify, ReminderScheduler noteCallback, String noteDate, Function1 callback) {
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
        // Any kind other than 0 takes the theme path, though the constructors only ever set 1.
        switch (this.kind) {
            case 0:
                MaterialTimePicker dialog = (MaterialTimePicker) this.first;
                Function2 listener = (Function2) this.second;
                Context context = (Context) this.third;
                String str = this.key;
                // Example: 7:05 gives hour24 7 and m 5, stored as "7:05" because %1d adds no
                // padding while %02d pads the minutes.
                int hour24 = dialog.getHour() % 24;
                int m = dialog.getMinute();
                if (listener != null) listener.invoke(hour24, m);
                if (str != null) {
                    PrefsHelper.putStringPref(context, str, String.format("%1d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour24), Integer.valueOf(m)}, 2)));
                    String.format("%1d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour24), Integer.valueOf(m)}, 2));
                }
                // areEqual tolerates a null flag, so both null and false skip rescheduling.
                if (Intrinsics.areEqual(this.fourth, Boolean.TRUE)) {
                    String str2 = (String) this.sixth;
                    ReminderScheduler noteCallback = (ReminderScheduler) this.fifth;
                    if (noteCallback != null && str2 != null) {
                        // NOTIFY_YMD is overwritten just before scheduling, and only when both the
                        // scheduler and the date are present.
                        PrefsHelper.putStringPref(context, "NOTIFY_YMD", "");
                        noteCallback.scheduleNotifications(str2);
                    }
                }
                ((Function1) this.callback).invoke(UiUtils.formatTime(context, hour24, m));
                return;
            default:
                Ref.LongRef lastClick = (Ref.LongRef) this.first;
                final SettingActivity act = (SettingActivity) this.second;
                final AlertDialog colorizer = (AlertDialog) this.sixth;
                final View rv = (View) this.third;
                final Map themeColorMap = (Map) this.fourth;
                Map themeButtonIds = (Map) this.fifth;
                ThemeStore repo = (ThemeStore) this.callback;
                long now = SystemClock.elapsedRealtime();
                // Ignore clicks that follow the previous one too closely.
                if (now - lastClick.element < 1200) return;
                // Example: if the last accepted tap was at 10,000 ms, a tap at 10,900 ms is
                // dropped (900 < 1200) and the stamp stays the same; a tap at 11,300 ms is
                // accepted and becomes the new stamp. Handlers built with one LongRef share this
                // window.
                lastClick.element = now;
                Object indicatorEntry = themeColorMap.get(this.key);
                // A key that is missing from the passed indicator map throws here, before any view
                // changes.
                Intrinsics.checkNotNull(indicatorEntry);
                int indicatorId = ((Number) indicatorEntry).intValue();

                // Every indicator and button from the static ThemeColorIds tables is reset first,
                // so afterwards only the tapped theme's views found in rv are marked.
                Iterator indicatorIds = ((Map) ThemeColorIds.themeIndicatorIds).values().iterator();
                while (indicatorIds.hasNext()) {
                    View indicator = rv.findViewById(((Number) indicatorIds.next()).intValue());
                    if (indicator != null) {
                        indicator.setVisibility(View.INVISIBLE);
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
                    selectedIndicator.setVisibility(View.VISIBLE);
                }
                PrefsHelper.putStringPref(act, "Theme", this.key);
                repo.accept(this.key);
                // The dialog work runs on the UI thread 333 ms later through the root view, after
                // the marker changes above.
                DispatchRunnable runnable = new DispatchRunnable(2, colorizer);
                rv.postDelayed(runnable, 333L);

                return;
        }
    }

    /**
     * Both maps and the store are dereferenced on every accepted click, so none of them may be
     * null.
     */
    public ClickHandler(Ref.LongRef lastClick, SettingActivity activity, AlertDialog colorizer, View root, String key, Map indicatorIds,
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
