/*
 * Shows a preload screen whose progress bar sweeps from 0 to 100 on an endless loop while one UI
 * coroutine runs on a main-dispatcher scope. onCreate applies the theme, builds the layout, starts
 * the animation and launches the coroutine. onDestroy cancels the scope first and then stops the
 * animation, so neither outlives the activity.
 */
package com.raldetec.holydays.pageMonth;

import app.billing.UiUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineExceptionHandler;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import app.backup.BaseActivity;
import app.backup.ErrorLogger;

import com.raldetec.holydays.R;

import app.coroutines.UiCoroutine;

import kotlin.coroutines.CoroutineContext;

import java.util.Arrays;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MonthPreload extends BaseActivity {
    /**
     * Coroutines launched here run on the main thread and are all cancelled together in onDestroy.
     */
    public final CoroutineScope scope;
    private ObjectAnimator animator;

    public MonthPreload() {
        // Loads the default dispatcher before the main scope is created.
        CoroutineContext defaultDispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in place when the window and
        // layout are created.
        UiUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(null);
        getWindow().setExitTransition(null);
        setupWindow();
        setContentView((int) R.layout.calendar_year_preload);
        ProgressBar pb = (ProgressBar) findViewById(R.id.loadingProgressBar);
        int[] range = {0, 100};
        // Animates the bar's "progress" property between 0 and 100; the range array is copied into
        // the varargs call.
        animator = ObjectAnimator.ofInt(pb, "progress", Arrays.copyOf(range, range.length));
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 is ObjectAnimator.INFINITE, so with 600 ms per pass the bar refills
        // about every 0.6 seconds until it is cancelled.
        animator.setRepeatCount(-1);
        animator.start();
        // ErrorLogger is passed as the coroutine exception handler, so a failure inside
        // UiCoroutine goes to it rather than to the default handler.
        BuildersKt.launch(this.scope, new ErrorLogger(CoroutineExceptionHandler.Key, 11), CoroutineStart.DEFAULT, new UiCoroutine(this, null, 9));
    }

    @Override
    public final void onDestroy() {
        // Cancelling the scope stops the UI coroutine so it cannot touch views after the activity
        // is destroyed.
        CoroutineScopeKt.cancel(this.scope, null);
        // The animator can still be null if onCreate did not reach the point where it is created.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
