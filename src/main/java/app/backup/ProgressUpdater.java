/*
 * Runnable that carries one progress value and an animation flag, and applies them to the
 * activity's backup progress indicator when run.
 */
package app.backup;

import com.raldetec.holydays.BackupRestoreActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressUpdater
        implements Runnable {

    public final BackupRestoreActivity activity;
    public final int progress;
    public final boolean animated;

    public ProgressUpdater(final BackupRestoreActivity activity,
                           final int progress,
                           final boolean animated) {
        this.activity = activity;
        this.progress = progress;
        this.animated = animated;
    }

    @Override
    public final void run() {
        final LinearProgressIndicator indicator = this.activity.progressIndicator;
        // A null indicator throws the Kotlin uninitialized-property error naming progressBackup,
        // so run this only after the activity has set it.
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBackup");
            throw null;
        }
        indicator.setProgressCompat(progress, animated);
    }
}
