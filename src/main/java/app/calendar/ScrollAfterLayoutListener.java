/*
 * A one-shot global-layout listener for the note sheet. On the first layout pass it unregisters
 * itself and posts an ActivityAction of kind 1, carrying scrollToTop, onto the sheet. noteSheet
 * must be initialized, or each access throws.
 */
package app.calendar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.raldetec.holydays.pageMonth.MonthActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MonthActivity activity;
    public final boolean scrollToTop;

    public ScrollAfterLayoutListener(MonthActivity monthActivity, boolean z4) {
        this.activity = monthActivity;
        this.scrollToTop = z4;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        MonthActivity monthActivity = this.activity;
        View view = monthActivity.noteSheet;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noteSheet");
            throw null;
        }
        // A ViewTreeObserver that is no longer alive throws when it is used, so removal is
        // attempted only on a live one.
        if (view.getViewTreeObserver().isAlive()) {
            View view2 = monthActivity.noteSheet;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noteSheet");
                throw null;
            }
            view2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        View view3 = monthActivity.noteSheet;
        if (view3 != null) {
            // Posting defers the action to the sheet's message queue instead of running it inside
            // the layout callback.
            view3.post(new ActivityAction(monthActivity, this.scrollToTop, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("noteSheet");
            throw null;
        }
    }
}
