/*
 * Handles a failed update-info request from startUpdate by stopping the spinner. A short snackbar,
 * with the Play Store action added by showSnackbar, appears only when the check was
 * user-initiated.
 */
package app.billing;

import com.raldetec.holydays.R;

import java.util.Objects;

import com.google.android.gms.tasks.OnFailureListener;

public final class UpdateFailureListener implements OnFailureListener {

    public final InAppUpdateManager manager;
    public final boolean showToast;

    public UpdateFailureListener(InAppUpdateManager inAppUpdateManager, boolean showToast) {
        this.manager = inAppUpdateManager;
        this.showToast = showToast;
    }

    @Override
    public final void onFailure(Exception exception) {
        InAppUpdateManager inAppUpdateManager = this.manager;
        InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
        Throwable cause = exception.getCause();
        exception.getMessage();
        exception.getStackTrace();
        Objects.toString(cause);
        boolean shouldShow = this.showToast;
        // -1 is Snackbar.LENGTH_SHORT. Quiet background checks fail without any message.
        if (shouldShow) {
            inAppUpdateManager.showSnackbar(R.string.s_inapp_update_failed, -1);
        }
    }
}
