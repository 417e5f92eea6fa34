package app.more.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldetec.holydays.pageMore.MoreActivity;

import androidx.appcompat.app.AlertDialog;

/**
 * Click listener for the More screen.
 *
 * <p>kind:
 *
 * <ul>
 *   <li>0: focus the clicked view and show the keyboard
 *   <li>other: dismiss the active dialog
 * </ul>
 */
public final class MoreClickHandler implements View.OnClickListener {

  public final int kind;
  public final MoreActivity activity;

  public MoreClickHandler(MoreActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Any kind other than 0 dismisses the activity's dialog, if one is open.
    switch (kind) {
      case 0 -> {
        // Focus is requested first so the keyboard opens for this view; without an input method
        // manager only the focus changes.
        view.requestFocus();
        Object service = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm =
            service instanceof InputMethodManager ? (InputMethodManager) service : null;
        if (imm != null) {
          imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
      }

      default -> {
        AlertDialog dialog = activity.dialog;
        if (dialog != null) dialog.dismiss();
      }
    }
  }
}
