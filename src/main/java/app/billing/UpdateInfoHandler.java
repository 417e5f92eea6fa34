/*
 * Decides what to do with the AppUpdateInfo returned to startUpdate. It launches a flexible update
 * flow when one is available and allowed, offers a restart when an update is already downloaded,
 * resumes a developer-triggered update already in progress, and otherwise stops the spinner. When
 * no update exists, it tells the user only if the check was user-initiated.
 */
package app.billing;

import android.content.IntentSender;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import com.raldetec.holydays.R;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfoHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final InAppUpdateManager manager;
    public final boolean showToast;

    public UpdateInfoHandler(InAppUpdateManager inAppUpdateManager, boolean showToast) {
        this.manager = inAppUpdateManager;
        this.showToast = showToast;
    }

    @Override
    public final Object invoke(Object obj) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        Intrinsics.checkNotNullParameter(updateInfo, "appUpdateInfo");
        InAppUpdateManager inAppUpdateManager = this.manager;
        ActivityResultLauncher<IntentSenderRequest> resultLauncher = inAppUpdateManager.resultLauncher;
        AppUpdateManager appUpdateManager = inAppUpdateManager.appUpdateManager;
        Integer stalenessValue = updateInfo.clientVersionStalenessDays();
        int availability = updateInfo.updateAvailability();
        // A null staleness counts as 0 days, so an update the store has just published still
        // passes the check below.
        int stalenessDays = stalenessValue != null ? stalenessValue.intValue() : 0;
        // 0 is UpdateAvailability.UNKNOWN and 1 is UPDATE_NOT_AVAILABLE. Both go to the final
        // branch.
        if (availability != 1 && availability != 0) {
            // 2 is UPDATE_AVAILABLE. AppUpdateOptions.defaultOptions(0) requests the FLEXIBLE
            // update type.
            if (availability == 2 && stalenessDays >= 0) {
                // Without an allowed flexible flow, control falls through to the status checks below.
                if (updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                    // Marked before launching, so the shared state already shows a flow in
                    // progress when the launcher's result callback runs.
                    inAppUpdateManager.updateFlowStarted = true;
                    try {
                        // lets the checked exception be caught
                        if (false) {
                            throw (IntentSender.SendIntentException) null;
                        }
                        Intrinsics.checkNotNull(appUpdateManager);
                        // The spinner is left running on this path. It is stopped only if
                        // launching throws.
                        appUpdateManager.startUpdateFlowForResult(updateInfo, resultLauncher, AppUpdateOptions.defaultOptions(0));
                    } catch (IntentSender.SendIntentException e) {
                        InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
                        e.printStackTrace();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            }
            // 11 is InstallStatus.DOWNLOADED, meaning an update is waiting, so a restart is
            // offered instead of a new download.
            if (updateInfo.installStatus() == 11) {
                inAppUpdateManager.showRestartSnackbar();
                InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
            } else if (availability == 3) {
                InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
                try {
                    // lets the checked exception be caught
                    if (false) {
                        throw (IntentSender.SendIntentException) null;
                    }
                    Intrinsics.checkNotNull(appUpdateManager);
                    appUpdateManager.startUpdateFlowForResult(updateInfo, resultLauncher, AppUpdateOptions.defaultOptions(0));
                } catch (IntentSender.SendIntentException e2) {
                    InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
                    e2.printStackTrace();
                }
            } else {
                InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
            }
        } else {
            // No update, or availability unknown. The spinner always stops, but the snackbar
            // appears only for user-initiated checks.
            InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
            if (this.showToast) {
                inAppUpdateManager.showSnackbar(R.string.s_inapp_update_not_available, 0);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
