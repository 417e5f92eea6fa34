/*
 * A dialog cancel listener that calls setButtonsEnabled(true) on its backup/restore activity, so
 * the buttons work again after the user cancels.
 */
package app.backup;

import android.content.DialogInterface;

import com.raldetec.holydays.BackupRestoreActivity;

public final class BackupCancelListener implements DialogInterface.OnCancelListener {
    public final BackupRestoreActivity activity;

    public BackupCancelListener(BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i2 = BackupRestoreActivity.NO_FLAGS;
        this.activity.setButtonsEnabled(true);
    }
}
