/*
 * Builds the data model for the settings screen. getPages reads preference values, the
 * notification permission state, and string, array and color resources, then returns five
 * SettingGroup sections in a fixed order: notification, battery, language, information and
 * display. Each section holds a list of SettingItem rows, with separator rows between most
 * entries. Every interactive row carries one of the Function0 callbacks passed in, and each
 * checkbox row also carries the preference key it shows. The context for every read is the
 * SettingActivity held in the public wrapped field, so that field must hold one before getPages
 * runs.
 */
package bridge;

import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageSetting.SettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import text.Closer;

import app.backup.PrefsHelper;

import app.settings.SettingGroup;
import app.settings.SettingItem;
import app.settings.SettingItemType;

/**
 * Holds one object: the SettingActivity whose settings rows getPages builds, or a value another
 * listener reads back.
 */
public class ObjectBridge {
    /**
     * Public and mutable. getPages casts it to SettingActivity on every call, so whatever it holds
     * at call time decides whether the method works.
     */
    public Object wrapped;

    /**
     * wrapped may be null.
     */
    public ObjectBridge(Object wrapped) {
        // Stored as given. getPages later needs it to be a SettingActivity.
        this.wrapped = wrapped;
    }

    /**
     * Returns a new list on each call, with the groups in the order of the add calls below. The 21
     * callbacks are not in row order. item4 and item5 go to today's checkbox and time, item and
     * item2 to tomorrow's, and item3 to days in advance. item6 and item7 go to sound and bell
     * count, item8 to item10 to the battery group, and item11 to language. item14 to item20 go to
     * the information group, and item12, item13 and item21 to display. i and i2 are passed
     * unchanged to every SettingGroup.
     */
    public ArrayList getPages(Function0 item, Function0 item2, Function0 item3, Function0 item4, Function0 item5, Function0 item6, Function0 item7, Function0 item8, Function0 item9, Function0 item10, Function0 item11, Function0 item12, Function0 item13, Function0 item14, Function0 item15, Function0 item16, Function0 item17, Function0 item18, Function0 item19, Function0 item20, Function0 item21, Resources res, int i, int i2) {
        Intrinsics.checkNotNullParameter(res, "resources");
        ArrayList arrayList = new ArrayList();
        // The cast requires wrapped to hold a SettingActivity; any other non-null type throws
        // ClassCastException here. The activity is the context for every preference and permission
        // read that follows.
        SettingActivity mainActivity = (SettingActivity) this.wrapped;
        // Notifications count as enabled only when the runtime permission is granted (API 33+)
        boolean notify = Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0 ? false : NotificationManagerCompat.from(mainActivity).areNotificationsEnabled();
        String notifyTitle = res.getString(R.string.notify);
        // Kotlin's Intrinsics check throws NullPointerException with the given message if
        // getString returned null. Group titles are checked this way, while row details go through
        // Closer.getStringChecked.
        Intrinsics.checkNotNullExpressionValue(notifyTitle, "getString(...)");
        String notifyWanpra = res.getString(R.string.notify_wanpra);
        String notifyWanpraDetail = Closer.getStringChecked(notifyWanpra, "getString(...)", res, R.string.notify_wanpra_detail, "getString(...)");
        // The today flag is stored as a string rather than a boolean. It is therefore read with
        // getString and compared to the literal "true"; a missing key yields the empty default and
        // reads as off.
        String todayNotifyPref = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("isTodayNotify", "");
        // Keeps the equals call below from running on null.
        if (todayNotifyPref == null) {
            todayNotifyPref = "";
        }
        // The box shows checked only when the stored string is "true" and notify is also true. For
        // example, a stored "true" with POST_NOTIFICATIONS denied on API 33+ shows unchecked, and
        // the stored string is not changed here.
        String isNotifyWanpra = (todayNotifyPref.equals("true") && notify) ? "true" : "false";
        SettingItem todayNotifyItem = new SettingItem("notify_today", SettingItemType.CHECKBOX_ITEM, notifyWanpra, notifyWanpraDetail, null, isNotifyWanpra.equals("true"), "isTodayNotify", 0, 0, item4, 8016);
        SettingItem sep4 = new SettingItem("sep4", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyTime = res.getString(R.string.notify_time);
        String notifyTimeDetail = Closer.getStringChecked(notifyTime, "getString(...)", res, R.string.notify_time_detail, "getString(...)");
        String todayTimePref = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("tTodayTime", "");
        // A missing or null time preference shows as an empty value, not as a default time.
        String time = todayTimePref == null ? "" : todayTimePref;
        SettingItem todayTimeItem = new SettingItem("notify_today_time", SettingItemType.TEXT_VALUE_ITEM, notifyTime, notifyTimeDetail, time, false, null, 0, 0, item5, 7904);
        SettingItem sep5 = new SettingItem("sep5", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyTomorrowTitle = res.getString(R.string.notify_tomorrow);
        String notifyTomorrowDetail = Closer.getStringChecked(notifyTomorrowTitle, "getString(...)", res, R.string.notify_tomorrow_detail, "getString(...)");
        // Same string-typed flag pattern as the today setting, under its own key.
        String tomorrowNotifyPref = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("isTomorrowNotify", "");
        if (tomorrowNotifyPref == null) {
            tomorrowNotifyPref = "";
        }
        // Same rule as today's flag: checked only for a stored "true" while notify is true.
        String isNotifyTomorrow = (tomorrowNotifyPref.equals("true") && notify) ? "true" : "false";
        SettingItem notifyTommorowItem = new SettingItem("notify_tomorrow", SettingItemType.CHECKBOX_ITEM, notifyTomorrowTitle, notifyTomorrowDetail, null, isNotifyTomorrow.equals("true"), "isTomorrowNotify", 0, 0, item, 8016);
        SettingItem sep1 = new SettingItem("sep1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        // Tomorrow's time row reuses the notify_time title and detail from today's row, so the two
        // rows differ only in id, value, callback and position.
        String notifyTimeTitle = res.getString(R.string.notify_time);
        String tomorrowTimeDetail = Closer.getStringChecked(notifyTimeTitle, "getString(...)", res, R.string.notify_time_detail, "getString(...)");
        String tomorrowTimePref = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("tTomorrowTime", "");
        String timeTommorowDetail = tomorrowTimePref == null ? "" : tomorrowTimePref;
        SettingItem tomorrowTimeItem = new SettingItem("notify_tomorrow_time", SettingItemType.TEXT_VALUE_ITEM, notifyTimeTitle, tomorrowTimeDetail, timeTommorowDetail, false, null, 0, 0, item2, 7904);
        SettingItem sep2 = new SettingItem("sep2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyDayInAdvance = res.getString(R.string.notify_day_in_advance);
        String dayInAdvanceDetail = Closer.getStringChecked(notifyDayInAdvance, "getString(...)", res, R.string.notify_day_in_advance_detail, "getString(...)");
        // The value text is the stored integer, a space, then the s_day string. For example, a
        // stored 3 gives "3 " followed by that word.
        String dayInAdvanceValue = PrefsHelper.getIntPref(mainActivity, "iDayNotifyInAdvance") + " " + res.getString(R.string.s_day);
        SettingItem iDayItem = new SettingItem("notify_day_advance", SettingItemType.TEXT_VALUE_ITEM, notifyDayInAdvance, dayInAdvanceDetail, dayInAdvanceValue, false, null, 0, 0, item3, 7904);
        SettingItem sep3 = new SettingItem("sep3", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyCustomBell = res.getString(R.string.notify_sound_title);
        String soundDetail = Closer.getStringChecked(notifyCustomBell, "getString(...)", res, R.string.notify_sound_opt, "getString(...)");
        // Shows the bell label when isCustomSoundNotify reads true, otherwise the system-sound
        // label; the check below throws if either getString returned null.
        String mediaTitle = PrefsHelper.getBooleanPref(mainActivity, "isCustomSoundNotify") ? res.getString(R.string.notify_sound_bell) : res.getString(R.string.notify_sound_system);
        Intrinsics.checkNotNull(mediaTitle);
        SettingItem mediaItem = new SettingItem("notify_sound", SettingItemType.TEXT_VALUE_ITEM, notifyCustomBell, soundDetail, mediaTitle, false, null, 0, 0, item6, 8160);
        SettingItem sep6 = new SettingItem("sep6", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String bellRingAmountTitle = res.getString(R.string.notify_bell_ringing_amount);
        String bellRingAmountDetail = Closer.getStringChecked(bellRingAmountTitle, "getString(...)", res, R.string.notify_bell_ringing_amount_detail, "getString(...)");
        // The bell preference is read as an index into ODD_STEPS, not as the ring count itself.
        int bellIndex = PrefsHelper.getIntPrefFallback(mainActivity, "K_BELL_RINGING_NUM");
        int[] tmpIntArray = PrefsHelper.ODD_STEPS;
        // Indices outside 0 to 4 fall back to ODD_STEPS[1]. A stored 7 or -1 shows ODD_STEPS[1],
        // while a stored 2 shows ODD_STEPS[2]. The row displays the array entry as text.
        String bellRingNum = (bellIndex < 0 || bellIndex >= 5) ? String.valueOf(tmpIntArray[1]) : String.valueOf(tmpIntArray[bellIndex]);
        // Rows alternate with separators, and the last bell-count row has none after it.
        // Arrays.asList returns a fixed-size list, so adding or removing rows in it later throws
        // UnsupportedOperationException.
        List<SettingItem> items = Arrays.asList(new SettingItem[]{todayNotifyItem, sep4, todayTimeItem, sep5, notifyTommorowItem, sep1, tomorrowTimeItem, sep2, iDayItem, sep3, mediaItem, sep6, new SettingItem("sound_number", SettingItemType.TEXT_VALUE_ITEM, bellRingAmountTitle, bellRingAmountDetail, bellRingNum, false, null, 0, 0, item7, 7904)});
        arrayList.add(new SettingGroup("notification", notifyTitle, i, i2, items));
        String batteryTitle = res.getString(R.string.notify_optimizing);
        Intrinsics.checkNotNullExpressionValue(batteryTitle, "getString(...)");
        String alarmClockTitle = res.getString(R.string.notify_alarmclock);
        String alarmClockDetail = Closer.getStringChecked(alarmClockTitle, "getString(...)", res, R.string.notify_alarmclock_detail, "getString(...)");
        // Plain boolean preference, also passed as the checkbox's key so the row and the stored
        // value share the name isUseAlarmClock.
        boolean clockAlarm = PrefsHelper.getBooleanPref(mainActivity, "isUseAlarmClock");
        SettingItem alarmItem = new SettingItem("alarm_clock", SettingItemType.CHECKBOX_ITEM, alarmClockTitle, alarmClockDetail, null, clockAlarm, "isUseAlarmClock", 0, 0, item8, 8016);
        SettingItem sepBatt1 = new SettingItem("sep_battery1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String ignoreBatteryOpt = res.getString(R.string.ignore_battery_optimize);
        String batteryOptDetail = Closer.getStringChecked(ignoreBatteryOpt, "getString(...)", res, R.string.ignore_battery_optimize_detail, "getString(...)");
        // The label and the color both follow IS_IGNORE_BATTERY_OPTIMIZE, which is read twice.
        // When it is true the row reads unrestricted, otherwise restricted.
        String restrictionLabel = PrefsHelper.getBooleanPref(mainActivity, "IS_IGNORE_BATTERY_OPTIMIZE") ? res.getString(R.string.unrestricted) : res.getString(R.string.restricted);
        Intrinsics.checkNotNull(restrictionLabel);
        String optVal = restrictionLabel;
        // Restricted battery optimization is shown in red
        int i3 = PrefsHelper.getBooleanPref(mainActivity, "IS_IGNORE_BATTERY_OPTIMIZE") ? res.getColor(R.color.top_color, null) : -65536;
        // i3 sits in a constructor slot that every other row fills with 0. The red value is a
        // packed ARGB int used directly, whereas top_color is resolved through res.getColor with a
        // null theme.
        SettingItem battOpt = new SettingItem("battery_optimize", SettingItemType.TEXT_VALUE_ITEM, ignoreBatteryOpt, batteryOptDetail, optVal, false, null, 0, i3, item9, 7136);
        SettingItem sepBatt2 = new SettingItem("sep_battery2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String testNotifyTitle = res.getString(R.string.notify_test);
        String testNotifyDetail = Closer.getStringChecked(testNotifyTitle, "getString(...)", res, R.string.notify_test_detail, "getString(...)");
        // The test row's value is an empty string; only its callback item10 makes it act.
        List<SettingItem> items2 = Arrays.asList(new SettingItem[]{alarmItem, sepBatt1, battOpt, sepBatt2, new SettingItem("test_notification", SettingItemType.TEXT_VALUE_ITEM, testNotifyTitle, testNotifyDetail, "", false, null, 0, 0, item10, 8160)});
        arrayList.add(new SettingGroup("battery", batteryTitle, i, i2, items2));
        String languageTitle = res.getString(R.string.lang);
        Intrinsics.checkNotNullExpressionValue(languageTitle, "getString(...)");
        String themeTitle = res.getString(R.string.s_dialog_lang);
        String langSettingDetail = Closer.getStringChecked(themeTitle, "getString(...)", res, R.string.lang_setting_detail, "getString(...)");
        // The language value comes from the lang_selected resource, so it follows the
        // configuration behind res rather than any stored preference.
        String langSetting = res.getString(R.string.lang_selected);
        Intrinsics.checkNotNullExpressionValue(langSetting, "getString(...)");
        // Collections.singletonList makes an immutable one-row list with no separator.
        List<SettingItem> langItems = Collections.singletonList(new SettingItem("language", SettingItemType.TEXT_VALUE_ITEM, themeTitle, langSettingDetail, langSetting, false, null, 0, 0, item11, 8160));
        arrayList.add(new SettingGroup("language", languageTitle, i, i2, langItems));
        String infoTitle = res.getString(R.string.show_information);
        Intrinsics.checkNotNullExpressionValue(infoTitle, "getString(...)");
        String gridIcon = res.getString(R.string.widget_grid_icon);
        String gridIconDetail = Closer.getStringChecked(gridIcon, "getString(...)", res, R.string.widget_grid_icon_detail, "getString(...)");
        String[] tmpStringArray = res.getStringArray(R.array.arr_widget_wanpra_grid_icon_opt);
        Intrinsics.checkNotNullExpressionValue(tmpStringArray, "getStringArray(...)");
        int iCount = PrefsHelper.getIntPref(mainActivity, "WIDGET_SET_GRID_ICON");
        // The stored index picks an entry from the widget grid array. Any index outside the array,
        // such as 4 with a three-entry array or any negative number, shows an empty value instead
        // of throwing.
        String gridVal = (iCount < 0 || iCount >= tmpStringArray.length) ? "" : tmpStringArray[iCount];
        Intrinsics.checkNotNullExpressionValue(gridVal, "get(...)");
        SettingItem gridItem = new SettingItem("widget_grid_icon", SettingItemType.TEXT_VALUE_ITEM, gridIcon, gridIconDetail, gridVal, false, null, 0, 0, item14, 8160);
        SettingItem sepInfo1 = new SettingItem("sep_info1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String zodiacStart = res.getString(R.string.zodiac_startdate);
        String zodiacDetail = Closer.getStringChecked(zodiacStart, "getString(...)", res, R.string.zodiac_detail, "getString(...)");
        String[] tmpStringArray2 = res.getStringArray(R.array.arr_zodiac_opt);
        Intrinsics.checkNotNullExpressionValue(tmpStringArray2, "getStringArray(...)");
        int iCount2 = PrefsHelper.getIntPref(mainActivity, "ZodiacOpt");
        // Same bounds rule as the grid row: an out-of-range zodiac index shows an empty string.
        String zodiacVal = (iCount2 < 0 || iCount2 >= tmpStringArray2.length) ? "" : tmpStringArray2[iCount2];
        Intrinsics.checkNotNullExpressionValue(zodiacVal, "get(...)");
        SettingItem zodiacItem = new SettingItem("zodiac", SettingItemType.TEXT_VALUE_ITEM, zodiacStart, zodiacDetail, zodiacVal, false, null, 0, 0, item15, 8160);
        SettingItem sepInfo2 = new SettingItem("sep_info2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String thai = res.getString(R.string.s_show_thai_number);
        String thaiDetail = Closer.getStringChecked(thai, "getString(...)", res, R.string.s_show_thai_number_detail, "getString(...)");
        boolean isShowThai = PrefsHelper.getBooleanPref(mainActivity, "K_IS_SHOW_THAI_NUM");
        // Each information checkbox uses the same string as both its read key and its row key, so
        // renaming one requires renaming the other.
        SettingItem thaiItem = new SettingItem("show_thai_number", SettingItemType.CHECKBOX_ITEM, thai, thaiDetail, null, isShowThai, "K_IS_SHOW_THAI_NUM", 0, 0, item16, 8016);
        SettingItem sepInfo3 = new SettingItem("sep_info3", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String govDayOff = res.getString(R.string.s_show_gov_dayoff);
        String govDayOffDetail = Closer.getStringChecked(govDayOff, "getString(...)", res, R.string.s_show_gov_dayoff_detail, "getString(...)");
        boolean isShowDayOff = PrefsHelper.getBooleanPref(mainActivity, "K_IS_SHOW_DAYOFF");
        SettingItem govDayOffItem = new SettingItem("show_dayoff", SettingItemType.CHECKBOX_ITEM, govDayOff, govDayOffDetail, null, isShowDayOff, "K_IS_SHOW_DAYOFF", 0, 0, item17, 8016);
        SettingItem sepInfo4 = new SettingItem("sep_info4", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String solviTra = res.getString(R.string.s_show_all_solvitra);
        String solviTraDetail = Closer.getStringChecked(solviTra, "getString(...)", res, R.string.s_show_all_solvitra_detail, "getString(...)");
        boolean isShowSolviTra = PrefsHelper.getBooleanPref(mainActivity, "K_IS_SHOW_ALL_SOLVITRA");
        SettingItem solviTraItem = new SettingItem("show_all_solvitra", SettingItemType.CHECKBOX_ITEM, solviTra, solviTraDetail, null, isShowSolviTra, "K_IS_SHOW_ALL_SOLVITRA", 0, 0, item18, 8016);
        SettingItem sepInfo5 = new SettingItem("sep_info5", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String patimokTitle = res.getString(R.string.s_show_patimok);
        String patimokDetail = Closer.getStringChecked(patimokTitle, "getString(...)", res, R.string.s_show_patimok_detail, "getString(...)");
        boolean isShowPatimok = PrefsHelper.getBooleanPref(mainActivity, "K_IS_SHOW_PATIMOK");
        SettingItem pathimokItem = new SettingItem("show_patimok", SettingItemType.CHECKBOX_ITEM, patimokTitle, patimokDetail, null, isShowPatimok, "K_IS_SHOW_PATIMOK", 0, 0, item19, 8016);
        String proverb = res.getString(R.string.s_show_proverb);
        String proverbDetail = Closer.getStringChecked(proverb, "getString(...)", res, R.string.s_show_proverb_detail, "getString(...)");
        // Unlike the other checkboxes in this group, the proverb flag is read through
        // getBooleanOrDefault with Boolean.TRUE supplied.
        boolean isShowProverb = PrefsHelper.getBooleanOrDefault(mainActivity, Boolean.TRUE, "K_IS_SHOW_PROVERB");
        List<SettingItem> infoItems = Arrays.asList(new SettingItem[]{gridItem, sepInfo1, zodiacItem, sepInfo2, thaiItem, sepInfo3, govDayOffItem, sepInfo4, solviTraItem, sepInfo5, pathimokItem, new SettingItem("show_proverb", SettingItemType.CHECKBOX_ITEM, proverb, proverbDetail, null, isShowProverb, "K_IS_SHOW_PROVERB", 0, 0, item20, 8016)});
        arrayList.add(new SettingGroup("information", infoTitle, i, i2, infoItems));
        String displayTitle = res.getString(R.string.theme_appearance);
        Intrinsics.checkNotNullExpressionValue(displayTitle, "getString(...)");
        String[] tmpThemeArray = res.getStringArray(R.array.arr_theme);
        Intrinsics.checkNotNullExpressionValue(tmpThemeArray, "getStringArray(...)");
        String tmpStr = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("Theme", "");
        // The theme name must be non-null because it drives the string switch below, which throws
        // NullPointerException on null. An absent preference becomes the empty string.
        if (tmpStr == null) {
            tmpStr = "";
        }
        int themeOptIdx = PrefsHelper.colorIdForName(tmpStr);
        // colorIdForName turns the name into an index into arr_theme. An index outside the array
        // shows the first entry, so an empty or unknown name still displays a label.
        String themeVal = (themeOptIdx < 0 || themeOptIdx >= tmpThemeArray.length) ? tmpThemeArray[0] : tmpThemeArray[themeOptIdx];
        int toolbarColor;
        // Maps the same theme name to a toolbar color resource id. Names without a case, including
        // the empty default, get top_color. The result is a resource id, not a resolved color, and
        // it goes into a different constructor slot than the battery row's color.
        switch (tmpStr) {
            case "orange":
                toolbarColor = R.color.top_color_orange;
                break;
            case "purple":
                toolbarColor = R.color.top_color_purple;
                break;
            case "yellow":
                toolbarColor = R.color.top_color_yellow;
                break;
            case "red":
                toolbarColor = R.color.top_color_red;
                break;
            case "blue":
                toolbarColor = R.color.top_color_blue;
                break;
            case "dark":
                toolbarColor = R.color.top_color_dark;
                break;
            case "pink":
                toolbarColor = R.color.top_color_pink;
                break;
            default:
                toolbarColor = R.color.top_color;
                break;
        }
        Intrinsics.checkNotNull(themeVal);
        String themeTitle2 = res.getString(R.string.theme_setting);
        String themeDetail = Closer.getStringChecked(themeTitle2, "getString(...)", res, R.string.theme_detail, "getString(...)");
        // The theme row is the only row here that passes a non-zero value in the eighth argument,
        // toolbarColor.
        SettingItem themeOpt = new SettingItem("theme", SettingItemType.TEXT_VALUE_ITEM, themeTitle2, themeDetail, themeVal, false, null, toolbarColor, 0, item12, 7648);
        SettingItem sepDisplay1 = new SettingItem("sep_display1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String transparentWidget = res.getString(R.string.widget_transparent);
        String transparentWidgetDetail = Closer.getStringChecked(transparentWidget, "getString(...)", res, R.string.widget_detail, "getString(...)");
        // Read from WidgetTrans, the same key the checkbox row carries.
        boolean isTransparentWidget = PrefsHelper.getBooleanPref(mainActivity, "WidgetTrans");
        SettingItem transparentWidgetItem = new SettingItem("widget_transparent", SettingItemType.CHECKBOX_ITEM, transparentWidget, transparentWidgetDetail, null, isTransparentWidget, "WidgetTrans", 0, 0, item13, 8016);
        SettingItem sepDisplay2 = new SettingItem("sep_display2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String noIntroTitle = res.getString(R.string.s_no_intropage);
        String noIntroDetail = Closer.getStringChecked(noIntroTitle, "getString(...)", res, R.string.s_no_intropage_detail, "getString(...)");
        boolean isNoIntro = PrefsHelper.getBooleanPref(mainActivity, "bNoPreloadPage");
        // The no-intro row closes the display group without a trailing separator and stores under
        // bNoPreloadPage.
        List<SettingItem> items3 = Arrays.asList(new SettingItem[]{themeOpt, sepDisplay1, transparentWidgetItem, sepDisplay2, new SettingItem("no_intro_page", SettingItemType.CHECKBOX_ITEM, noIntroTitle, noIntroDetail, null, isNoIntro, "bNoPreloadPage", 0, 0, item21, 1872)});
        // Display is added last, so it is the final section in the returned list.
        arrayList.add(new SettingGroup("display", displayTitle, i, i2, items3));
        return arrayList;
    }

    /**
     * Leaves wrapped null, so the field must be assigned a SettingActivity before getPages is
     * called.
     */
    public ObjectBridge() {
    }

}
