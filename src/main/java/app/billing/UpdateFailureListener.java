package app.billing;

import com.raldetec.holydays.R;

import j$.util.Objects;

/**
 * Failure callback for the update-info task from startUpdate.
 */
public final class UpdateFailureListener implements k6.d_2 {

    public final InAppUpdateManager manager;
    public final boolean showToast;

    public UpdateFailureListener(InAppUpdateManager inAppUpdateManager, boolean showToast) {
        this.manager = inAppUpdateManager;
        this.showToast = showToast;
    }

    @Override
    public final void B(Exception exception) {
        InAppUpdateManager inAppUpdateManager = this.manager;
        // The spinner is stopped on every failure; the snackbar appears only when showToast is
        // set.
        InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
        Throwable cause = exception.getCause();
        exception.getMessage();
        exception.getStackTrace();
        Objects.toString(cause);
        boolean shouldShow = this.showToast;
        if (shouldShow) {
            inAppUpdateManager.showSnackbar(R.string.s_inapp_update_failed, -1);
        }
    }
}
