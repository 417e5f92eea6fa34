/*
 * Applies the choice picked in a settings list dialog, where actionId names the dialog and which
 * is the picked index. It stores the matching preference, dismisses the dialog and refreshes the
 * activity's settings list. Depending on the setting, it also refreshes widgets, reschedules
 * reminders, reloads language resources or plays the bell sound.
 */
package app.settings;

import android.content.DialogInterface;

import app.backup.PrefsHelper;
import app.billing.ReminderScheduler;
import app.billing.UiUtils;

import com.raldetec.holydays.pageSetting.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final SettingActivity activity;

    public SettingDialogClickListener(SettingActivity settingActivity, int i) {
        this.actionId = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingActivity settingActivity = this.activity;
        switch (this.actionId) {
            case 1:
                int i = SettingActivity.requestCodeDefault;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // The index is stored unchanged, so the first option saves 0. Widgets are
                // refreshed only after the write.
                PrefsHelper.putIntPref(which, settingActivity, "WIDGET_SET_GRID_ICON");
                dialog.dismiss();
                UiUtils.refreshWidgets(settingActivity);
                settingActivity.refreshSettingsList();
                break;
            case 4:
                int i2 = SettingActivity.requestCodeDefault;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // Stores the index plus one: the first option (which 0) saves 1 and the third
                // saves 3. NOTIFY_YMD is then cleared and notifications for PRE_TODAY_WANPRA_TAG
                // are rescheduled. The alarmScheduler field must be set, or checkNotNull throws.
                PrefsHelper.putIntPref(which + 1, settingActivity, "iDayNotifyInAdvance");
                dialog.dismiss();
                PrefsHelper.putStringPref(settingActivity, "NOTIFY_YMD", "");
                ReminderScheduler reminderScheduler = settingActivity.alarmScheduler;
                Intrinsics.checkNotNull(reminderScheduler);
                reminderScheduler.scheduleNotifications("PRE_TODAY_WANPRA_TAG");
                settingActivity.refreshSettingsList();
                break;
            case 3:
                int i3 = SettingActivity.requestCodeDefault;
                // Index 0 selects th and index 1 selects en; any other index changes nothing and
                // leaves the dialog open. The language is saved before resources are reloaded. Tab
                // titles, the list, the option arrays and the widgets are then rebuilt in that
                // order.
                if (which != 0) {
                    if (which == 1) {
                        PrefsHelper.putStringPref(settingActivity, "language", "en");
                        settingActivity.localizedResources = PrefsHelper.getLocalizedResources(settingActivity);
                        settingActivity.updateTabTitles();
                        settingActivity.refreshSettingsList();
                        settingActivity.loadOptionArrays();
                        UiUtils.refreshWidgets(settingActivity);
                        dialog.dismiss();
                        break;
                    }
                } else {
                    PrefsHelper.putStringPref(settingActivity, "language", "th");
                    settingActivity.localizedResources = PrefsHelper.getLocalizedResources(settingActivity);
                    settingActivity.updateTabTitles();
                    settingActivity.refreshSettingsList();
                    settingActivity.loadOptionArrays();
                    UiUtils.refreshWidgets(settingActivity);
                    dialog.dismiss();
                    break;
                }
                break;
            case 2:
                int i4 = SettingActivity.requestCodeDefault;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                PrefsHelper.putIntPref(which, settingActivity, "K_BELL_RINGING_NUM");
                dialog.dismiss();
                settingActivity.refreshSettingsList();
                break;
            case 0:
                int i5 = SettingActivity.requestCodeDefault;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                PrefsHelper.putIntPref(which, settingActivity, "ZodiacOpt");
                dialog.dismiss();
                settingActivity.refreshSettingsList();
                break;
            default:
                int i6 = SettingActivity.requestCodeDefault;
                // Index 0 turns custom sound on and calls playBellSound(false), and index 1 turns
                // it off and calls playBellSound(true). Any other index does nothing and keeps the
                // dialog open.
                if (which != 0) {
                    if (which == 1) {
                        PrefsHelper.putBooleanPref(settingActivity, Boolean.FALSE, "isCustomSoundNotify");
                        dialog.dismiss();
                        settingActivity.playBellSound(true);
                        settingActivity.refreshSettingsList();
                        break;
                    }
                } else {
                    PrefsHelper.putBooleanPref(settingActivity, Boolean.TRUE, "isCustomSoundNotify");
                    dialog.dismiss();
                    settingActivity.playBellSound(false);
                    settingActivity.refreshSettingsList();
                    break;
                }
                break;
        }
    }
}
