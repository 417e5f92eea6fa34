/*
 * Runnable that runs one of three deferred intro steps on its host IntroPageBinder, chosen by
 * kind: open the language setting, ask for the notification permission, or open the finish
 * setting.
 */
package app.backup;

import androidx.core.content.ContextCompat;

// kind selects which deferred intro step runs.
public final class DeferredAction implements Runnable {
    public final int kind;
    public final IntroPageBinder host;

    public DeferredAction(IntroPageBinder introPageBinder, int i) {
        this.kind = i;
        this.host = introPageBinder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.settingsRepo.open(SettingItemType.LANGUAGE);
                break;
            case 1:
                IntroPageBinder introPageBinder = this.host;
                // Asks only when no request is pending and the permission is not granted, since
                // checkSelfPermission returns 0 for granted. The flag and the preference are set
                // before the request so a second run does not ask again.
                if (!introPageBinder.pendingFlag && ContextCompat.checkSelfPermission(introPageBinder.activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    introPageBinder.pendingFlag = true;
                    PrefsHelper.putBooleanPref(introPageBinder.activity, Boolean.TRUE, "K_IS_NOTIFICATION_PERMISSION_DIALOG_OPENED");
                    introPageBinder.scheduler.requestPermission("android.permission.POST_NOTIFICATIONS");
                }
                break;
            case 2:
                this.host.settingsRepo.open(SettingItemType.FINISH);
                break;
            // Unknown kinds fall back to the language step, the same as kind 0.
            default:
                this.host.settingsRepo.open(SettingItemType.LANGUAGE);
                break;
        }
    }
}
