/*
 * Drives Play Core in-app updates for one BaseActivity and reports progress through snackbars
 * anchored on the view with id snackbarViewId. checkForUpdate is a quiet check that only offers a
 * restart when an update has already been downloaded. startUpdate is the user-driven path: it
 * checks connectivity, optionally spins an icon, registers InstallStateHandler once, and hands the
 * update info to UpdateInfoHandler, UpdateFailureListener and UpdateListener on the main thread.
 * Those callbacks share the fields statusText, rotateAnimation and updateFlowStarted, which
 * startUpdate sets before any of them can run.
 */
package app.billing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetec.holydays.R;

import app.backup.BaseActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class InAppUpdateManager {
    public final AppUpdateManager appUpdateManager;
    public final BaseActivity activity;
    /**
     * Registered in the constructor. AndroidX requires result launchers to be registered before
     * the activity is started, so this manager must be created during the activity's setup.
     */
    public final ActivityResultLauncher<IntentSenderRequest> resultLauncher;

    public final int snackbarViewId;
    /**
     * Set by each startUpdate call. The callbacks null-check it because startUpdate may receive a
     * null view.
     */
    public TextView statusText;
    /**
     * Created lazily on the first online startUpdate and checked there so that only one listener
     * is registered.
     */
    public InstallStateHandler installStateListener;
    public RotateAnimation rotateAnimation;
    /**
     * Reset to false at the start of each startUpdate, and set to true by UpdateInfoHandler when a
     * flexible flow is launched.
     */
    public boolean updateFlowStarted;

    public InAppUpdateManager(BaseActivity activity, int snackbarViewId) {
        Context context = activity;
        this.activity = activity;
        this.snackbarViewId = snackbarViewId;
        this.resultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new UpdateListener(this));
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public final void showRestartSnackbar() {
        BaseActivity activity = this.activity;
        View anchorView = activity.findViewById(this.snackbarViewId);
        // -2 is Snackbar.LENGTH_INDEFINITE, so the restart prompt stays visible until it is acted
        // on or dismissed.
        Snackbar snackbar = Snackbar.make(anchorView, R.string.s_inapp_update_downloaded, -2);
        if (this.appUpdateManager != null) {
            snackbar.setAction(snackbar.getContext().getText(R.string.s_inapp_update_restart), new ActionClickListener(this, 2));
        }
        snackbar.show();
    }

    /**
     * duration takes Snackbar constants, for example 0 for LENGTH_LONG and -1 for LENGTH_SHORT.
     * Every snackbar shown this way carries the Play Store action.
     */
    public final void showSnackbar(int messageRes, int duration) {
        BaseActivity activity = this.activity;
        activity.getString(messageRes);
        String string = activity.getString(messageRes);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        View anchorView = activity.findViewById(this.snackbarViewId);
        Snackbar snackbar = Snackbar.make(anchorView, string, duration);
        snackbar.setAction(activity.getString(R.string.s_open_playstore), new ActionClickListener(this, 1));
        snackbar.show();
    }

    public final void unregisterInstallListener() {
        AppUpdateManager updateManager = this.appUpdateManager;
        // Does nothing when no listener was ever registered.
        if (updateManager == null || this.installStateListener == null) {
            return;
        }
        InstallStateHandler installStateHandler = this.installStateListener;
        Intrinsics.checkNotNull(installStateHandler);
        // Synchronises on the same manager instance that startUpdate locks when registering, so
        // registration and removal do not interleave.
        synchronized (updateManager) {
            updateManager.unregisterListener(installStateHandler);
        }
    }

    public final void checkForUpdate() {
        AppUpdateManager updateManager = this.appUpdateManager;
        if (updateManager != null) {
            Task<AppUpdateInfo> infoTask = updateManager.getAppUpdateInfo();
            Intrinsics.checkNotNullExpressionValue(infoTask, "getAppUpdateInfo(...)");
            // Kind 0 of DispatchFunction shows the restart snackbar only when the returned install
            // status is DOWNLOADED.
            DispatchFunction restartCheck = new DispatchFunction(0, this);
            // Only a success listener is attached, so a failed quiet check produces no message.
            infoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new TaskSuccessListener(1, restartCheck));
        }
    }

    public final void startUpdate(ImageView imageView, TextView textView, boolean showToast) {
        NetworkCapabilities networkCapabilities;
        this.statusText = textView;
        this.updateFlowStarted = false;
        BaseActivity activity = this.activity;
        Object systemService = activity.getSystemService("connectivity");
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        // Without a connectivity service the device is treated as offline.
        if (connectivityManager == null) {
            if (showToast) {
                showSnackbar(R.string.internet_error, 0);
                return;
            }
            return;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        // Accepts the active network only if it uses cellular (0), Wi-Fi (1), Bluetooth (2),
        // Ethernet (3) or VPN (4) transport. Any other transport is treated like having no
        // network.
        if (activeNetwork != null && (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null && (networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(2) || networkCapabilities.hasTransport(4))) {
            // The spinner is shown only for user-initiated checks, matching when failures are
            // reported.
            if (showToast) {
                // Rotates a full turn about the view's own centre once per second at constant
                // speed, repeating indefinitely until stopAnimation ends it.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setDuration(1000L);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatCount(-1);
                if (imageView != null) {
                    imageView.startAnimation(rotateAnimation);
                }
                this.rotateAnimation = rotateAnimation;
            }
            // Registered only once per manager, so repeated startUpdate calls do not stack
            // duplicate install-state listeners.
            if (this.installStateListener == null) {
                InstallStateHandler installStateHandler = new InstallStateHandler(this);
                this.installStateListener = installStateHandler;
                AppUpdateManager updateManager = this.appUpdateManager;
                Intrinsics.checkNotNull(updateManager);
                synchronized (updateManager) {
                    updateManager.registerListener(installStateHandler);
                }
            }
            AppUpdateManager updateManager2 = this.appUpdateManager;
            Intrinsics.checkNotNull(updateManager2);
            Task<AppUpdateInfo> infoTask = updateManager2.getAppUpdateInfo();
            Intrinsics.checkNotNullExpressionValue(infoTask, "getAppUpdateInfo(...)");
            // showToast is passed on so that the success and failure handlers only talk to the
            // user when the check was user-initiated.
            UpdateInfoHandler updateInfoHandler = new UpdateInfoHandler(this, showToast);
            TaskSuccessListener successListener = new TaskSuccessListener(0, updateInfoHandler);
            Executor mainExecutor = TaskExecutors.MAIN_THREAD;
            infoTask.addOnSuccessListener(mainExecutor, successListener);
            infoTask.addOnFailureListener(mainExecutor, new UpdateFailureListener(this, showToast));
            UpdateListener completeListener = new UpdateListener(this);
            // All three listeners run on the main thread because they touch views and snackbars.
            infoTask.addOnCompleteListener(mainExecutor, completeListener);
            return;
        }
        // Reached when there is no active network, its capabilities are unknown, or none of the
        // accepted transports is present.
        if (showToast) {
            showSnackbar(R.string.internet_error, 0);
        }
    }

    /**
     * Sets the repeat count to 0 instead of cancelling. This ends the infinite repeat while the
     * running turn finishes, and fillAfter keeps the final frame.
     */
    public static void stopAnimation(RotateAnimation rotateAnimation) {
        if (rotateAnimation != null) {
            rotateAnimation.setRepeatCount(0);
        }
    }
}
