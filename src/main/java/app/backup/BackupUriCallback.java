package app.backup;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.raldetec.holydays.BackupRestoreActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The document the user picked: kind 0 the new export file (CreateDocument), kind 1 the backup to
 * import (OpenDocument). No document (the picker was closed) leaves the screen as it is.
 */
public final class BackupUriCallback implements ActivityResultCallback<Uri> {
    public final BackupRestoreActivity activity;
    public final int kind;

    public BackupUriCallback(BackupRestoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        activity.setButtonsEnabled(false);
        activity.showProgress();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupFileTask(activity, uri, kind));
    }
}
