package com.raldetec.holydays.broadcastReceiver;

import app.work.WorkConfigBuilder;
import app.work.WorkConfig;
import app.work.PeriodicRequestBuilder;
import app.work.ScheduledRequest;
import app.work.ExistingPolicy;

import app.billing.ReminderScheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import scheduling.UniqueWorkChain;
import scheduling.WorkManagerCore;

import com.raldetec.holydays.MonthWidgetUpdateWorker;

import jobs.RequestSpec;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import checks.Preconditions;

import ranges.BoundaryFactory;

import app.regex.StringReplacer;

import prefs.PrefsHelper;

/**
 * Reschedules the reminders and the widget refresh after a reboot, a time, date, timezone or
 * locale change, or a change in exact-alarm permission.
 */
public final class BrdRecSetReminderOnReboot extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(intent, "intent");
        intent.getAction();
        if (!(StringReplacer.textEquals(intent.getAction(), "android.intent.action.BOOT_COMPLETED", false) || StringReplacer.textEquals(intent.getAction(), "android.intent.action.REBOOT", false) || StringReplacer.textEquals(intent.getAction(), "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED", false) || StringReplacer.textEquals(intent.getAction(), "android.intent.action.DATE_CHANGED", false) || StringReplacer.textEquals(intent.getAction(), "android.intent.action.TIME_SET", false) || StringReplacer.textEquals(intent.getAction(), "android.intent.action.TIMEZONE_CHANGED", false) || StringReplacer.textEquals(intent.getAction(), "android.intent.action.LOCALE_CHANGED", false))) {
            // Any other action does nothing.
            return;
        }
        ReminderScheduler scheduler = new ReminderScheduler(context);

        SharedPreferences preferences = PrefsHelper.getPreferences(context);
        String str = "";

        String safeString = preferences.getString("isTodayNotify", str);
        String safeString2 = safeString != null ? safeString : str;
        String str2 = "true";

        // The flag is stored as the string "true". Any other value, including a missing one, skips
        // that schedule.
        if (safeString2.equals(str2)) {
            scheduler.scheduleNotifications("TODAY_WANPRA_TAG");
        }

        SharedPreferences preferences2 = PrefsHelper.getPreferences(context);

        String safeString3 = preferences2.getString("isTomorrowNotify", str);
        String safeString4 = safeString3 != null ? safeString3 : str;

        if (safeString4.equals(str2)) {
            scheduler.scheduleNotifications("PRE_TODAY_WANPRA_TAG");
        }

        Context applicationContext = context.getApplicationContext();
        WorkManagerCore workManager;
        // getInstance throws IllegalStateException when not yet initialized. The catch initializes
        // with a default configuration and asks again.
        try {
            Preconditions.checkNotNull(applicationContext);
            workManager = WorkManagerCore.getInstance(applicationContext);
            Preconditions.checkNotNullExpression(workManager, "getInstance(...)");
        } catch (IllegalStateException e) {
            // Not initialized yet: initialize with a default configuration first
            WorkConfigBuilder configBuilder = new WorkConfigBuilder();
            WorkConfig config = new WorkConfig(configBuilder);
            Preconditions.checkNotNull(applicationContext);
            WorkManagerCore.initialize(applicationContext, config);
            workManager = WorkManagerCore.getInstance(applicationContext);
            Preconditions.checkNotNullExpression(workManager, "getInstance(...)");
        }

        // 15 minutes is 900000 ms, the floor used below; shorter intervals would be raised to it.
        long j2 = 15;
        java.util.concurrent.TimeUnit timeUnit = java.util.concurrent.TimeUnit.MINUTES;
        Preconditions.checkNotNullParameter(timeUnit, "repeatIntervalTimeUnit");
        PeriodicRequestBuilder period = new PeriodicRequestBuilder(1, MonthWidgetUpdateWorker.class);

        RequestSpec spec = period.spec;
        long millis = timeUnit.toMillis(j2);
        spec.getClass();
        long j3 = 900000L;
        if (millis < j3) {

            WorkConfigBuilder.getLogger().getClass();
        }

        long intervalMs = millis < j3 ? j3 : millis;
        // Flex starts equal to the interval before being clamped.
        long flexMs = millis < j3 ? j3 : millis;

        if (intervalMs < j3) {
            WorkConfigBuilder.getLogger().getClass();
        }

        spec.intervalDuration = ((intervalMs > j3 ? 1 : (intervalMs == j3 ? 0 : -1)) < 0) ? j3 : intervalMs;
        long j5 = 300000;

        if (flexMs < j5) {
            WorkConfigBuilder.getLogger().getClass();
        }

        if (flexMs > spec.intervalDuration) {
            WorkConfigBuilder.getLogger().getClass();
        }

        // ป้องกันไม่ให้ flexIntervalMs น้อยกว่า 5 นาที
        spec.flexDuration = BoundaryFactory.clampLong(flexMs, j5, spec.intervalDuration);

        List list = Collections.singletonList((ScheduledRequest) period.build());

        // KEEP leaves an existing queue of this name in place and drops the new request, so
        // repeated broadcasts do not restart its schedule.
        new UniqueWorkChain(
                workManager,
                "monthWidgetUpdateWorkerQueue",
                ExistingPolicy.KEEP,
                list,
                0
        ).enqueue();
    }
}
