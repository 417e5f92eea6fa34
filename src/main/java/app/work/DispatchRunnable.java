/*
 * Packs a small UI task into a Runnable: the constructor stores a kind code and a target, and
 * run() switches on the kind, casts the target to that case's type and acts on it. Cases dismiss a
 * dialog, invoke a callback, reset an intro permission state, re-enable layout on a year list,
 * rebind the visible month page, rebuild the more-menu list with its badge rows and banner,
 * restyle the settings screen and load its banner, or move the year pager to a target year.
 */
package app.work;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.pageMore.MoreActivity;
import com.raldetec.holydays.pageSetting.SettingActivity;
import com.raldetec.holydays.pageYear.YearActivity;

import app.ads.ProviderCombiner;
import app.backup.BaseActivity;
import app.backup.ConsentAdManager;
import app.backup.NavigationPolicy;
import app.billing.UiUtils;
import app.calendar.GridViewHolder;
import app.calendar.MonthPagerAdapter;
import app.calendar.PageBinder;
import app.coroutines.UiCoroutine;
import app.holder.MultiTypeHolder;
import app.more.ui.MoreAdapter;
import app.more.ui.MoreItem;
import app.calendar.ui.YearViewHolder;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Runs one of several small tasks on {@link #target}; {@link #kind} selects which.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the branch in run(). Values 1, 2, 14, 15 and 18 to 21 have their own case, and
     * every other value falls to the default year-pager case.
     */
    public final int kind;
    /**
     * Cast in run() to the type its kind expects, such as a Dialog for kind 2 or a ViewPager2 for
     * kind 19; a mismatch throws ClassCastException there.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 1:          UiUtils.refreshWidgets((BaseActivity) target); break;
            case 2:          ((Dialog) target).dismiss(); break;
            case 14: {
        IntroActivity activity = (IntroActivity) target;
        activity.permissionState = NavigationPolicy.NONE;
                break;
            }
            // Function0 is Kotlin's no-argument function type; its return value is discarded.
            case 15:          ((Function0) target).invoke(); break;
            // Turns layout suppression off so the RecyclerView resumes the layout passes it
            // skipped while suppressed.
            case 18:          ((YearViewHolder) target).recyclerView.suppressLayout(false); break;
            case 19: {
        ViewPager2 pager = (ViewPager2) target;
        RecyclerView.Adapter pagerAdapter = pager.getAdapter();
        // Only a MonthPagerAdapter keeps per-position holders; any other adapter, or none, goes
        // straight to the refresh below.
        MonthPagerAdapter adapter = (pagerAdapter instanceof MonthPagerAdapter) ? (MonthPagerAdapter) pagerAdapter : null;
        if (adapter != null) {
            int pos = pager.getCurrentItem();
            GridViewHolder holder = (GridViewHolder) adapter.holders.get(pos);
            if (holder != null) {
                // With a holder for the current item, the page is rebound in a coroutine on the
                // adapter's scope, and this break skips the full refresh.
                BuildersKt.launch(adapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageBinder(holder, adapter, pos, null));
                break;
            }
        }
        // Reached when the adapter is not a MonthPagerAdapter or has no holder for the current
        // item; a pager with no adapter does nothing.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
                break;
            }
            case 20: {
        MoreActivity activity = (MoreActivity) target;
        activity.setupRecycler();
        // Indices 4 and 5 of this array are read in the two searches below, so it needs at least
        // six entries whenever menuItems is non-empty.
        String[] targetIconImage = activity.iconNames;
        activity.updateMenuItems();
        MoreAdapter adapter = activity.moreAdapter;
        if (adapter == null) {
            // A null field raises Kotlin's UninitializedPropertyAccessException naming it; the
            // throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("moreAdapter");
            throw null;
        }
        ConsentAdManager adManager = activity.adManager;
        if (adManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adManager");
            throw null;
        }
        // The badge flag is set before notifyDataSetChanged so every rebound row sees the current
        // value.
        adapter.showBadge = adManager.isProVersion();
        adapter.notifyDataSetChanged();
        ArrayList<MoreItem> menuList = activity.menuItems;
        if (menuList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuItems");
            throw null;
        }
        // Position of the entry whose image is targetIconImage[4], or -1.
        int donateIndex = 0;
        int j = 0;
        int menuSize = menuList.size();

        while (true) {
            if (j >= menuSize) {
                donateIndex = -1;
                break;
            }
            MoreItem item = (MoreItem) menuList.get(j);
            // j advances before the match test while donateIndex advances only after a miss, so on
            // a match donateIndex equals the matched position: a match at j = 2 leaves it at 2.
            ++j;
            if (Intrinsics.areEqual(item.image, targetIconImage[4])) {
                break;
            }

            ++donateIndex;
        }

        menuList = activity.menuItems;
        if (menuList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuItems");
            throw null;
        }

        // Position of the entry whose image is targetIconImage[5], or -1.
        int proIndex = -1;
        int position = 0;
        j = 0;
        menuSize = menuList.size();

        // Same search written another way: proIndex stays -1 unless a match copies in the position
        // counter.
        while (j < menuSize) {
            MoreItem item = (MoreItem) menuList.get(j);
            ++j;
            if (Intrinsics.areEqual(item.image, targetIconImage[5])) {
                proIndex = position;
                break;
            }

            ++position;
        }

        // Each badge row found is redrawn on its own; a search result of -1 skips its notify.
        if (donateIndex >= 0) {
            MoreAdapter donateBadgeIndex = activity.moreAdapter;
            if (donateBadgeIndex == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moreAdapter");
                throw null;
            }

            donateBadgeIndex.notifyItemRangeChanged(donateIndex, 1);
        }

        if (proIndex >= 0) {
            MoreAdapter proBadgeIndex = activity.moreAdapter;
            if (proBadgeIndex == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moreAdapter");
                throw null;
            }

            proBadgeIndex.notifyItemRangeChanged(proIndex, 1);
        }

        ProviderCombiner banner = activity.adBanner;
        if (banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adBanner");
            throw null;
        }

        banner.refresh(activity.darkTheme);
                break;
            }
            case 21: {
        SettingActivity activity = (SettingActivity) target;
        try {
            // Any Exception ends the remaining steps silently. For example, a throw from
            // applyThemeStyles means no coroutine is launched and no banner is loaded.
            activity.applyThemeStyles();
            CoroutineScope consentScope = LifecycleOwnerKt.getLifecycleScope(activity);
            // The coroutine starts on the default dispatcher within the activity's lifecycle
            // scope, so it is cancelled when that lifecycle is destroyed.
            BuildersKt.launch(consentScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new UiCoroutine(activity, null, 12));
            ProviderCombiner banner = activity.adBanner;
            if (banner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adBanner");
                throw null;
            }

            banner.load(null, activity.isDarkTheme);
        } catch (Exception e) {
            // Ignore
        }
                break;
            }
            default: {
        YearActivity activity = (YearActivity) target;
        ArrayList<Integer> calListYear = activity.years;
        Intrinsics.checkNotNull(calListYear);
        MultiTypeHolder targetYear = activity.calTargetYear;
        if (targetYear == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calTargetYear");
            throw null;
        }
        // indexOf matches by equals; a year not in the list yields -1, which is passed unchanged
        // to setCurrentItem.
        int yearTarget = calListYear.indexOf(targetYear.getYear());
        ViewPager2 pager = activity.viewPager;
        Intrinsics.checkNotNull(pager);
        // false jumps straight to the page without a smooth-scroll animation.
        pager.setCurrentItem(yearTarget, false);
                break;
            }
        }
    }
}
