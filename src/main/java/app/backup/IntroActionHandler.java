/*
 * Kotlin callback for the intro screen whose kind selects the action on one IntroActivity. Kinds 0
 * and 1 record a boolean into the activity's flags, and kind 1 can also fade in a hint and launch
 * an IntroSaveBlock coroutine. Kind 2 forwards a setup page type, and any other kind stores the
 * pager position and recreates the activity.
 */
package app.backup;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.IntroActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class IntroActionHandler implements Function1 {

    public final int kind;
    public final IntroActivity activity;

    public IntroActionHandler(final IntroActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object arg) {
        Unit result = Unit.INSTANCE;
        IntroActivity act = activity;
        switch (kind) {
            case 0: {
                // Kinds 0 and 1 need a non-null Boolean argument, and the other kinds need a
                // SettingItemType, or the cast fails.
                boolean b = (Boolean) arg;
                act.unusedFlagV = true;
                act.resumedFlagW = b;
                return result;
            }
            case 1: {
                boolean b = (Boolean) arg;
                act.unusedFlagV = true;
                act.resumedFlagW = b;
                if (act.skipPreload) {
                    // Fade the hint view in
                    if (b) {
                        // checkNotNull throws if the hint view is not set, so kind 1 with
                        // skipPreload and a true argument needs that view bound first.
                        Intrinsics.checkNotNull(act.hintTextView);
                        act.hintTextView.setVisibility(View.VISIBLE);
                        Intrinsics.checkNotNull(act.hintTextView);
                        act.hintTextView.setAlpha(0.0f);
                        ObjectAnimator anim = ObjectAnimator.ofFloat(
                                act.hintTextView, View.ALPHA, 0.0f, 1.0f);
                        // The alpha is reset to 0 before the 5 ms fade, so the hint appears almost
                        // at once.
                        anim.setDuration(5L);
                        anim.start();
                    }
                    kotlinx.coroutines.CoroutineExceptionHandler.Key dispatcher = kotlinx.coroutines.CoroutineExceptionHandler.Key;
                    ErrorLogger launchBlock = new ErrorLogger(dispatcher, 2);
                    // The launch happens for both true and false. The ErrorLogger built from the
                    // CoroutineExceptionHandler key goes in as the context argument, with default
                    // start.
                    BuildersKt.launch(
                            act.coroutineScope,
                            launchBlock,
                            CoroutineStart.DEFAULT,
                            new IntroSaveBlock(act, b, null)
                    );
                }
                return result;
            }
            case 2: {
                SettingItemType pageType = (SettingItemType) arg;
                Intrinsics.checkNotNullParameter(pageType, "pageType");

                act.onSetupPageChanged(pageType);
                return result;
            }
            // Remember the current page and recreate the activity
            default: {
                SettingItemType pageType = (SettingItemType) arg;
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                int currentPos = 0;
                if (act.setupPager != null) {
                    ViewPager2 pager = act.setupPager;
                    currentPos = pager.getCurrentItem();
                }
                // Only the THEME page leaves pendingAdvance false. The pager position falls back
                // to 0 when there is no pager, and all three fields are written before recreate()
                // is called.
                act.pendingAdvance = (pageType != SettingItemType.THEME);
                act.inSetupFlow = true;
                act.savedSetupPageIndex = currentPos;
                act.recreate();
                return result;
            }
        }
    }
}
