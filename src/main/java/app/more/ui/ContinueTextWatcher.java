package app.more.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.forms.ContinueFormViews;

import com.raldetec.holydays.pageMore.MoreActivity;
import com.google.android.material.button.MaterialButton;

import kotlin.text.StringsKt;

/**
 * TextWatcher that re-evaluates the continue button whenever the text of one of the form fields
 * changes.
 */
public final class ContinueTextWatcher implements TextWatcher {

  public final int kind;
  public final MoreActivity activity;
  public final ContinueFormViews views;

  public ContinueTextWatcher(MoreActivity activity, ContinueFormViews views, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.views = views;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  /**
   * Runs on every edit to either field and sends both current values, so the button state never
   * depends on which field changed.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    MaterialButton button = (MaterialButton) views.btnContinue;
    // Only the first field's text is trimmed before it is passed on; the second is passed
    // as typed.
    String first = StringsKt.trim(((EditText) views.firstInput).getText().toString()).toString();
    String second = ((EditText) views.secondInput).getText().toString();
    activity.styleRatingButton(button, first, second);
  }

  @Override
  public void afterTextChanged(Editable s) {}

  private void onBeforeChangedText(int start, int count, int after, CharSequence s) {
    /* unused */
  }

  private void onAfterChangedText(Editable s) {
    /* unused */
  }

  private void onBeforeChanged(int start, int count, int after, CharSequence s) {
    /* unused */
  }

  private void onAfterChanged(Editable s) {
    /* unused */
  }
}
