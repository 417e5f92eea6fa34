/*
 * Runnable that moves the month pager to a stored position. Kinds 0 and 1 share one path and
 * differ only in the number given to ErrorLogger and the last PageScrollTask argument. When
 * showInterstitialIfReady reports true, the month and year of the key are stored as int
 * preferences and PageScrollTask is launched on the activity scope. Otherwise the pager jumps
 * straight to the position. Any other kind does nothing.
 */
package app.calendar;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.pageMonth.MonthActivity;

import app.backup.ErrorLogger;
import app.backup.PrefsHelper;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runnable that moves the month pager: kind 0 to the previous month, kind 1 to the next.
 * (Kind 2, a library upload task, is left out: DeferredActionLeftOut.java).
 */
public final class DeferredAction implements Runnable {
  public final int kind;
  public final Object target; // MonthActivity, or the client for kind 2
  public final Object payload; // MonthKey, or the request for kind 2
  public final Object extra; // ViewPager2, or the completion callback for kind 2
  /**
   * Pager page index handed to setCurrentItem or to PageScrollTask.
   */
  public final int position;

  /**
   * params becomes the kind.
   */
  public DeferredAction(MonthActivity activity, MonthKey key, ViewPager2 nas, int position, int params) {
    this.kind = params;
    // The activity, key and pager go into the generic Object fields, and run casts them back
    // according to kind; other argument types would fail there with ClassCastException.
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
        // True defers the move: the selection is saved under MonthSelected and YearSelected first,
        // then PageScrollTask does the scrolling inside a coroutine, with the ErrorLogger as an
        // extra context element.
        if (activity.showInterstitialIfReady()) {
          int month = key.month;
          Context context = activity.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
          PrefsHelper.putIntPref(month, context, "MonthSelected");
          int year = key.year;
          Context context1 = activity.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(context1, "getApplicationContext(...)");
          PrefsHelper.putIntPref(year, context1, "YearSelected");
          CoroutineContext.Key handlerKey = CoroutineExceptionHandler.Key;
          ErrorLogger errorLogger = new ErrorLogger(handlerKey, 7);
          BuildersKt.launch(activity.activityScope, errorLogger, CoroutineStart.DEFAULT, new PageScrollTask(activity, save, null, 0));
        } else {
          // Passing false jumps to the page without the smooth-scroll animation.
          nas.setCurrentItem(save, false);
        }
        break;
      }
      case 1: {
        activity = (MonthActivity) target;
        key = (MonthKey) payload;
        nas = (ViewPager2) extra;
        save = position;
        defaultIndex = MonthActivity.DEFAULT_INDEX;
        // Same flow as kind 0; only the logger number 8 and the task argument 1 differ.
        if (activity.showInterstitialIfReady()) {
          int month = key.month;
          Context context = activity.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
          PrefsHelper.putIntPref(month, context, "MonthSelected");
          int year = key.year;
          Context context1 = activity.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(context1, "getApplicationContext(...)");
          PrefsHelper.putIntPref(year, context1, "YearSelected");
          CoroutineContext.Key handlerKey = CoroutineExceptionHandler.Key;
          ErrorLogger errorLogger = new ErrorLogger(handlerKey, 8);
          BuildersKt.launch(activity.activityScope, errorLogger, CoroutineStart.DEFAULT, new PageScrollTask(activity, save, null, 1));
        } else {
          nas.setCurrentItem(save, false);
        }
        break;
      }
    }
  }
}
