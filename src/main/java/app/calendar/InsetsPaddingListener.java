package app.calendar;

import android.view.View;
import android.view.WindowManager;

import com.raldetec.holydays.pageMonth.MonthActivity;

import ma.h_2;

import app.ui.view.n_2;
import app.ui.view.s1_2;

/**
 * Applies window insets as view padding: mode 0 clears the padding, other modes pad by the insets
 * of type mask 519.
 */
public final class InsetsPaddingListener implements n_2 {
  public final int mode;

  public InsetsPaddingListener(int selector) {
    this.mode = selector;
  }

  @Override
  public s1_2 j(View v, s1_2 inset) {
    switch (mode) {
      case 0: {
        int defaultIndex = MonthActivity.DEFAULT_INDEX;
        h_2.e(v, "v");
        v.setPadding(0, 0, 0, 0);
        // The insets are returned as received, in both modes.
        return inset;
      }
      default: {
        int defaultIndex = MonthActivity.DEFAULT_INDEX;
        h_2.e(v, "v");

        l0.b_2 insets = inset.a.f(519);
        h_2.d(insets, "getInsets(...)");
        v.setPadding(insets.a, insets.b, insets.c, insets.d);
        return inset;
      }
    }
  }

  /**
   * Direct accessors for the window's display cutout mode field.
   */
  public static int getCutoutMode(WindowManager.LayoutParams param) {
    return param.layoutInDisplayCutoutMode;
  }

  public static void setCutoutMode(WindowManager.LayoutParams param, int val) {
    param.layoutInDisplayCutoutMode = val;
  }

}
