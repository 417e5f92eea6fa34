/*
 * Routes the backup screen's clicks by kind. Kind 0 defers to the back-press dispatcher, and kind
 * 1 starts BackupSummaryTask as a coroutine. Every other kind opens the import document picker.
 */
package app.backup;

import android.view.View;

import com.raldetec.holydays.BackupRestoreActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Backup screen clicks: 0 the toolbar's back arrow, 1 Export (count, then confirm), 2 Import (pick a file). */
public final class BackupClickListener implements View.OnClickListener {
    public final BackupRestoreActivity activity;
    public final int kind;

    public BackupClickListener(BackupRestoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                // lifecycleScope cancels the task once the activity is destroyed; DEFAULT start
                // schedules it at once.
                BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupSummaryTask(activity, null, 0));
                break;
            // Any kind other than 0 and 1 ends here.
            default:
                // Documents of either MIME type can be picked.
                activity.importLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
                break;
        }
    }
}
