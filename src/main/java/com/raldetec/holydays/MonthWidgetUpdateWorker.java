/*
 * Periodic worker that asks MonthWidgetProvider to redraw. If at least one of its widget ids still
 * resolves to provider info, it sends a single broadcast with a custom action and the full id
 * array. It reports success whether or not anything was sent.
 */
package com.raldetec.holydays;

import androidx.work.ListenableWorker;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

public final class MonthWidgetUpdateWorker extends Worker {

    public final Context context;

    public MonthWidgetUpdateWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");
        this.context = appContext;
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // ดึง ID ของ Widget ทั้งหมด
        Context context = this.context;
        int[] appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, MonthWidgetProvider.class));
        Intrinsics.checkNotNull(appWidgetIds);
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");

        // วนลูปตรวจสอบว่ามี Widget ใดยังใช้งานอยู่หรือไม่
        for (int appWidgetId : appWidgetIds) {
            // getAppWidgetInfo returns null for ids that are no longer bound; with no ids, or none
            // bound, no broadcast goes out.
            if (instance.getAppWidgetInfo(appWidgetId) != null) {

                // ส่ง Broadcast เพื่อสั่งอัปเดต Widget ทั้งหมด
                Intent intent = new Intent(context, MonthWidgetProvider.class);
                intent.setAction("com.raldetec.holydays.action.WIDGET_UPDATE_BY_WORKER");
                // The extra carries every id returned above, including unbound ones, not only the
                // id that passed the check.
                intent.putExtra("appWidgetIds", appWidgetIds);
                context.sendBroadcast(intent);

                break; // พ้น for
            }
        }

        // คืนค่าความสำเร็จ
        return ListenableWorker.Result.success();
    }
}
