/*
 * Shows a year calendar pager that is limited to 1957 through 2056, with previous and next
 * controls and a title that pairs the Gregorian year with the Buddhist Era year. onCreate binds
 * the views, restores a saved year from preferences and then resets that preference, builds the
 * year list, shows a loading overlay and launches YearRefreshTask on a main-dispatcher scope.
 * updateYearData cancels any earlier refresh job before it launches a new YearDataUpdater.
 * hideLoading removes the overlay and re-enables input, and it registers a pre-draw listener that
 * sets layoutReady when the root first draws. onDestroy cancels the whole scope.
 */
package com.raldetec.holydays.pageYear;

import app.billing.UiUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineExceptionHandler;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.R;

import kotlin.coroutines.CoroutineContext;

import android.view.ViewTreeObserver;

import app.holder.MultiTypeHolder;

import java.util.ArrayList;

import app.database.DatabaseProvider;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

import androidx.preference.PreferenceManager;

import app.backup.BaseActivity;
import app.backup.ErrorLogger;
import app.backup.PrefsHelper;

import bindings.ActivityYearBinding;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import k1.BackPressedCallback;

import app.yearcalendar.YearNavClickListener;
import app.yearcalendar.YearPagerAdapter;
import app.yearcalendar.YearRefreshTask;
import app.yearcalendar.YearDataUpdater;

public final class YearActivity extends BaseActivity {
    public static final int INITIAL = 0;
    /**
     * This is a main-thread scope that owns the refresh jobs; onDestroy cancels it.
     */
    public final CoroutineScope scope;
    public ActivityYearBinding binding;
    /**
     * Holds the year being shown, which is read through getYear and changed through setYear.
     */
    public MultiTypeHolder calTargetYear;
    public boolean isDark;
    /**
     * Starts false and is set to true by PreDrawListener on the root's first pre-draw.
     */
    public boolean layoutReady;
    /**
     * This is true from showLoading until hideLoading has removed the overlay.
     */
    public boolean loading;
    public ImageView ivNext;
    public ImageView ivPrev;
    public ConstraintLayout clPrev;
    public ConstraintLayout clNext;
    /**
     * The overlay spinner is non-null only while it is attached to the content frame.
     */
    public ProgressBar progressBar;
    /**
     * Holds the latest YearDataUpdater job so that a newer request can cancel it.
     */
    public Job refreshJob;
    public TextView tvTitle;
    public ViewPager2 viewPager;
    /**
     * Holds the years 1957 through 2056 inclusive, which is 100 entries, and is filled once in
     * onCreate.
     */
    public ArrayList<Integer> years;

    public YearActivity() {
        // Loads the default dispatcher before the main scope is created.
        CoroutineContext defaultDispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }

    /**
     * Hides and disables the previous control at 1957 and the next control at 2056, and enables
     * both in between. For example, 2056 leaves the previous control visible and the next control
     * hidden. INVISIBLE keeps the control's space, so the layout does not shift.
     */
    public static final void updateNavButtons(YearActivity activity) {
        if (activity.calTargetYear.getYear() == 1957) {
            activity.ivPrev.setVisibility(View.INVISIBLE);
            activity.clPrev.setClickable(false);
        } else {
            activity.ivPrev.setVisibility(View.VISIBLE);
            activity.clPrev.setClickable(true);
        }
        if (activity.calTargetYear.getYear() == 2056) {
            activity.ivNext.setVisibility(View.INVISIBLE);
            activity.clNext.setClickable(false);
            // Returning early keeps the last-year branch from re-enabling the next control below.
            return;
        }
        activity.ivNext.setVisibility(View.VISIBLE);
        activity.clNext.setClickable(true);
    }

