/*
 * Handles the previous-year and next-year buttons of the year screen. A press reads the activity's
 * target year. When the year is inside the allowed range and no load is running, it shows the
 * loading state and starts a YearPageLoader coroutine in the activity's lifecycle scope. A press
 * outside the range, or during a load, does nothing.
 */
package app.yearcalendar;

import android.view.View;

import com.raldetec.holydays.pageYear.YearActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import app.holder.MultiTypeHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener for the previous and next year buttons of {@link YearActivity}.
 */
public final class YearNavClickListener implements View.OnClickListener {
    public final YearActivity activity;
    /**
     * 0 selects the previous-year branch; any other value, including negatives, takes the
     * next-year branch.
     */
    public final int direction;

    /**
     * @param activity The YearActivity instance
     * @param direction 0 = previous year, otherwise next year
     */
    public YearNavClickListener(YearActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        switch (direction) {
            case 0:
                MultiTypeHolder targetYear = activity.calTargetYear;
                if (targetYear == null) {
                    // calTargetYear acts as a late-set property: a press before it is assigned
                    // throws, and the following throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("calTargetYear");
                    throw null;
                }
                // A strict bound: at 1958 a press still loads, and at 1957 it is ignored. Checking
                // loading here stops repeated taps from launching overlapping loads.
                if (targetYear.getYear() > 1957 && !activity.loading) {
                    activity.showLoading();
                    // The lifecycle scope cancels the coroutine when the activity is destroyed.
                    // The loader gets 2 here and 3 in the next-year branch.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new YearPageLoader(activity, null, 2));
                }
                return;
            default:
                MultiTypeHolder targetYear2 = activity.calTargetYear;
                if (targetYear2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calTargetYear");
                    throw null;
                }
                // Mirrors the lower bound: at 2055 a press loads, and at 2056 it is ignored.
                if (targetYear2.getYear() < 2056 && !activity.loading) {
                    activity.showLoading();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new YearPageLoader(activity, null, 3));
                }
                return;
        }
    }
}
