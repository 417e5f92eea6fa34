/*
 * Kotlin one-argument callback that takes a percentage, rescales it according to mode and pushes
 * it to the activity's progress bar with animation. This lets one step fill the first 40 percent
 * of the same bar and another step fill the rest. It always returns Unit.
 */
package app.backup;

import com.raldetec.holydays.BackupRestoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Progress callback that maps a 0-100 percentage onto the backup/restore progress bar. */
public final class BackupProgressCallback
        implements Function1 {

    // Which progress mapping this instance uses: 0 = 40-100, 1 = 0-100 as is, other = 0-40.
    public final int mode;
    public final BackupRestoreActivity activity;

    public BackupProgressCallback(final BackupRestoreActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object percent) {
        final Unit unit = Unit.INSTANCE;
        final BackupRestoreActivity activity = this.activity;
        // The argument must be a non-null Integer; anything else fails on the cast or on unboxing.
        final int progress = (Integer) percent;
        switch (this.mode) {
            case 0:
                // This uses integer arithmetic: 50 gives 50*60/100 = 30, plus 40, which is 70. An
                // input of 0 gives 40, and 100 gives 100.
                activity.setProgress((progress * 60 / 100) + 40, true);
                return unit;
            case 1:
                activity.setProgress(progress, true);
                return unit;
            default:
                // Division truncates: 50 gives 20, 1 gives 0 and 100 gives 40.
                activity.setProgress(progress * 40 / 100, true);
                return unit;
        }
    }
}
