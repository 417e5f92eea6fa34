/*
 * Dismisses the stored dialog when the view is clicked, whatever the kind. The default branch also
 * reads SettingActivity.requestCodeDefault before it dismisses.
 */
package app.ui.actions;

import android.app.Dialog;
import android.view.View;

import com.raldetec.holydays.pageSetting.SettingActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int kind;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                dialog.dismiss();
                return;
            default:
                int requestCodeDefault = SettingActivity.requestCodeDefault;
                dialog.dismiss();
        }
    }

}
