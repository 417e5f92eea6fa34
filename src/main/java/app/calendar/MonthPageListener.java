/*
 * Keeps MonthActivity's calendar state in step with its month pager. When a swipe settles, it
 * cancels any pending toast and looks up the MonthKey of the current page in monthDays. It then
 * stores that page's year and month and refreshes the title and navigation arrows. Selecting a
 * page that has a MonthKey asks the activity to show an interstitial if one is ready. The only
 * constructor sets kind 0, so the default branches do nothing for instances built through it.
 */
package app.calendar;

import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.pageMonth.MonthActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

// Page callback for the month pager (kind 0) or a page transformer adapter (kind 1).
public final class MonthPageListener extends ViewPager2.OnPageChangeCallback {
    public final Object target;
    public Object delegate;
    public final int kind;

    public MonthPageListener(ViewPager2 viewPager2, MonthActivity monthActivity) {
        this.kind = 0;
        this.target = viewPager2;
        this.delegate = monthActivity;
    }

    private final void onDateChanged(int i) {
    }

    private final void onDateCleared(int i) {
    }

    @Override // x2.g_2
    public final void onPageScrollStateChanged(int i) {
        switch (this.kind) {
            case 0:
                MonthActivity monthActivity = (MonthActivity) this.delegate;
                // State 0 is the idle state, so the update runs once per settled swipe rather than
                // during partial scrolls.
                if (i == 0) {
                    int currentItem = ((ViewPager2) this.target).getCurrentItem();
                    Toast toast = monthActivity.toast;
                    if (toast != null) {
                        toast.cancel();
                    }
                    ArrayList arrayList = monthActivity.monthDays;
                    if (arrayList != null) {
                        // getOrNull returns null for an index past the end of monthDays, so a page
                        // without a key leaves the state unchanged.
                        MonthKey monthKey = (MonthKey) CollectionsKt.getOrNull(arrayList, currentItem);
                        if (monthKey != null) {
                            // Year is written before month, and both are written before the title
                            // and arrows are refreshed from them.
                            monthActivity.calendarState.setYear(monthKey.year);
                            monthActivity.calendarState.setMonthClamped(monthKey.month);
                            monthActivity.updateTitle();
                            monthActivity.updateNavArrows();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // x2.g_2
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0:
                MonthActivity monthActivity = (MonthActivity) this.delegate;
                ArrayList arrayList = monthActivity.monthDays;
                // Pages with no MonthKey skip the interstitial check.
                if (arrayList == null || ((MonthKey) CollectionsKt.getOrNull(arrayList, i)) == null) {
                    return;
                }
                monthActivity.showInterstitialIfReady();
                return;
            default:
                return;
        }
    }
}
