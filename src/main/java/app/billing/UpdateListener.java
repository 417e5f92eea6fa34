/*
 * Reports the outcome of the in-app update flow to the owning InAppUpdateManager. A completed task
 * stops the owner's rotate animation, and an activity result sets updateFlowStarted and may show a
 * Snackbar.
 */
package app.billing;

import com.raldetec.holydays.R;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UpdateListener implements ActivityResultCallback<ActivityResult>, OnCompleteListener {
    public final InAppUpdateManager owner;

    public UpdateListener(InAppUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task it) {
        Intrinsics.checkNotNullParameter(it, "it");
        InAppUpdateManager.stopAnimation(owner.rotateAnimation);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ActivityResult activityResult = result;
        Intrinsics.checkNotNullParameter(activityResult, "result");
        int resultCode = activityResult.getResultCode();
        InAppUpdateManager manager = this.owner;
        // RESULT_OK (-1) marks the flow as started. Code 0 and code 1 clear the flag and show the
        // cancel or failure message. Any other code clears it silently.
        if (resultCode != -1) {
            if (resultCode == 0) {
                manager.updateFlowStarted = false;
                manager.showSnackbar(R.string.s_inapp_update_cancel, -1);
            } else if (resultCode != 1) {
                manager.updateFlowStarted = false;
            } else {
                manager.updateFlowStarted = false;
                // The failure message is passed 0 as the second argument, where the other messages
                // pass -1.
                manager.showSnackbar(R.string.s_inapp_update_failed, 0);
            }
        } else {
            manager.updateFlowStarted = true;
            manager.showSnackbar(R.string.s_inapp_update_start, -1);
        }
    }
}
