/*
 * Window-insets listener that sets the padding of the view it is attached to. Mode 0 clears all
 * padding, and any other mode pads each side by the insets of type mask 519. Both return the
 * insets unconsumed. Two static helpers read and write the display-cutout mode of window layout
 * parameters.
 */
package app.calendar;

import android.view.View;
import android.view.WindowManager;

import com.raldetec.holydays.pageMonth.MonthActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
  public final int mode;

  public InsetsPaddingListener(int selector) {
    this.mode = selector;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat inset) {
    switch (mode) {
      case 0: {
        int defaultIndex = MonthActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(v, "v");
        v.setPadding(0, 0, 0, 0);
        return inset;
      }
      default: {
        int defaultIndex = MonthActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(v, "v");

        // getInsets merges the insets of every type in the mask, and each side becomes that side's
        // padding.
        Insets insets = inset.getInsets(519);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return inset;
      }
    }
  }

  public static int getCutoutMode(WindowManager.LayoutParams param) {
    return param.layoutInDisplayCutoutMode;
  }

  public static void setCutoutMode(WindowManager.LayoutParams param, int val) {
    param.layoutInDisplayCutoutMode = val;
  }

}
