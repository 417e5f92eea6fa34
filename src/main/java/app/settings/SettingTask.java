/*
 * Turns an action id into a no-argument callback that runs one settings action on SettingActivity
 * and returns Unit. The action may toggle a preference, open a dialog or time picker, switch a
 * notification on or off, or just refresh the list.
 */
package app.settings;

import app.backup.PrefsHelper;

import com.raldetec.holydays.pageSetting.SettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Maps actionId to one settings action on the activity. Ids 22 to 28 repeat the actions of 14, 2,
 * 3, 4, 5, 6 and 7. Any id above 28 behaves like 8.
 * Each id acts for the row of ObjectBridge.getPages it is given to: ids 9, 12, 13, 15, 16 and 19
 * belong to the bell count, battery, test notification, language, theme and zodiac rows.
 */
public final class SettingTask implements Function0 {
    public final int actionId;
    public final SettingActivity activity;

    public SettingTask(SettingActivity settingActivity, int i) {
        this.actionId = i;
        this.activity = settingActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SettingActivity settingActivity = this.activity;
        switch (this.actionId) {
            case 0:
                int i = SettingActivity.requestCodeDefault;
                // Display toggles like this one go through toggleSettingAndRefresh, while
                // K_IS_SHOW_PATIMOK in case 1 and bNoPreloadPage in cases 4 and 25 use
                // toggleSetting.
                settingActivity.toggleSettingAndRefresh("K_IS_SHOW_ALL_SOLVITRA");
                return unit;
            case 1:
                int i2 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSetting("K_IS_SHOW_PATIMOK");
                return unit;
            case 2:
                int i3 = SettingActivity.requestCodeDefault;
                // K_IS_SHOW_PROVERB counts as true while unset, so the first tap stores false and
                // each later tap stores the opposite of the stored value. The list is refreshed
                // after the write.
                PrefsHelper.putBooleanPref(settingActivity, !(PrefsHelper.hasPref(settingActivity, "K_IS_SHOW_PROVERB") ? PrefsHelper.getBooleanPref(settingActivity, "K_IS_SHOW_PROVERB") : true), "K_IS_SHOW_PROVERB");
                settingActivity.refreshSettingsList();
                return unit;
            case 3:
                int i4 = SettingActivity.requestCodeDefault;
                // Each time picker pairs a time preference with a notification tag: tTomorrowTime
                // with PRE_TODAY_WANPRA_TAG here and in case 24, and tTodayTime with
                // TODAY_WANPRA_TAG in cases 7 and 28.
                settingActivity.showTimePicker("tTomorrowTime", "PRE_TODAY_WANPRA_TAG");
                return unit;
            case 4:
                int i5 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSetting("bNoPreloadPage");
                return unit;
            case 5:
                int i6 = SettingActivity.requestCodeDefault;
                settingActivity.showNotifyDayInAdvanceDialog();
                return unit;
            case 6:
                int i7 = SettingActivity.requestCodeDefault;
                // Each notification switch passes its enabling preference together with its tag:
                // isTodayNotify with TODAY_WANPRA_TAG here and in case 27, and isTomorrowNotify
                // with PRE_TODAY_WANPRA_TAG in cases 14 and 22.
                settingActivity.toggleNotification("isTodayNotify", "TODAY_WANPRA_TAG");
                return unit;
            case 7:
                int i8 = SettingActivity.requestCodeDefault;
                settingActivity.showTimePicker("tTodayTime", "TODAY_WANPRA_TAG");
                return unit;
            case 8:
                int i9 = SettingActivity.requestCodeDefault;
                // Case 8 and the default both open the sound dialog, so negative ids also end up
                // showing it.
                settingActivity.showNotifySoundDialog();
                return unit;
            case 9:
                int i10 = SettingActivity.requestCodeDefault;
                // Cases 9 to 21 run the same actions as SettingSimpleAction ids 0 to 10, and cases
                // 0 and 1 match its id 11 and its default. Keep both classes in step when an
                // action changes.
                settingActivity.showBellRingingDialog();
                return unit;
            case 10:
                int i11 = SettingActivity.requestCodeDefault;
                // Only rebuilds the settings list and changes no preference.
                settingActivity.refreshSettingsList();
                return unit;
            case 11:
                int i12 = SettingActivity.requestCodeDefault;
                // Toggles the alarm clock directly, with no dialog.
                settingActivity.toggleAlarmClock();
                return unit;
            case 12:
                int i13 = SettingActivity.requestCodeDefault;
                settingActivity.showBatteryOptimizeDialog();
                return unit;
            case 13:
                int i14 = SettingActivity.requestCodeDefault;
                settingActivity.sendTestNotification();
                return unit;
            case 14:
                int i15 = SettingActivity.requestCodeDefault;
                settingActivity.toggleNotification("isTomorrowNotify", "PRE_TODAY_WANPRA_TAG");
                return unit;
            case 15:
                int i16 = SettingActivity.requestCodeDefault;
                settingActivity.showLanguageDialog();
                return unit;
            case 16:
                int i17 = SettingActivity.requestCodeDefault;
                System.currentTimeMillis();
                settingActivity.showThemeDialog();
                System.currentTimeMillis();
                return unit;
            case 17:
                int i18 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSettingAndRefresh("WidgetTrans");
                return unit;
            case 18:
                int i19 = SettingActivity.requestCodeDefault;
                settingActivity.showWidgetGridIconDialog();
                return unit;
            case 19:
                int i20 = SettingActivity.requestCodeDefault;
                settingActivity.showZodiacDialog();
                return unit;
            case 20:
                int i21 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSettingAndRefresh("K_IS_SHOW_THAI_NUM");
                return unit;
            case 21:
                int i22 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSettingAndRefresh("K_IS_SHOW_DAYOFF");
                return unit;
            case 22:
                int i23 = SettingActivity.requestCodeDefault;
                settingActivity.toggleNotification("isTomorrowNotify", "PRE_TODAY_WANPRA_TAG");
                return unit;
            case 23:
                int i24 = SettingActivity.requestCodeDefault;
                // Repeats case 2 exactly, including treating an unset preference as true.
                PrefsHelper.putBooleanPref(settingActivity, !(PrefsHelper.hasPref(settingActivity, "K_IS_SHOW_PROVERB") ? PrefsHelper.getBooleanPref(settingActivity, "K_IS_SHOW_PROVERB") : true), "K_IS_SHOW_PROVERB");
                settingActivity.refreshSettingsList();
                return unit;
            case 24:
                int i25 = SettingActivity.requestCodeDefault;
                settingActivity.showTimePicker("tTomorrowTime", "PRE_TODAY_WANPRA_TAG");
                return unit;
            case 25:
                int i26 = SettingActivity.requestCodeDefault;
                settingActivity.toggleSetting("bNoPreloadPage");
                return unit;
            case 26:
                int i27 = SettingActivity.requestCodeDefault;
                settingActivity.showNotifyDayInAdvanceDialog();
                return unit;
            case 27:
                int i28 = SettingActivity.requestCodeDefault;
                settingActivity.toggleNotification("isTodayNotify", "TODAY_WANPRA_TAG");
                return unit;
            case 28:
                int i29 = SettingActivity.requestCodeDefault;
                settingActivity.showTimePicker("tTodayTime", "TODAY_WANPRA_TAG");
                return unit;
            default:
                int i30 = SettingActivity.requestCodeDefault;
                settingActivity.showNotifySoundDialog();
                return unit;
        }
    }
}