    public static final void hideLoading(YearActivity activity) {
        // Before the first draw, a listener is added so that layoutReady becomes true once the
        // root is drawn.
        if (!activity.layoutReady) {
            ((ConstraintLayout) activity.binding.root).getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(activity, 1));
        }
        ProgressBar bar = activity.progressBar;
        // Nothing is removed when no overlay exists, so a second call does no removal.
        if (bar != null) {
            try {
                ViewGroup content = (FrameLayout) activity.findViewById(android.R.id.content);
                if (content != null) {
                    content.removeView(bar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                activity.progressBar = null;
                activity.loading = false;
                View pager = activity.viewPager;
                if (pager != null) {
                    // This restores the full opacity that showLoading lowered to 0.8.
                    pager.setAlpha(1.0F);
                }
                ((ConstraintLayout) activity.binding.root).setEnabled(true);
                ((ConstraintLayout) activity.binding.root).setClickable(true);
            }
        }
    }

    /**
     * Refreshes the pager's year data for the page range fromPage to toPage, passing tsClick
     * through to the updater.
     */
    public static final void updateYearData(YearActivity activity, int fromPage, int toPage, long tsClick) {
        ViewPager2 pager = activity.viewPager;
        RecyclerView.Adapter<?> adapter;
        if (pager != null) {
            adapter = pager.getAdapter();
        } else {
            adapter = null;
        }
        YearPagerAdapter yearAdapter;
        if (adapter instanceof YearPagerAdapter) {
            yearAdapter = (YearPagerAdapter) adapter;
        } else {
            yearAdapter = null;
        }
        // The method quits when there is no pager or when its adapter is not a YearPagerAdapter,
        // for example before an adapter has been set.
        if (yearAdapter == null) {
            return;
        }
        Job job = activity.refreshJob;
        if (job != null) {
            // Cancelling the previous job keeps an older update from running alongside the new one
            // when pages change quickly.
            job.cancel(null);
        }
        // EmptyCoroutineContext adds nothing to the scope, so the job runs on the main dispatcher
        // without the ErrorLogger handler that the onCreate launch uses.
        activity.refreshJob = BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new YearDataUpdater(tsClick, yearAdapter, fromPage, toPage, activity, null));
    }

