/*
 * Passes each permission request straight to the wrapped launcher. The grant result goes to the
 * callback registered with that launcher, not to this class.
 */
package app.scheduler;

import androidx.activity.result.ActivityResultLauncher;

/** TaskScheduler over an activity's RequestPermission launcher. */
public final class TaskSchedulerImpl implements TaskScheduler {
    public final ActivityResultLauncher<String> launcher;

    public TaskSchedulerImpl(ActivityResultLauncher<String> launcher) {
        this.launcher = launcher;
    }

    @Override
    public void requestPermission(String permission) {
        launcher.launch(permission);
    }
}
