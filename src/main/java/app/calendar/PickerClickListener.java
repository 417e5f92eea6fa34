/*
 * Dialog click handler that jumps the month screen to the year, era and month picked in three
 * spinners. The year text is turned into a number, shifted by era, and matched together with the
 * month position against the activity's monthDays list. On a match it refreshes the page index,
 * the stored preferences, the pager update task, the title and the arrows. The dialog is dismissed
 * either way.
 */
package app.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.raldetec.holydays.pageMonth.MonthActivity;

import app.backup.PrefsHelper;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public final class PickerClickListener implements DialogInterface.OnClickListener {

  public final Spinner yearSpinner;
  public final MonthActivity activity;
  public final Spinner eraSpinner;
  public final Spinner monthSpinner;

  public PickerClickListener(final Spinner yearSpinner, final MonthActivity ctx,
                             final Spinner eraSpinner, final Spinner monthSpinner) {
    super();
    this.yearSpinner = yearSpinner;
    this.activity = ctx;
    this.eraSpinner = eraSpinner;
    this.monthSpinner = monthSpinner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
      int defaultIndex = MonthActivity.DEFAULT_INDEX;
      Integer index = null;
      String yearText = this.yearSpinner.getSelectedItem().toString();
      int y;
      if (yearText == null) {
        y = 0;
      } else {
        // map localized digits to their numeric value before parsing
        int length = yearText.length();
        String digits = "";
        // Each character found in PrefsHelper.THAI_DIGITS is replaced by its index in that table;
        // other characters pass through unchanged.
        for (int i = 0; i < length; i++) {
          char ch = yearText.charAt(i);
          int digit = ArraysKt.indexOf(PrefsHelper.THAI_DIGITS, String.valueOf(ch));
          digits = digits + (digit > -1 ? String.valueOf(digit) : String.valueOf(ch));
        }
        // parseInt throws NumberFormatException if a non-digit is left or the text is empty.
        y = Integer.parseInt(digits);
      }
      // The year drops by 543 when a Thai-language activity has era position 0, or when any other
      // language has era position 1. For example, 600 becomes 57.
      if ((this.activity.isThaiLanguage && this.eraSpinner.getSelectedItemPosition() == 0)
        || (!this.activity.isThaiLanguage && this.eraSpinner.getSelectedItemPosition() == 1)) {
        y -= 543;
      }
      // Spinner positions start at 0, so the first month gives 1.
      int m = this.monthSpinner.getSelectedItemPosition() + 1;
      if (activity.monthDays != null) {
        int size = activity.monthDays.size();
        // The first matching entry wins; with no match, index stays null and only the dialog is
        // dismissed.
        for (int i = 0; i < size; i++) {
          MonthKey month = (MonthKey) activity.monthDays.get(i);
          if (month.year == y && month.month == m) {
            index = i;
            break;
          }
        }
      }
      if (index != null && index >= 0) {
        activity.currentPageIndex = index;
        Context context = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        PrefsHelper.putIntPref(m, context, "MonthSelected");
        Context context1 = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getApplicationContext(...)");
        PrefsHelper.putIntPref(y, context1, "YearSelected");
        // Because the click arrives on the UI thread, runOnUiThread runs the task at once, before
        // the lines below.
        activity.runOnUiThread(new MonthUpdateTask(activity, 2));

        ArrayList<MonthKey> arr = activity.monthDays;
        if (arr == null) {
          return;
        }

        MonthKey currentModel = (MonthKey) kotlin.collections.CollectionsKt.getOrNull(arr, activity.currentPageIndex);
        if (currentModel == null) {
          return;
        }
        activity.calendarState.setYear(currentModel.year);
        activity.calendarState.setMonthClamped(currentModel.month);
        activity.updateTitle();
        activity.updateNavArrows();
        activity.calendarState.getMonth();
      }

    dialog.dismiss();
  }
}
