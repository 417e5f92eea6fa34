package app.billing;

import androidx.activity.result.ActivityResultCallback;

import app.backup.PrefsHelper;

import com.raldetec.holydays.pageSetting.SettingActivity;

/**
 * Result of the POST_NOTIFICATIONS request made by SettingActivity.toggleNotification (request code
 * 22). Granted: the pending reminder is switched on; refused: the list shows it still off.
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
            // The stored flag may already read "true" (a first start stores it so); the toggle must switch on
            PrefsHelper.putStringPref(activity, prefKey, "false");
            activity.toggleNotification(prefKey, tag);
        } else {
            activity.refreshSettingsList();
        }
    }
}
