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

import app.backup.b0_2;

/**
 * Drives the in-app update check for one activity: network check, spinner, install-state listener,
 * and snackbars anchored on snackbarViewId.
 */
public final class InAppUpdateManager {
    public final n7.e_2 appUpdateManager;
    public final b0_2 activity;
    public final f.g_2 resultLauncher;

    public final int snackbarViewId;
    public TextView statusText;
    public InstallStateHandler installStateListener;
    public RotateAnimation rotateAnimation;
    public boolean updateFlowStarted;

    public InAppUpdateManager(b0_2 activity, int snackbarViewId) {
        Context context = activity;
        this.activity = activity;
        this.snackbarViewId = snackbarViewId;
        // The result launcher is registered here in the constructor, before any update flow can
        // use it.
        this.resultLauncher = (f.g_2) activity.n(new g.a_2(5), new UpdateListener(this));
        k6.o_2 managerHolder;
        // the shared holder is created once for the whole process
        synchronized (n7.b_2.class) {
            if (n7.b_2.a == null) {
                Context applicationContext;
                // Prefers the application context and falls back to the activity when none is
                // returned. The first caller's context is the one kept.
                f4.k_2 contextWrapper = new f4.k_2((applicationContext = activity.getApplicationContext()) != null ? applicationContext
                        : context, 2);
                n7.b_2.a = new k6.o_2(contextWrapper);
            }
            managerHolder = n7.b_2.a;
        }
        this.appUpdateManager = (n7.e_2) ((o7.c_2) managerHolder.s).a();
    }

    public final void showRestartSnackbar() {
        b0_2 activity = this.activity;
        View anchorView = activity.findViewById(this.snackbarViewId);
        k7.k_2 snackbar = k7.k_2.g(anchorView, R.string.s_inapp_update_downloaded, -2);
        if (this.appUpdateManager != null) {
            // The restart action is only added when an update manager exists.
            snackbar.i(snackbar.h.getText(R.string.s_inapp_update_restart), new ActionClickListener(this, 2));
        }
        snackbar.j();
    }

    public final void showSnackbar(int messageRes, int duration) {
        b0_2 activity = this.activity;
        activity.getString(messageRes);
        String string = activity.getString(messageRes);
        ma.h_2.d(string, "getString(...)");
        View anchorView = activity.findViewById(this.snackbarViewId);
        k7.k_2 snackbar = k7.k_2.h(anchorView, string, duration);
        // Every snackbar from here carries the Play Store action, failure messages included.
        snackbar.i(activity.getString(R.string.s_open_playstore), new ActionClickListener(this, 1));
        snackbar.j();
    }

    public final void unregisterInstallListener() {
        n7.e_2 updateManager = this.appUpdateManager;
        if (updateManager == null || this.installStateListener == null) {
            return;
        }
        InstallStateHandler installStateHandler = this.installStateListener;
        ma.h_2.b(installStateHandler);
        // Locks on the manager, as registration in startUpdate does. installStateListener keeps
        // its value afterwards, so startUpdate skips its registration step on later calls.
        synchronized (updateManager) {
            updateManager.b.b(installStateHandler);
        }
    }

    public final void checkForUpdate() {
        n7.e_2 updateManager = this.appUpdateManager;
        if (updateManager != null) {
            k6.p_2 infoTask = updateManager.a();
            ma.h_2.d(infoTask, "getAppUpdateInfo(...)");
            DispatchFunction restartCheck = new DispatchFunction(0, this);
            // Quiet check: no spinner and no failure listener, and only status 11 leads to any UI.
            infoTask.b(k6.i_2.a, new TaskSuccessListener(1, restartCheck));
        }
    }

    public final void startUpdate(ImageView imageView, TextView textView, boolean showToast) {
        NetworkCapabilities networkCapabilities;
        // statusText and updateFlowStarted are reset on every call.
        this.statusText = textView;
        this.updateFlowStarted = false;
        b0_2 activity = this.activity;
        Object systemService = activity.getSystemService("connectivity");
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        if (connectivityManager == null) {
            if (showToast) {
                showSnackbar(R.string.internet_error, 0);
                return;
            }
            return;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        // An active network with any of transport types 0 to 4 counts as online. Anything else
        // gets the internet error when showToast is set.
        if (activeNetwork != null && (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null && (networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(2) || networkCapabilities.hasTransport(4))) {
            if (showToast) {
                // The spinner runs only for user-started checks: one full turn per second,
                // repeated until stopAnimation.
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
            // The install-state listener is registered at most once per manager.
            if (this.installStateListener == null) {
                InstallStateHandler installStateHandler = new InstallStateHandler(this);
                this.installStateListener = installStateHandler;
                n7.e_2 updateManager = this.appUpdateManager;
                ma.h_2.b(updateManager);
                synchronized (updateManager) {
                    updateManager.b.a(installStateHandler);
                }
            }
            n7.e_2 updateManager2 = this.appUpdateManager;
            ma.h_2.b(updateManager2);
            k6.p_2 infoTask = updateManager2.a();
            ma.h_2.d(infoTask, "getAppUpdateInfo(...)");
            UpdateInfoHandler updateInfoHandler = new UpdateInfoHandler(this, showToast);
            TaskSuccessListener successListener = new TaskSuccessListener(0, updateInfoHandler);
            f4.q_2 mainExecutor = k6.i_2.a;
            // Success, failure and completion listeners all run on the same executor.
            infoTask.b(mainExecutor, successListener);
            infoTask.a(mainExecutor, new UpdateFailureListener(this, showToast));
            UpdateListener completeListener = new UpdateListener(this);
            k6.l_2 completeEntry = new k6.l_2(mainExecutor, completeListener);
            infoTask.b.f(completeEntry);
            infoTask.o();
            return;
        }
        if (showToast) {
            showSnackbar(R.string.internet_error, 0);
        }
    }

    public static void stopAnimation(RotateAnimation rotateAnimation) {
        if (rotateAnimation != null) {
            // A repeat count of 0 lets the current turn finish instead of cutting it off, and
            // fillAfter keeps the end angle.
            rotateAnimation.setRepeatCount(0);
        }
    }
}
