/*
 * A Runnable that performs one MonthActivity action chosen by kind. Kinds 0 and 1 recompute the
 * note sheet's peek height. Kind 2 handles the interstitial or returns the pager to the current
 * page. Kind 3 sets up the banner ad. Kinds 4 and 5 re-layout or scroll the note sheet, and kind 6
 * is a throttled interstitial request. Any other kind starts the billing connection.
 */
package app.calendar;

import android.os.SystemClock;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import app.backup.ErrorLogger;
import app.billing.BillingManager;
import app.coroutines.UiCoroutine;

import com.raldetec.holydays.pageMonth.MonthActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Runs one of several MonthActivity actions, chosen by kind.
public final class MonthUpdateTask implements Runnable {
    public final int kind;
    public final MonthActivity activity;

    public MonthUpdateTask(MonthActivity monthActivity, int i) {
        this.kind = i;
        this.activity = monthActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        MonthActivity monthActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MonthActivity.DEFAULT_INDEX;
                monthActivity.updateSheetPeekHeight();
                return;
            case 1:
                int i3 = MonthActivity.DEFAULT_INDEX;
                monthActivity.updateSheetPeekHeight();
                return;
            case 2:
                int i4 = MonthActivity.DEFAULT_INDEX;
                if (monthActivity.showInterstitialIfReady()) {
                    // When an interstitial is shown, a UiCoroutine is launched in the activity
                    // scope with an ErrorLogger as a context element; the pager is then left
                    // alone.
                    BuildersKt.launch(monthActivity.activityScope, new ErrorLogger(kotlinx.coroutines.CoroutineExceptionHandler.Key, 9), CoroutineStart.DEFAULT, new UiCoroutine(monthActivity, null, 7));
                    return;
                }
                int i5 = monthActivity.currentPageIndex;
                ViewPager2 viewPager2 = monthActivity.viewPager;
                if (viewPager2 != null) {
                    // Passing false jumps straight to currentPageIndex without a smooth-scroll
                    // animation; a null pager is skipped.
                    viewPager2.setCurrentItem(i5, false);
                }
                return;
            case 3:
                int i6 = MonthActivity.DEFAULT_INDEX;
                // The banner is set up only while the activity is neither finishing nor destroyed,
                // so a late run does not touch a screen being torn down.
                if (monthActivity.isFinishing() || monthActivity.isDestroyed()) {
                    return;
                }
                monthActivity.initBannerAd();
                return;
            case 4:
                // noteSheet must be initialized before this kind runs; a null value throws instead
                // of skipping.
                View view = monthActivity.noteSheet;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteSheet");
                    throw null;
                }
                view.requestLayout();
                NestedScrollView nestedScrollView = monthActivity.noteSheetScroll;
                if (nestedScrollView != null) {
                    nestedScrollView.requestLayout();
                }
                // Layout is requested on the sheet and its scroll view before the peek height is
                // recomputed.
                monthActivity.updateSheetPeekHeight();
                BottomSheetBehavior bottomSheetBehavior = monthActivity.noteSheetBehavior;
                // Bottom-sheet state 5 is hidden and 4 is collapsed: a hidden sheet stays hidden,
                // and any other state collapses to the peek height.
                if (bottomSheetBehavior == null || bottomSheetBehavior.getState() == 5) {
                    return;
                }
                bottomSheetBehavior.setState(4);
                return;
            case 5:
                NestedScrollView nestedScrollView2 = monthActivity.noteSheetScroll;
                if (nestedScrollView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteSheetScroll");
                    throw null;
                }
                View view2 = monthActivity.notesContainer;
                if (view2 != null) {
                    // smoothScrollBy takes deltas, so x is scrolled back to 0 and y down to the
                    // container's bottom. For example, scrollY 120 and bottom 900 scroll down by
                    // 780.
                    nestedScrollView2.smoothScrollBy(0 - nestedScrollView2.getScrollX(), view2.getBottom() - nestedScrollView2.getScrollY());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notesContainer");
                    throw null;
                }
            case 6:
                int i7 = MonthActivity.DEFAULT_INDEX;
                monthActivity.getClass();
                long uptimeMillis = SystemClock.uptimeMillis();
                // Ignores calls within 800 ms of the previous one.
                if (uptimeMillis - monthActivity.lastUpdateTime >= 800) {
                    // The timestamp moves only when a call is accepted, so the next call must come
                    // at least 800 ms after that accepted one.
                    monthActivity.lastUpdateTime = uptimeMillis;
                    monthActivity.showInterstitialIfReady();
                    return;
                }
                return;
            default:
                // The billing manager is created once and reused, and each run starts a new
                // connection. Its callback is an AdBannerCallback of kind 1, which refreshes
                // noteSheetHelper.
                if (monthActivity.analyticsHolder == null) {
                    monthActivity.analyticsHolder = new BillingManager(monthActivity, new AdBannerCallback(monthActivity, 1));
                }
                BillingManager billingManager = monthActivity.analyticsHolder;
                if (billingManager != null) {
                    billingManager.startConnection();
                    return;
                }
                return;
        }
    }
}
