/*
 * Dialog click listener whose kind picks the action. Kind 0 asks the activity's export launcher to
 * create a zip file, and every other kind turns the activity's buttons back on.
 */
package app.backup;

import android.content.DialogInterface;

import com.raldetec.holydays.BackupRestoreActivity;

/**
 * Listener reused for several confirmation dialogs. Mode 0 starts the backup
 * export; other modes re-enable the buttons.
 */
public final class BackupDialogListener
        implements DialogInterface.OnClickListener {

    public final int kind;
    public final BackupRestoreActivity activity;

    public BackupDialogListener(final BackupRestoreActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final BackupRestoreActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The suggested file name is the activity's space-free app name with a fixed zip
                // suffix appended.
                activity.exportLauncher.launch(activity.getAppNameNoSpaces().concat("_note_backup_4.1.zip"));
                return;
            default:
                activity.setButtonsEnabled(true);
        }
    }
}
