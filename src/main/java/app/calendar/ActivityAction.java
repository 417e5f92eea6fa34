/*
 * Runnable that adjusts the note sheet of the month screen. Action 0 asks the activity to lay the
 * sheet out, passing the animate flag on. Any other action refreshes the peek height, collapses
 * the sheet through its behavior and, when animate is set, scrolls the sheet content back to the
 * top.
 */
package app.calendar;

import androidx.core.widget.NestedScrollView;

import com.raldetec.holydays.pageMonth.MonthActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityAction implements Runnable {
  public final MonthActivity activity;
  public final boolean animate;
  public final int action;

  public ActivityAction(MonthActivity activity, boolean animate, int action) {
    this.action = action;
    this.activity = activity;
    this.animate = animate;
  }

  @Override
  public final void run() {
    int defaultIndex;
    boolean animate = this.animate;
    MonthActivity activity = this.activity;
    switch (action) {
      case 0:
        defaultIndex = MonthActivity.DEFAULT_INDEX;
        activity.requestSheetLayout(animate);
        break;
      default:
        defaultIndex = MonthActivity.DEFAULT_INDEX;
        activity.updateSheetPeekHeight();

        try {
          BottomSheetBehavior noteSheetBehavior = activity.noteSheetBehavior;
          if (noteSheetBehavior != null) {
            noteSheetBehavior.setState(4);
          } else {
            // An unset behavior throws here, and the catch below swallows it, so the scroll-to-top
            // step still runs.
            Intrinsics.throwUninitializedPropertyAccessException("noteSheetBehavior");
            throw null;
          }
        } catch (Exception ignored) {
          // failures to collapse the sheet are ignored
        }
        if (animate) {
          NestedScrollView sheet = activity.noteSheetScroll;
          // Only the scroll view is null-checked, so a missing one just skips the scroll.
          if (sheet != null) {
            sheet.scrollTo(0, 0);
          }
        }
    }
  }
}
