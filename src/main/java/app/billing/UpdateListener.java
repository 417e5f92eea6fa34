package app.billing;

import com.raldetec.holydays.R;

import activityresult.ResultCallback;
import activityresult.ResultData;

import intrinsics.Preconditions;

import tasks.CompletionListener;
import tasks.TaskResult;

/**
 * Bridges the update activity's result and the task completion back to InAppUpdateManager.
 */
public final class UpdateListener implements ResultCallback, CompletionListener {
    public final InAppUpdateManager owner;

    public UpdateListener(InAppUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(TaskResult it) {
        Preconditions.checkNotNullParameter(it, "it");
        InAppUpdateManager.stopAnimation(owner.rotateAnimation);
    }

    @Override
    public void onResult(Object result) {
        ResultData activityResult = (ResultData) result;
        Preconditions.checkNotNullParameter(activityResult, "result");
        int resultCode = activityResult.resultCode;
        InAppUpdateManager manager = this.owner;
        // -1 starts the flow. 0 shows the cancel message. 1 shows the failure message with
        // duration 0. Any other code resets the flag silently.
        if (resultCode != -1) {
            if (resultCode == 0) {
                manager.updateFlowStarted = false;
                manager.showSnackbar(R.string.s_inapp_update_cancel, -1);
            } else if (resultCode != 1) {
                manager.updateFlowStarted = false;
            } else {
                manager.updateFlowStarted = false;
                manager.showSnackbar(R.string.s_inapp_update_failed, 0);
            }
        } else {
            manager.updateFlowStarted = true;
            manager.showSnackbar(R.string.s_inapp_update_start, -1);
        }
    }
}
