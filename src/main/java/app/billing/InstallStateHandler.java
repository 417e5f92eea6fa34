/*
 * Receives Play Core install-state updates for an InAppUpdateManager and turns them into status
 * text and snackbars. While downloading, it writes a progress line into the manager's status text.
 * For DOWNLOADED it offers a restart. For INSTALLED and FAILED it resets the text, shows a
 * snackbar and unregisters itself. Any other status just resets the text.
 */
package app.billing;

import android.view.View;
import android.widget.TextView;

import com.raldetec.holydays.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.Arrays;
import java.util.Locale;

import app.backup.BaseActivity;

public final class InstallStateHandler implements InstallStateUpdatedListener {
    public final InAppUpdateManager manager;

    public InstallStateHandler(InAppUpdateManager inAppUpdateManager) {
        this.manager = inAppUpdateManager;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        InAppUpdateManager inAppUpdateManager = this.manager;
        BaseActivity activity = inAppUpdateManager.activity;
        int status = installState.installStatus();
        // 2 is InstallStatus.DOWNLOADING.
        if (status == 2) {
            long downloaded = installState.bytesDownloaded();
            long total = installState.totalBytesToDownload();
            // Skips the update while the total size is still unknown (0), which avoids dividing by
            // zero. The previous text stays in place.
            if (total > 0) {
                Locale locale = Locale.US;
                // Percent rounded to a whole number. For example, 5,242,880 of 20,971,520 bytes
                // gives "25".
                String percent = String.format(locale, "%.0f",
                        Arrays.copyOf(new Object[]{Float.valueOf((float) downloaded / total * 100)}, 1));
                long bytesPerUnit = 1024;
                String megabytes = String.format(locale, "%.0f",
                        Arrays.copyOf(new Object[]{Float.valueOf(total / bytesPerUnit / bytesPerUnit)}, 1));
                String str = new StringBuilder(activity.getString(R.string.s_update)).append(" (").append(percent).append("% of ").append(megabytes).append(" MB)").toString();
                TextView textView = inAppUpdateManager.statusText;
                if (textView != null) {
                    textView.setText(str);
                    return;
                }
                return;
            }
            return;
        }
        if (status == 11) {
            inAppUpdateManager.showRestartSnackbar();
            return;
        }
        // 4 is InstallStatus.INSTALLED. It is a final state, so the listener is removed after
        // reporting.
        if (status == 4) {
            TextView textView2 = inAppUpdateManager.statusText;
            if (textView2 != null) {
                textView2.setText(activity.getString(R.string.s_update));
            }
            inAppUpdateManager.showSnackbar(R.string.s_inapp_update_downloaded, 0);
            inAppUpdateManager.unregisterInstallListener();
            return;
        }
        // 5 is InstallStatus.FAILED. A retry action is added when the update manager exists, and
        // the listener is then removed.
        if (status == 5) {
            TextView textView3 = inAppUpdateManager.statusText;
            if (textView3 != null) {
                textView3.setText(activity.getString(R.string.s_update));
            }
            View anchorView = activity.findViewById(inAppUpdateManager.snackbarViewId);
            Snackbar snackbar = Snackbar.make(anchorView, R.string.s_inapp_update_failed, 0);
            if (inAppUpdateManager.appUpdateManager != null) {
                snackbar.setAction(snackbar.getContext().getText(R.string.s_inapp_update_retry), new ActionClickListener(inAppUpdateManager, 0));
            }
            snackbar.show();
            inAppUpdateManager.unregisterInstallListener();
            return;
        }
        // 1 is InstallStatus.PENDING. Like the remaining statuses, it only restores the plain
        // update label.
        if (status == 1) {
            TextView textView4 = inAppUpdateManager.statusText;
            if (textView4 != null) {
                textView4.setText(activity.getString(R.string.s_update));
                return;
            }
            return;
        }
        TextView textView5 = inAppUpdateManager.statusText;
        if (textView5 != null) {
            textView5.setText(activity.getString(R.string.s_update));
        }
    }
}
