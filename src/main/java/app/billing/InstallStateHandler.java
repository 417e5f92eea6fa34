package app.billing;

import android.view.View;
import android.widget.TextView;

import com.raldetec.holydays.R;
import com.google.android.play.core.install.zza;

import java.util.Arrays;
import java.util.Locale;

import o.d0_2;

import app.backup.b0_2;

/**
 * Install-state listener registered once per manager in startUpdate. It shows progress in
 * statusText and ends with a snackbar.
 */
public final class InstallStateHandler {
    public final InAppUpdateManager manager;

    public InstallStateHandler(InAppUpdateManager inAppUpdateManager) {
        this.manager = inAppUpdateManager;
    }

    public final void onInstallStateUpdate(zza installState) {
        InAppUpdateManager inAppUpdateManager = this.manager;
        b0_2 activity = inAppUpdateManager.activity;
        int status = installState.a;
        if (status == 2) {
            long downloaded = installState.b;
            long total = installState.c;
            // A total of 0 or less leaves the label unchanged and avoids dividing by zero.
            if (total > 0) {
                Locale locale = Locale.US;
                String percent = String.format(locale, "%.0f",
                        Arrays.copyOf(new Object[]{Float.valueOf((float) downloaded / total * 100)}, 1));
                long bytesPerUnit = 1024;
                // Long division runs before the float conversion, so megabytes round down:
                // 20,971,520 bytes shows 20, and 1,572,864 shows 1. With 5,242,880 downloaded of
                // 20,971,520 the label reads "(25% of 20 MB)".
                String megabytes = String.format(locale, "%.0f",
                        Arrays.copyOf(new Object[]{Float.valueOf(total / bytesPerUnit / bytesPerUnit)}, 1));
                String str = d0_2.m(activity.getString(R.string.s_update), " (", percent, "% of ", megabytes).append(" MB)").toString();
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
        if (status == 4) {
            TextView textView2 = inAppUpdateManager.statusText;
            if (textView2 != null) {
                textView2.setText(activity.getString(R.string.s_update));
            }
            inAppUpdateManager.showSnackbar(R.string.s_inapp_update_downloaded, 0);
            // Statuses 4 and 5 end the listener's job: it is removed after the snackbar, and
            // statusText falls back to the plain label.
            inAppUpdateManager.unregisterInstallListener();
            return;
        }
        if (status == 5) {
            TextView textView3 = inAppUpdateManager.statusText;
            if (textView3 != null) {
                textView3.setText(activity.getString(R.string.s_update));
            }
            View anchorView = activity.findViewById(inAppUpdateManager.snackbarViewId);
            k7.k_2 snackbar = k7.k_2.g(anchorView, R.string.s_inapp_update_failed, 0);
            // The retry action is only offered while an update manager exists.
            if (inAppUpdateManager.appUpdateManager != null) {
                snackbar.i(snackbar.h.getText(R.string.s_inapp_update_retry), new ActionClickListener(inAppUpdateManager, 0));
            }
            snackbar.j();
            inAppUpdateManager.unregisterInstallListener();
            return;
        }
        if (status == 1) {
            TextView textView4 = inAppUpdateManager.statusText;
            if (textView4 != null) {
                textView4.setText(activity.getString(R.string.s_update));
                return;
            }
            return;
        }
        // Any other status resets the label.
        TextView textView5 = inAppUpdateManager.statusText;
        if (textView5 != null) {
            textView5.setText(activity.getString(R.string.s_update));
        }
    }
}
