/*
 * Reacts to boot, clock, timezone, date, locale and exact-alarm-permission changes by rescheduling
 * the enabled daily notifications and making sure the month widget refresh is enqueued. Each
 * notification kind is rescheduled only if its preference holds the string "true". The widget work
 * is a unique periodic request, so repeated broadcasts keep one schedule.
 */
package com.raldetec.holydays.broadcastReceiver;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.billing.ReminderScheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.raldetec.holydays.MonthWidgetUpdateWorker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class BrdRecSetReminderOnReboot extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        intent.getAction();
        // Case-sensitive comparison against each accepted action; a null action matches none and
        // returns here.
        if (!(StringsKt.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED", false) || StringsKt.equals(intent.getAction(), "android.intent.action.REBOOT", false) || StringsKt.equals(intent.getAction(), "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED", false) || StringsKt.equals(intent.getAction(), "android.intent.action.DATE_CHANGED", false) || StringsKt.equals(intent.getAction(), "android.intent.action.TIME_SET", false) || StringsKt.equals(intent.getAction(), "android.intent.action.TIMEZONE_CHANGED", false) || StringsKt.equals(intent.getAction(), "android.intent.action.LOCALE_CHANGED", false))) {
            return;
        }
        // One scheduler instance serves both tags below.
        ReminderScheduler scheduler = new ReminderScheduler(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String str = "";

        // Stored as a string, so only the exact text "true" enables it; "True" or a missing value
        // skips scheduling.
        String safeString = preferences.getString("isTodayNotify", str);
        String safeString2 = safeString != null ? safeString : str;
        String str2 = "true";

        if (safeString2.equals(str2)) {
            // Today's and tomorrow's notifications are scheduled independently under separate
            // tags.
            scheduler.scheduleNotifications("TODAY_WANPRA_TAG");
        }

        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(context);

        String safeString3 = preferences2.getString("isTomorrowNotify", str);
        String safeString4 = safeString3 != null ? safeString3 : str;

        if (safeString4.equals(str2)) {
            scheduler.scheduleNotifications("PRE_TODAY_WANPRA_TAG");
        }

        Context applicationContext = context.getApplicationContext();
        WorkManager workManager;
        // getInstance throws IllegalStateException when WorkManager has not been initialized and
        // cannot initialize itself. The catch then initializes it with a default configuration and
        // fetches it again.
        try {
            Intrinsics.checkNotNull(applicationContext);
            workManager = WorkManager.getInstance(applicationContext);
            Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");
        } catch (IllegalStateException e) {
            // Not initialized yet: initialize with a default configuration first
            Configuration.Builder configBuilder = new Configuration.Builder();
            Configuration config = configBuilder.build();
            Intrinsics.checkNotNull(applicationContext);
            WorkManager.initialize(applicationContext, config);
            workManager = WorkManager.getInstance(applicationContext);
            Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");
        }

        // 15 minutes is 900000 ms, the floor of the builder; shorter intervals would be raised to it.
        long j2 = 15;
        java.util.concurrent.TimeUnit timeUnit = java.util.concurrent.TimeUnit.MINUTES;
        Intrinsics.checkNotNullParameter(timeUnit, "repeatIntervalTimeUnit");
        PeriodicWorkRequest.Builder period = new PeriodicWorkRequest.Builder(MonthWidgetUpdateWorker.class, j2, timeUnit);


        // The singleton list is unwrapped right away; only its one request is enqueued.
        List list = Collections.singletonList(period.build());

        // KEEP leaves an already enqueued work with this name untouched, so a reboot or time
        // change does not restart the 15-minute cycle.
        workManager.enqueueUniquePeriodicWork(
                "monthWidgetUpdateWorkerQueue",
                ExistingPeriodicWorkPolicy.KEEP,
                (PeriodicWorkRequest) list.get(0)
        );
    }
}
