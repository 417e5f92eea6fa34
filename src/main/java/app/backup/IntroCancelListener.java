package app.backup;

import android.content.DialogInterface;

import com.raldetec.holydays.IntroActivity;

/**
 * Cancel handler that dismisses the dialog and finishes the activity.
 */
public final class IntroCancelListener
implements DialogInterface.OnCancelListener
{
    // the dialog we dismiss
    public final androidx.appcompat.app.AlertDialog dialog;
    // the activity we finish
    public final IntroActivity activity;

    public IntroCancelListener(final androidx.appcompat.app.AlertDialog dialog, final IntroActivity activity)
    {
        this.dialog   = dialog;
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface)
    {
        // The dialog is dismissed before the task is finished and removed from recents.
        this.dialog.dismiss();
        this.activity.finishAndRemoveTask();
    }
}
