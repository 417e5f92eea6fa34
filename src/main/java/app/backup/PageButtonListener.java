package app.backup;

import android.view.View;
import androidx.core.content.ContextCompat;


/**
 * Intro page buttons: 0 battery page "go to settings", 1 battery page skip/finish, 2 notification
 * page "enable", 3 theme page next.
 */
public final class PageButtonListener implements View.OnClickListener {
    public final IntroPageBinder binder;
    public final int kind;

    public PageButtonListener(IntroPageBinder binder, int kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IntroPageBinder binder = this.binder;
        switch (kind) {
            case 0:
                binder.openAppDetails();
                break;
            case 1:
                binder.settingsRepo.open(SettingItemType.BATTERY);
                break;
            case 2:
                // not asked yet: ask; asked or switched off for the app: the system settings
                if (!binder.pendingFlag && ContextCompat.checkSelfPermission(binder.activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    new DeferredAction(binder, 1).run();
                } else {
                    binder.openNotificationSettings();
                }
                break;
            default:
                binder.settingsRepo.open(SettingItemType.THEME);
                break;
        }
    }
}
