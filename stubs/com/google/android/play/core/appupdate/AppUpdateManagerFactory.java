// Stand-in for Play In-App Update's AppUpdateManagerFactory: the manager it makes reports that no
// update is available (UPDATE_NOT_AVAILABLE), so nothing is ever downloaded or installed.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoUpdateManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class NoUpdateManager implements AppUpdateManager {
        private static final String TAG = "PlayCore";
        private final Context context;
        private final CopyOnWriteArrayList<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        NoUpdateManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            Log.i(TAG, "getAppUpdateInfo(" + context.getPackageName() + "): no update available (stand-in)");
            return Tasks.forResult(new AppUpdateInfo(context.getPackageName(), AppUpdateInfo.UPDATE_NOT_AVAILABLE, AppUpdateInfo.STATUS_UNKNOWN, null));
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public Task<Void> completeUpdate() {
            // nothing was downloaded, so there is nothing to install
            return Tasks.forException(new IllegalStateException("No downloaded update to install"));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) {
            // only an available update can start a flow, and there never is one
            return false;
        }
    }
}
