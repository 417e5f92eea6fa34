package app.calendar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.pageMonth.MonthActivity;
import com.google.android.gms.internal.consent_sdk.c_2;

import app.backup.ErrorLogger;
import common.PrefsUtils;

import j$.util.Objects;

import ma.h_2;

/**
 * Runnable with two uses: kinds 0 and 1 move the month pager, and the client constructor sets kind
 * 2, which runs a request.
 */
public final class DeferredAction implements Runnable {
  public final int kind;
  public final Object target; // MonthActivity, or the client for kind 2
  public final Object payload; // MonthKey, or the request for kind 2
  public final Object extra; // ViewPager2, or the completion callback for kind 2
  public final int position;

  public DeferredAction(c_2 client, f4.j response, int params, Runnable runnable) {
    this.kind = 2;
    this.target = client;
    this.payload = response;
    this.position = params;
    this.extra = runnable;
  }

  /**
   * params becomes the kind; the default branch casts every field to the client types.
   */
  public DeferredAction(MonthActivity activity, MonthKey key, ViewPager2 nas, int position, int params) {
    this.kind = params;
    this.target = activity;
    this.payload = key;
    this.extra = nas;
    this.position = position;
  }

  @Override
  public final void run() {
    MonthActivity activity;
    MonthKey key;
    ViewPager2 nas;
    int save;
    int defaultIndex;
    switch (kind) {
      case 0: {
        activity = (MonthActivity) target;
        key = (MonthKey) payload;
        nas = (ViewPager2) extra;
        save = position;
        defaultIndex = MonthActivity.DEFAULT_INDEX;
        // When this returns true, the selection is saved and the page change is left to
        // PageScrollTask; otherwise the pager moves at once through b.
        if (activity.showInterstitialIfReady()) {
          int month = key.month;
          Context context = activity.getApplicationContext();
          h_2.d(context, "getApplicationContext(...)");
          PrefsUtils.putIntPref(month, context, "MonthSelected");
          int year = key.year;
          Context context1 = activity.getApplicationContext();
          h_2.d(context1, "getApplicationContext(...)");
          PrefsUtils.putIntPref(year, context1, "YearSelected");
          va.r_2 handlerKey = va.r_2.s;
          // Kinds 0 and 1 differ only in this ErrorLogger id and the last argument of
          // PageScrollTask.
          ErrorLogger errorLogger = new ErrorLogger(handlerKey, 7);
          va.w_2.q(activity.activityScope, errorLogger, null, new PageScrollTask(activity, save, null, 0), 2);
        } else {
          nas.b(save, false);
        }
        break;
      }
      case 1: {
        activity = (MonthActivity) target;
        key = (MonthKey) payload;
        nas = (ViewPager2) extra;
        save = position;
        defaultIndex = MonthActivity.DEFAULT_INDEX;
        if (activity.showInterstitialIfReady()) {
          int month = key.month;
          Context context = activity.getApplicationContext();
          h_2.d(context, "getApplicationContext(...)");
          PrefsUtils.putIntPref(month, context, "MonthSelected");
          int year = key.year;
          Context context1 = activity.getApplicationContext();
          h_2.d(context1, "getApplicationContext(...)");
          PrefsUtils.putIntPref(year, context1, "YearSelected");
          va.r_2 handlerKey = va.r_2.s;
          ErrorLogger errorLogger = new ErrorLogger(handlerKey, 8);
          va.w_2.q(activity.activityScope, errorLogger, null, new PageScrollTask(activity, save, null, 1), 2);
        } else {
          nas.b(save, false);
        }
        break;
      }
      default: {
        c_2 client = (c_2) target;
        f4.j request = (f4.j) payload;
        Runnable callback = (Runnable) extra;
        save = position;
        n4.c_2 guard = (n4.c_2) client.f;

        try {
          m4.d_2 source = (m4.d_2) client.c;
          Objects.requireNonNull(source);
          a4.g_2 task = new a4.g_2(13, source);
          ((m4.h_2) guard).B(task);
          NetworkInfo networkInfo = ((ConnectivityManager) ((Context) client.a)
                  .getSystemService("connectivity")).getActiveNetworkInfo();
          // run directly when a network connection is available
          if (networkInfo != null && networkInfo.isConnected()) {
            client.d(request, save);
          } else {
            // Without a connection the request is queued on guard as pending.
            l4.e_2 pending = new l4.e_2(client, request, save);
            ((m4.h_2) guard).B(pending);
          }
        } catch (n4.a_2 e) {
          b6.f_2 scheduler = (b6.f_2) client.d;
          // On n4.a_2, the request is handed to F with position increased by one.
          save++;
          scheduler.F(request, save, false);
        } finally {
          // The callback runs after success, queueing or the handled failure; any other exception
          // still propagates after it.
          callback.run();
        }
        break;
      }
    }
  }
}
