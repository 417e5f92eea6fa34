package app.calendar;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.intro.FadePageTransformer;

import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;

import d2.q0_2;

import java.util.ArrayList;
import java.util.Locale;

// Page callback for the month pager (kind 0) or a page transformer adapter (kind 1).
public final class MonthPageListener extends x2.g_2 {
    public final Object target;
    public Object delegate;
    public final int kind;

    /**
     * The kind 1 constructor leaves delegate null, and b() returns early until delegate is
     * assigned.
     */
    public MonthPageListener(x2.f_2 layoutManager) {
        this.kind = 1;
        this.target = layoutManager;
    }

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
    public final void a(int i) {
        switch (this.kind) {
            case 0:
                MonthActivity monthActivity = (MonthActivity) this.delegate;
                // Only argument 0 is handled. The month comes from the pager's current item, not
                // from the argument.
                if (i == 0) {
                    int currentItem = ((ViewPager2) this.target).getCurrentItem();
                    Toast toast = monthActivity.toast;
                    if (toast != null) {
                        toast.cancel();
                    }
                    ArrayList arrayList = monthActivity.monthDays;
                    if (arrayList != null) {
                        // An index with no entry gives null and skips the update. Year is set
                        // before the clamped month.
                        MonthKey monthKey = (MonthKey) y9.i_2.Z(currentItem, arrayList);
                        if (monthKey != null) {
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
    public void b(int i, float f2, int i4) {
        switch (this.kind) {
            case 1:
                q0_2 layoutManager = (LinearLayoutManager) this.target;
                if (((x2.h_2) this.delegate) == null) {
                    return;
                }
                // Each child's value is q0_2.H(child) minus i minus f2, and alpha is 1 - |value|
                // passed through nb.b_2.f with bounds 0 and 1. With value 1 and f2 0.25, the value
                // is 0.75 and alpha is 0.25.
                float f4 = -f2;
                for (int i5 = 0; i5 < layoutManager.v(); i5++) {
                    View u2 = layoutManager.u(i5);
                    // A null child throws rather than being skipped, so no page keeps a stale
                    // alpha.
                    if (u2 == null) {
                        Locale locale = Locale.US;
                        String message = "LayoutManager returned a null child at pos " + i5 + "/" + layoutManager.v()
                                + " while transforming pages";
                        throw new IllegalStateException(message);
                    }
                    float H = (q0_2.H(u2) - i) + f4;
                    ((FadePageTransformer) ((x2.h_2) this.delegate)).getClass();
                    int introIndex = IntroActivity.DEFAULT_INDEX;
                    u2.setAlpha(nb.b_2.f(1.0f - Math.abs(H), 0.0f, 1.0f));
                }
                return;
            default:
                return;
        }
    }

    @Override // x2.g_2
    public final void c(int i) {
        switch (this.kind) {
            case 0:
                MonthActivity monthActivity = (MonthActivity) this.delegate;
                ArrayList arrayList = monthActivity.monthDays;
                // The interstitial is tried only when index i has an entry in monthDays.
                if (arrayList == null || ((MonthKey) y9.i_2.Z(i, arrayList)) == null) {
                    return;
                }
                monthActivity.showInterstitialIfReady();
                return;
            default:
                return;
        }
    }
}
