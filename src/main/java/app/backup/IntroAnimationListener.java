/*
 * Starts an intro step coroutine when an animation begins; end and repeat events are ignored.
 */
package app.backup;

import android.view.animation.Animation;

import com.raldetec.holydays.IntroActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

public final class IntroAnimationListener implements Animation.AnimationListener {
    public final IntroActivity activity;

    public IntroAnimationListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "arg0");
        int i = IntroActivity.defaultZero;
        // Launches IntroStepTask on the activity's coroutine scope with default start; a failure
        // inside it goes to ErrorLogger kind 4 rather than propagating.
        BuildersKt.launch(this.activity.coroutineScope, new ErrorLogger(CoroutineExceptionHandler.Key, 4), CoroutineStart.DEFAULT, new IntroStepTask(this.activity, null, 5));
    }
}
