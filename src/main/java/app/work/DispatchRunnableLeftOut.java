// LEFT OUT of the build (the pom excludes this file): the DispatchRunnable kinds that nothing in
// the app constructs and that are library internals: 0 (coroutine Job cancel), 3, 4, 5
// (dynamicanimation spring frame), 6 (core ActivityRecreator), 7 (AppCompat locale sync), 8
// (Material SideSheetBehavior settle), 9 (Crashlytics user-metadata keys), 10 (Play services
// PendingResult), 11-13 (Material TextInputLayout end icons), 16 (MaterialButton), 17
// (CarouselLayoutManager). Moved verbatim from app/work/DispatchRunnable.java.
package app.work;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build.VERSION;
import android.os.Handler;
import android.os.LocaleList;
import android.os.SystemClock;
import android.view.Choreographer;

import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.pageMore.MoreActivity;
import com.raldetec.holydays.pageSetting.SettingActivity;
import com.raldetec.holydays.pageYear.YearActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import activities.LocaleStore;
import activities.RecreationCallbacks;
import activities.Recreator;
import animation.FrameCallbackBridge;
import animation.FrameScheduler;
import animation.Spring;
import animation.SpringMotion;
import animation.SpringState;
import app.backup.ConsentAdManager;
import app.backup.NavigationPolicy;
import banner.ProviderCombiner;
import app.billing.BillingManager;
import billing.BillingTask;
import app.billing.UiUtils;
import app.calendar.GridViewHolder;
import app.calendar.MonthPagerAdapter;
import app.calendar.PageBinder;
import callbacks.SettingItemIcon;
import checks.Preconditions;
import collections.SmallMap;
import collections.SmallSet;
import collections.SmallSetIterator;
import compat.AppContextHolder;
import compat.Colorizer;
import compat.CompatDelegate;
import compat.CompatDelegateImpl;
import compat.LocaleManagerCalls;
import compat.LocaleParser;
import concurrency.Coroutines;
import concurrency.DispatcherRegistry;
import concurrency.IntroSaveBlock;
import app.coroutines.UiCoroutine;
import dates.CalendarDate;
import drag.DragHelper;
import endicons.ClearTextEndIcon;
import endicons.DropdownEndIcon;
import frames.ChoreographerHolder;
import host.ReportAction;
import host.RunnableSlot;
import keys.KeyMap;
import keys.KeyWriter;
import lifecycle.LifecycleScope;
import lifecycle.LifecycleScopes;
import locales.Locales;
import locales.PlatformLocales;
import app.more.ui.MoreAdapter;
import app.more.ui.MoreItem;
import recycler.PagerAdapter;
import results.PendingResult;
import resultsimpl.PendingResultImpl;
import scheduling.DefaultContext;
import scheduling.SchedulerContext;
import session.KeyTarget;
import sheets.SettleRunnable;
import tasks.PairRunnable;
import watch.PendingWatcher;
import app.calendar.ui.YearViewHolder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several small tasks on {@link #target}; {@link #kind} selects which.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run to execute. Kinds 1, 2, 14 and 15, and any value without a case,
     * fall through the switch, so run does nothing for them.
     */
    public final int kind;
    /**
     * Each branch casts this to the type its kind expects, so a kind paired with the wrong target
     * fails with ClassCastException when run is called, not when the object is built.
     */
    public final Object target;

    /**
     * Stores the pair without checking it; the kind and target are only matched up inside run.
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: {
        // A null block is allowed here and skipped; otherwise cancel is called with a null cause.
        IntroSaveBlock block = (IntroSaveBlock) target;
        if (block != null) block.cancel(null);
                break;
            }
            case 3: {
        RunnableSlot slot = (RunnableSlot) target;
        // The pending runnable is cleared only after it has run, so running this again does
        // nothing until a new one is set. If run throws, the slot keeps it.
        if (slot.pending != null) {
            slot.pending.run();
            slot.pending = null;
        }
                break;
            }
            case 4:          ReportAction.perform((ReportAction) target); break;
            case 5: {
        // The scheduler that holds the animation list is reached through the target's dispatcher
        // owner. The frame time is read once, so every animation stepped in this pass uses the
        // same timestamp.
        FrameScheduler source = (FrameScheduler) target;
        FrameScheduler choreo = (FrameScheduler) source.dispatcher.owner;
        long frameTime = SystemClock.uptimeMillis();
        ArrayList<SpringMotion> runningAnimations = (ArrayList<SpringMotion>) choreo.callbacks;
        // A second clock read, used only to compare against delayed start times.
        long currentTime = SystemClock.uptimeMillis();
        for (int i = 0; i < runningAnimations.size(); i++) {
            SpringMotion animation = (SpringMotion) runningAnimations.get(i);
            if (animation != null) {
                SmallMap postedRunnables = choreo.delayedStarts;
                // An animation with a recorded delayed start is skipped while that time is still
                // now or later. Once the time has passed, the entry is removed and the animation
                // steps from this frame onward.
                Long runnableTime = (Long) postedRunnables.get(animation);
                if (runnableTime != null) {
                    if (runnableTime >= currentTime) continue;
                    postedRunnables.remove(animation);
                }
                long lastFrameTime = animation.lastFrameTime;
                // A zero lastFrameTime marks the first frame. Only the timestamp is recorded and
                // the current value is pushed out, so the first real step measures its delta from
                // this frame rather than from zero.
                if (lastFrameTime == 0L) {
                    animation.lastFrameTime = frameTime;
                    float value = animation.value;
                    animation.setValue(value);
                    continue;
                }
                animation.lastFrameTime = frameTime;
                float scale = SpringMotion.scheduler().durationScale;
                // The elapsed time is divided by the duration scale. For example, 16 ms elapsed at
                // scale 0.5 gives a 32 ms step. A scale of 0 would divide by zero, so
                // Integer.MAX_VALUE ms is used instead, letting one step cover as long a time as
                // possible.
                long deltaTime = scale == 0.0f ? 2147483647L : (long)((frameTime - lastFrameTime) / scale);
                SpringState pvNext;
                boolean finished;
                // An end request skips the physics. A pending final position is adopted first,
                // then the value snaps to the final position, velocity becomes 0 and the animation
                // counts as finished.
                if (animation.endRequested) {
                    float finalPosition = animation.pendingPosition;
                    // Float.MAX_VALUE in pendingPosition means no new final position is waiting;
                    // the field is reset to it once the position is taken.
                    if (finalPosition != Float.MAX_VALUE) {
                        animation.spring.finalPosition = finalPosition;
                        animation.pendingPosition = Float.MAX_VALUE;
                    }
                    animation.value = (float)((double)animation.spring.finalPosition);
                    animation.velocity = 0.0F;
                    animation.endRequested = false;
                    finished = true;
                } else {
                    // A final position that changed mid-flight is applied halfway through the
                    // frame. The first half steps toward the old target, and the second half steps
                    // from that intermediate state toward the new one. With a 33 ms delta, each
                    // half is 16 ms, because integer division drops 1 ms.
                    if (animation.pendingPosition != Float.MAX_VALUE) {
                        Spring spring = animation.spring;
                        double naturalPosition = (double)animation.value;
                        double naturalVelocity = (double)animation.velocity;
                        long halfDeltaTime = deltaTime / 2L;
                        SpringState stateAfterHalfStep = spring.step(naturalPosition, naturalVelocity, halfDeltaTime);
                        spring = animation.spring;
                        spring.finalPosition = animation.pendingPosition;
                        animation.pendingPosition = Float.MAX_VALUE;
                        SpringState stateAfterFullStep = spring.step((double)stateAfterHalfStep.value, (double)stateAfterHalfStep.velocity, halfDeltaTime);
                        animation.value = stateAfterFullStep.value;
                        animation.velocity = stateAfterFullStep.velocity;
                    } else {
                        // With no target change, a single step covers the whole delta.
                        pvNext = animation.spring.step((double)animation.value, (double)animation.velocity, deltaTime);
                        animation.value = pvNext.value;
                        animation.velocity = pvNext.velocity;
                    }
                    // Keeps the value within the finite float range.
                    animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                    animation.value = Math.min(animation.value, Float.MAX_VALUE);
                    float velocity = animation.velocity;
                    Spring spring = animation.spring;
                    float position = animation.value;
                    // A spring finishes only when its speed is below velocityThreshold and its
                    // distance from the final position is below valueThreshold. It then snaps
                    // exactly to the final position with zero velocity. A fast spring that is near
                    // the target, or a slow one that is far from it, keeps running.
                    if (Math.abs(velocity) < spring.velocityThreshold) {
                        if (Math.abs(position - (float)spring.finalPosition) < spring.valueThreshold) {
                            animation.value = (float)((double)animation.spring.finalPosition);
                            animation.velocity = 0.0F;
                            finished = true;
                        } else {
                            finished = false;
                        }
                    } else {
                        finished = false;
                    }
                }
                // The clamp is repeated here so the end-request path is covered too, before
                // setValue publishes the value.
                animation.value = Math.min(animation.value, Float.MAX_VALUE);
                animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                animation.setValue(animation.value);
                if (finished) {
                    ArrayList endListeners = animation.endListeners;
                    // The finished animation is replaced by null in the callbacks list rather than
                    // removed. This keeps the indices of the outer loop valid during the pass, and
                    // listDirty asks for a compaction afterwards.
                    animation.running = false;
                    FrameScheduler scheduler = SpringMotion.scheduler();
                    scheduler.delayedStarts.remove(animation);
                    ArrayList<SpringMotion> callbacks = scheduler.callbacks;
                    int idx = callbacks.indexOf(animation);
                    if (idx >= 0) {
                        callbacks.set(idx, null);
                        scheduler.listDirty = true;
                    }
                    // Resetting lastFrameTime makes the next start go through the first-frame path
                    // again.
                    animation.lastFrameTime = 0L;
                    animation.startValueSet = false;

                    for (int j = 0; j < endListeners.size(); j++) {
                        if (endListeners.get(j) != null) {
                            throw new ClassCastException();
                        }
                    }

                    // Walks backwards, so removing a null entry never shifts an index that has not
                    // yet been checked.
                    for (int j = endListeners.size() - 1; j >= 0; j--) {
                        if (endListeners.get(j) == null) {
                            endListeners.remove(j);
                        }
                    }
                }
            }
        }
        // Compacts the list once per frame after stepping. It removes back to front for the same
        // index reason. When the list ends up empty on API 33 and above, it releases the scale
        // listener and then clears the dirty flag.
        if (choreo.listDirty) {
            for (int i2 = runningAnimations.size() - 1; i2 >= 0; i2--) {
                if (runningAnimations.get(i2) == null) {
                    runningAnimations.remove(i2);
                }
            }
            if (runningAnimations.size() == 0 && VERSION.SDK_INT >= 33) {
                choreo.scaleListener.release();
            }
            choreo.listDirty = false;
        }
        // The loop keeps itself going: while any animation remains, the scheduler's frameRunnable
        // is posted for the next Choreographer frame. An empty list stops posting.
        if (runningAnimations.size() > 0) {
            ChoreographerHolder choreographerWrapper = choreo.frameSource;
            DispatchRunnable doAnimationFrame = choreo.frameRunnable;
            ((Choreographer) choreographerWrapper.choreographer).postFrameCallback(new FrameCallbackBridge(doAnimationFrame));
        }
                break;
            }
            case 6: {
        Activity activity = (Activity) target;
        // A finishing activity is never recreated.
        if (!activity.isFinishing()) {
            Handler mainHandler = Recreator.mainHandler;
            Method relaunchMethod = Recreator.relaunchMethod;
            // From API 28 the platform recreate is used directly. Below that, the reflective path
            // is tried only when a stop method was found, and on API 26 and 27 only when the
            // relaunch method was also found. Otherwise it falls back to recreate.
            if (VERSION.SDK_INT >= 28) {
                activity.recreate();
            } else if (((VERSION.SDK_INT != 27 && VERSION.SDK_INT != 26) || relaunchMethod != null) && (Recreator.stopMethod != null || Recreator.stopShortMethod != null)) {
                try {
                    // Both the token and the main thread object are read reflectively. If either
                    // is null, control drops to the plain recreate after the try.
                    Object token = Recreator.tokenField.get(activity);
                    if (token != null) {
                        Object activityThread = Recreator.mainThreadField.get(activity);
                        if (activityThread != null) {
                            Application application = activity.getApplication();
                            // Lifecycle callbacks are registered before the relaunch. The two
                            // PairRunnables are queued on the main handler, one carrying the
                            // callbacks and token and the other the application and callbacks. The
                            // second is queued in finally, so it is posted even when the relaunch
                            // throws.
                            RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                            application.registerActivityLifecycleCallbacks(callbacks);
                            mainHandler.post(new PairRunnable(8, callbacks, token));
                            boolean relaunchDirectly = VERSION.SDK_INT == 26 || VERSION.SDK_INT == 27;

                            try {
                                if (relaunchDirectly) {
                                    // The relaunch call on API 26 and 27 passes the token first,
                                    // followed by fixed null, 0 and FALSE arguments.
                                    Object[] relaunchArgs = new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE};
                                    relaunchMethod.invoke(activityThread, relaunchArgs);
                                } else {
                                    activity.recreate();
                                }
                            } finally {
                                mainHandler.post(new PairRunnable(9, application, callbacks));
                            }

                            // Returning here skips the fallback recreate below.
                            return;
                        }
                    }
                } catch (Throwable ignored) {
                }

                // Reached after any exception in the reflective path, which is swallowed, or when
                // the token or thread is null.
                activity.recreate();
            } else {
                activity.recreate();
            }
        }
                break;
            }
            case 7: {
        Context context = (Context) target;
        if (VERSION.SDK_INT >= 33) {
            // Runs once per install on API 33 and above. While the holder service's enabled
            // setting is not 1 (COMPONENT_ENABLED_STATE_ENABLED), locales are migrated. The
            // service is then enabled with flag 1 (DONT_KILL_APP), so later runs skip the work.
            ComponentName holderService = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.getComponentEnabledSetting(holderService) != 1) {
                Locales appLocales;
                if (VERSION.SDK_INT >= 33) {
                    Object localeManager = null;
                    SmallSet delegates = CompatDelegate.activeDelegates;
                    SmallSetIterator iterator = new SmallSetIterator(delegates);

                    // Delegates are held through weak references. Cleared ones and ones without a
                    // context are skipped, and the locale service of the first live context is
                    // used. If none is found, the locales are treated as empty.
                    while (iterator.hasNext()) {
                        CompatDelegate delegate = (CompatDelegate)((WeakReference)iterator.next()).get();
                        if (delegate != null) {
                            Context delegateContext = ((CompatDelegateImpl) delegate).context;
                            if (delegateContext != null) {
                                Object service = delegateContext.getSystemService("locale");
                                localeManager = service;
                                break;
                            }
                        }
                    }

                    if (localeManager != null) {
                        LocaleList localeList = LocaleManagerCalls.getApplicationLocales(localeManager);
                        appLocales = new Locales(new PlatformLocales(localeList));
                    } else {
                        appLocales = Locales.EMPTY;
                    }
                } else {
                    appLocales = CompatDelegate.requestedLocales;
                    if (appLocales == null) {
                        appLocales = Locales.EMPTY;
                    }
                }

                // Only when the system holds no app locales are the locale tags stored by the app
                // pushed to the system locale manager, so an existing system choice is never
                // overwritten.
                if (appLocales.impl.isEmpty()) {
                    String storedTags = LocaleStore.readStoredLocales(context);
                    Object systemLocaleManager = context.getSystemService("locale");
                    if (systemLocaleManager != null) {
                        LocaleManagerCalls.setApplicationLocales(systemLocaleManager, LocaleParser.forLanguageTags(storedTags));
                    }
                }

                packageManager.setComponentEnabledSetting(holderService, 1, 1);
            }
        }

        // Set on every API level, including those where nothing was migrated.
        CompatDelegate.localesSynced = true;
                break;
            }
            case 8: {
        SettleRunnable settle = (SettleRunnable) target;
        // Cleared first, marking that this runnable is no longer queued, before any repost.
        settle.posted = false;
        SideSheetBehavior behavior = (SideSheetBehavior) settle.behavior;
        DragHelper dragHelper = behavior.i;
        // While the drag helper still reports settling, the same target state is reposted for
        // another round. Otherwise, only when behavior.h is 2, the target state goes to
        // behavior.s.
        if (dragHelper != null && dragHelper.continueSettling()) {
            settle.repost(settle.targetState);
        } else if (behavior.h == 2) {
            behavior.s(settle.targetState);
        }
                break;
            }
            case 9: {
        BillingManager manager = (BillingManager) target;
        ((AtomicReference)manager.pendingTask).set(null);
        Map skuToPurchase = null;
        // The snapshot and mark reset happen together under the manager's lock, so a change marked
        // by another thread in between is not lost. Only a marked map is copied, and the mark is
        // cleared while keeping the same map. The write below runs outside the lock.
        synchronized (manager) {
            if (((AtomicMarkableReference<KeyMap>)manager.keysRef).isMarked()) {
                skuToPurchase = ((KeyMap)((AtomicMarkableReference)manager.keysRef).getReference())
                        .snapshot();
                ((AtomicMarkableReference<KeyMap>)manager.keysRef).set(
                        (KeyMap) ((AtomicMarkableReference<KeyMap>)manager.keysRef).getReference(), false);
            }
        }

        // When nothing was marked, no keys are written.
        if (skuToPurchase != null) {
            KeyTarget client = (KeyTarget) manager.store;
            ((KeyWriter) client.writer).writeKeys((String) client.sessionId, skuToPurchase,
                    manager.internalKeys);
        }
                break;
            }
            case 10: {
        PendingWatcher watcher = (PendingWatcher) target;
        PendingResult pending = (PendingResult) watcher.pending;
        // The watcher is wrapped in a kind-15 BillingTask and added as a callback on its pending
        // result.
        BillingTask callback = new BillingTask(15, watcher);
        ((PendingResultImpl) pending).addCallback(callback);
                break;
            }
            case 11:          ((ClearTextEndIcon) target).animateIcon(true); break;
            case 12: {
        DropdownEndIcon dropdown = (DropdownEndIcon) target;
        // Reads the popup state once, then uses that value both for the icon's checked state and
        // for the cached popupShowing flag.
        boolean popupShowing = dropdown.autoCompleteView.isPopupShowing();
        dropdown.setEndIconChecked(popupShowing);
        dropdown.popupShowing = popupShowing;
                break;
            }
            case 13:          ((TextInputLayout) target).w.requestLayout(); break;
            case 16:          MaterialButton.a((MaterialButton) target); break;
            case 17:          ((CarouselLayoutManager) target).o0(); break;
        }
    }
}