    /**
     * Builds the title as the calendar_year string, a space, and then the years. English gives
     * "Gregorian | BuddhistEra B.E." and every other language gives "BuddhistEra | Gregorian".
     */
    public final void updateTitle() {
        String prefix = getString(R.string.calendar_year).concat(" ");
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "");
        String yearText;
        // English shows the Gregorian year first, other languages the Buddhist Era year first.
        if ((language != null ? language : "").contentEquals("en")) {
            int year = calTargetYear.getYear();
            yearText = year + " | " + UiUtils.toBuddhistYear(calTargetYear.getYear()) + " B.E.";
        } else {
            int buddhistYear = UiUtils.toBuddhistYear(calTargetYear.getYear());
            yearText = buddhistYear + " | " + calTargetYear.getYear();
        }
        tvTitle.setText(prefix.concat(yearText));
    }

    /**
     * Dims the pager to 0.8, blocks clicks on the root and attaches one indeterminate spinner to
     * the content frame.
     */
    public final void showLoading() {
        loading = true;
        View pager = this.viewPager;
        if (pager != null) {
            pager.setAlpha(0.8F);
        }
        ((ConstraintLayout) this.binding.root).setEnabled(false);
        ((ConstraintLayout) this.binding.root).setClickable(false);
        SystemClock.uptimeMillis();
        // The bar is created only when none exists, so repeated calls never stack spinners.
        if (progressBar == null) {
            ProgressBar bar = new ProgressBar(this);
            bar.setIndeterminate(true);
            // The values -2 and 17 are WRAP_CONTENT and Gravity.CENTER, which centres the spinner
            // in the frame.
            bar.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
            progressBar = bar;
            try {
                ViewGroup content = (FrameLayout) findViewById(android.R.id.content);
                if (content != null) {
                    content.addView(progressBar);
                }
                SystemClock.uptimeMillis();
            } catch (Exception e) {
                // If attaching fails, progressBar stays set, so hideLoading still tries to remove
                // it and restores the screen.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        android.content.Intent intent = getIntent();
        // tsClick defaults to 0 when the intent has no such extra, and it is handed on to
        // YearRefreshTask.
        long tsClick = 0;
        if (intent != null) {
            tsClick = intent.getLongExtra("tsClick", 0);
        }
        android.os.SystemClock.uptimeMillis();
        UiUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(null);
        getWindow().setExitTransition(null);
        setupWindow();
        // Inflating with no parent gives the root as a standalone view for setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.calendar_year, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // i always holds the ID currently being looked up. When a lookup returns null, control
        // falls through to the throw below, which names that ID. For example, if clPrev is
        // missing, the message names clPrev.
        int i = R.id.clNext;
        ConstraintLayout clNext = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clNext);
        if (clNext != null) {
            i = R.id.clPrev;
            ConstraintLayout clPrev = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clPrev);
            if (clPrev != null) {
                i = R.id.clTitle;
                // clTitle must exist but is not kept in the binding.
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clTitle) != null) {
                    i = R.id.imgNext;
                    ImageView ivNext = (ImageView) ViewBindings.findChildViewById(view, R.id.imgNext);
                    if (ivNext != null) {
                        i = R.id.imgPrev;
                        ImageView ivPrev = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPrev);
                        if (ivPrev != null) {
                            i = R.id.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                            if (tvTitle != null) {
                                i = R.id.viewPageYear;
                                ViewPager2 viewPage = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPageYear);
                                if (viewPage != null) {
                                    ActivityYearBinding b = new ActivityYearBinding(root, root, clNext, clPrev, ivNext, ivPrev, tvTitle, viewPage);
                                    this.binding = b;
                                    setContentView(root);
                                    android.os.SystemClock.uptimeMillis();
                                    this.isDark = UiUtils.isDarkTheme(this);
                                    // The returned database is not kept here.
                                    DatabaseProvider.getDatabase(this);
                                    this.calTargetYear = new MultiTypeHolder(1);
                                    int yearSaved = PrefsHelper.getIntPref(this, "YearSelected");
                                    // A saved year is used only when it lies within 1957 to 2056;
                                    // otherwise the holder keeps the year it was created with.
                                    if (yearSaved >= 1957 && yearSaved <= 2056) {
                                        MultiTypeHolder cal = calTargetYear;
                                        if (cal != null) {
                                            cal.setYear(yearSaved);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("calTargetYear");
                                            throw null;
                                        }
                                    }
                                    // The preference is overwritten with 0, which is outside the
                                    // accepted range, so a later launch ignores it unless it is
                                    // saved again.
                                    PrefsHelper.putIntPref(0, this, "YearSelected");
                                    ActivityYearBinding bind = this.binding;
                                    if (bind != null) {
                                        this.tvTitle = (TextView) bind.tvTitle;
                                        this.ivNext = (ImageView) bind.ivNext;
                                        this.ivPrev = (ImageView) bind.ivPrev;
                                        this.clPrev = (ConstraintLayout) bind.clPrev;
                                        this.clNext = (ConstraintLayout) bind.clNext;
                                        if (this.isDark) {
                                            tvTitle.setTextColor(getColor(R.color.txt_dark));
                                        }
                                        updateTitle();
                                        ConstraintLayout clPrevObj = this.clPrev;
                                        if (clPrevObj != null) {
                                            // The same listener type is set on both controls, with
                                            // kind 0 for the previous control and kind 1 for the
                                            // next control.
                                            clPrevObj.setOnClickListener(new YearNavClickListener(this, 0));
                                            ConstraintLayout clNextObj = this.clNext;
                                            if (clNextObj != null) {
                                                clNextObj.setOnClickListener(new YearNavClickListener(this, 1));
                                                ArrayList yearsList = this.years;
                                                // The list is built only when it is empty: k runs
                                                // from 1957 while it stays below 2057 and adds 100
                                                // years.
                                                if (yearsList == null || yearsList.size() <= 0) {
                                                    this.years = new ArrayList();
                                                    int k = 1957;
                                                    while (k < 2057) {
                                                        ArrayList yearsArr = this.years;
                                                        if (yearsArr != null) {
                                                            yearsArr.add(Integer.valueOf(k));
                                                        }
                                                        k++;
                                                    }
                                                }
                                                android.os.SystemClock.uptimeMillis();
                                                // The overlay is shown before the refresh task is
                                                // launched, so it is visible while that task runs.
                                                showLoading();
                                                android.os.SystemClock.uptimeMillis();
                                                // This launch has ErrorLogger as its exception
                                                // handler, and it passes the tsClick read at the top
                                                // of this method.
                                                BuildersKt.launch(this.scope, new ErrorLogger(CoroutineExceptionHandler.Key, 12), CoroutineStart.DEFAULT, new YearRefreshTask(this, tsClick, null));
                                                // Registering with this activity as the lifecycle
                                                // owner ties the back callback to the activity's
                                                // lifecycle.
                                                getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(7, this));
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("clNext");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("clPrev");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the resource whose ID was left in i by the first lookup that failed.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroy() {
        // Cancelling the scope stops YearRefreshTask and any running refreshJob before the views
        // go away.
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dark mode is recomputed from whether the Theme preference contains "dark", with null
        // treated as "".
        String theme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "");
        if (theme == null) {
            theme = "";
        }
        // Only the flag is updated here; the title colour that onCreate set is not reapplied.
        this.isDark = theme.contains("dark");
    }
    /** Marks the layout ready at the first pre-draw of the root, then removes itself (kind 1: YearActivity root). */
    public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public final YearActivity activity;
        public final int kind;

        public PreDrawListener(YearActivity activity, int kind) {
            this.activity = activity;
            this.kind = kind;
        }

        @Override
        public final boolean onPreDraw() {
            // onPreDraw returns true so that the pending frame still draws.
            activity.layoutReady = true;
            // The listener removes itself, so layoutReady is set only on the first pre-draw.
            activity.binding.root.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }
    }
}
