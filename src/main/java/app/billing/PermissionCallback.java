package app.billing;

import androidx.activity.result.ActivityResultCallback;

import com.raldetec.holydays.pageSetting.SettingActivity;

/**
 * Result of the POST_NOTIFICATIONS request made by SettingActivity.toggleNotification (request code
 * 22). Granted: the pending reminder is switched on again; refused: the list shows it still off.
 */
public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public final int requestCode;
    public final SettingActivity activity;

    public PermissionCallback(int requestCode, SettingActivity activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        String prefKey = activity.getPendingPrefKey();
        String tag = activity.getPendingTag();
        activity.setPendingPrefKey(null);
        activity.setPendingTag(null);
        if (Boolean.TRUE.equals(granted) && prefKey != null && tag != null) {
            activity.toggleNotification(prefKey, tag);
        } else {
            activity.refreshSettingsList();
        }
    }
}
