/*
 * Turns an action id into a no-argument callback that runs one settings action on the activity and
 * returns Unit, which matches the Function0 type of SettingItem.onClick.
 */
package app.settings;

import com.raldetec.holydays.pageSetting.SettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Maps actionId to a settings action. Ids 0 to 11 are listed. Every other id toggles
 * K_IS_SHOW_PATIMOK.
 * Each id acts for the row of the settings list it is given to: ids 0, 2, 3, 4, 5 and 8 belong to
 * the bell count, battery, language, test notification, theme and zodiac rows.
 */
public final class SettingSimpleAction implements Function0 {
    public final int actionId;
    public final SettingActivity activity;

    public SettingSimpleAction(SettingActivity settingActivity, int i) {
        this.actionId = i;
        this.activity = settingActivity;
    }

    @Override
    public final Object invoke() {
        // One Unit instance is returned from every case, because Function0 must produce a result
        // object.
        Unit unit = Unit.INSTANCE;
        SettingActivity settingActivity = this.activity;
        // The same actions exist in SettingTask under other ids. Ids 0 to 10 here match its 9, 11,
        // 12, 15, 13, 16, 17, 18, 19, 20 and 21. Id 11 matches its 0, and the default here matches
        // its 1, so changing one action may mean changing both classes.
        switch (this.actionId) {
            case 0:
                int i = SettingActivity.requestCodeDefault;
                settingActivity.showBellRingingDialog();
                return unit;
            case 1:
                int i2 = SettingActivity.requestCodeDefault;
                settingActivity.toggleAlarmClock();
                return unit;
            case 2:
                int i3 = SettingActivity.requestCodeDefault;
                settingActivity.showBatteryOptimizeDialog();
                return unit;
            case 3:
                int i4 = SettingActivity.requestCodeDefault;
                settingActivity.showLanguageDialog();
                return unit;
            case 4:
                int i5 = SettingActivity.requestCodeDefault;
                // Sends the test notification at once, with no dialog.
                settingActivity.sendTestNotification();
                return unit;
            case 5:
                int i6 = SettingActivity.requestCodeDefault;
                settingActivity.showThemeDialog();
                return unit;
            case 6:
                int i7 = SettingActivity.requestCodeDefault;
                // Display options go through toggleSettingAndRefresh. K_IS_SHOW_PATIMOK, in the
                // default case, uses toggleSetting instead.
                settingActivity.toggleSettingAndRefresh("WidgetTrans");
                return unit;
            case 7:
                int i8 = SettingActivity.requestCodeDefault;
                settingActivity.showWidgetGridIconDialog();
                return unit;
            case 8:
                int i9 = SettingActivity.requestCodeDefault;
                settingActivity.showZodiacDialog();
                return unit;
            case 9:
                int i10 = SettingActivity.requestCodeDefault;
                // Ids 6, 9, 10 and 11 each flip one display preference through
                // toggleSettingAndRefresh; only the key differs.
                settingActivity.toggleSettingAndRefresh("K_IS_SHOW_THAI_NUM");
                return unit;
            case 10:
                int i11 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSettingAndRefresh("K_IS_SHOW_DAYOFF");
                return unit;
            case 11:
                int i12 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSettingAndRefresh("K_IS_SHOW_ALL_SOLVITRA");
                return unit;
            default:
                int i13 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSetting("K_IS_SHOW_PATIMOK");
                return unit;
        }
    }
}
