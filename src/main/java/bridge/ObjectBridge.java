package bridge;

import android.content.ContentProviderClient;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageSetting.SettingActivity;
import com.google.android.gms.internal.ads.i0;
import com.google.android.gms.internal.ads.mo1;
import com.google.android.gms.internal.ads.o21;
import com.google.android.gms.internal.ads.yk;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.appbar.AppBarLayout;

import app.coroutines.w_2;

import h0.x_2;

import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import k1.c0_2;

import o.d0_2;

import prefs.PrefsHelper;

import app.settings.SettingGroup;
import app.settings.SettingItem;
import app.settings.SettingItemType;

import storage.PreferenceStore;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONObject;

import app.ui.view.s1_2;

import w4.s_2;

/**
 * Holds one object and implements many callback interfaces over it. Each method casts wrapped to
 * the single type it expects, so an instance only answers the methods matching what it wraps; any
 * other method throws ClassCastException.
 */
public class ObjectBridge implements t0.n_2, o7.c_2, o.j, p.n_2, m2.b_2, q0.a_2, r6.a_2, u0.m_2, z2.o_2 {
    public Object wrapped;

    /**
     * wrapped may be null. Only c() and close() check for null before using it.
     */
    public ObjectBridge(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Object a() {
        return ((f4.k_2) this.wrapped).a;
    }

    @Override
    public m2.a_2 b(String fileName) {
        ma.h_2.e(fileName, "fileName");
        n2.c_2 driverHelper = (n2.c_2) this.wrapped;
        String databaseName = driverHelper.getDatabaseName();
        if (databaseName == null) {
            if (!fileName.equals(":memory:")) {
                throw new IllegalArgumentException(mo1.q("This driver is configured to open an in-memory database but a file-based named '", fileName, "' was requested.").toString());
            }
        } else if (!databaseName.equals(fileName) && !ta.f_2.m0(databaseName, '/', databaseName).equals(ta.f_2.m0(fileName, '/', fileName))) {
            throw new IllegalArgumentException(("This driver is configured to open a database named '" + driverHelper.getDatabaseName() + "' but '" + fileName + "' was requested.").toString());
        }
        return new p2.a_2(driverHelper.H());
    }

    @Override
    public Cursor c(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.wrapped;
        if (client == null) {
            return null;
        }
        try {
            // The selection always filters on the "query" column; sort order and cancellation
            // signal are left unset.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void close() {
        try {
            ContentProviderClient client = (ContentProviderClient) this.wrapped;
            if (client != null) {
                if (client instanceof AutoCloseable) {
                    ((AutoCloseable) client).close();
                    return;
                }
                if (client instanceof ExecutorService) {
                    c8.b_2.f((ExecutorService) client);
                    return;
                }
                client.release();
            }
        } catch (Throwable th) {
            // Any failure, checked or not, is rethrown as is without being wrapped, even though
            // close() declares no checked exceptions.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) nb.b_2.c(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.wrapped).createWebView(webView));
    }

    @Override
    public String[] d() {
        return ((WebViewProviderFactoryBoundaryInterface) this.wrapped).getSupportedFeatures();
    }

    @Override
    public boolean e(View view) {
        ViewPager2 viewPager = (ViewPager2) view;
        a5.h_2 accessibilityProvider = (a5.h_2) this.wrapped;
        // One page forward, for example current item 2 gives target 3. The index is not clamped
        // here.
        int currentItem = viewPager.getCurrentItem() + 1;
        ViewPager2 targetPager = (ViewPager2) accessibilityProvider.w;
        if (targetPager.J) {
            targetPager.c(currentItem, true);
        }
        return true;
    }

    @Override
    public boolean f() {
        return true;
    }

    /**
     * Always returns null. Callers must handle a missing fragment.
     */
    public u0.c_2 getFragmentAt(int index) {
        return null;
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) nb.b_2.c(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.wrapped).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) nb.b_2.c(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.wrapped).getStatics());
    }

    /**
     * Builds the five settings groups in fixed display order: notification, battery, language,
     * information, display. Every group gets the same i and i2. The row handlers are not used in
     * argument order. item4 goes to today's notify row and item5 to its time. item goes to the
     * tomorrow notify row and item2 to its time. item3 goes to days in advance, item6 to sound,
     * item7 to ring count, item8–item10 to the battery group and item11 to the language row.
     * item14–item20 go to the information rows, and item12, item13 and item21 go to the display
     * rows.
     */
    public ArrayList getPages(la.a_2 item, la.a_2 item2, la.a_2 item3, la.a_2 item4, la.a_2 item5, la.a_2 item6, la.a_2 item7, la.a_2 item8, la.a_2 item9, la.a_2 item10, la.a_2 item11, la.a_2 item12, la.a_2 item13, la.a_2 item14, la.a_2 item15, la.a_2 item16, la.a_2 item17, la.a_2 item18, la.a_2 item19, la.a_2 item20, la.a_2 item21, Resources res, int i, int i2) {
        ma.h_2.e(res, "resources");
        ArrayList arrayList = new ArrayList();
        SettingActivity mainActivity = (SettingActivity) this.wrapped;
        // Notifications count as enabled only when the runtime permission is granted (API 33+)
        boolean notify = Build.VERSION.SDK_INT >= 33 && y3_2.g(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0 ? false : new x_2(mainActivity).a();
        String notifyTitle = res.getString(R.string.notify);
        ma.h_2.d(notifyTitle, "getString(...)");
        String notifyWanpra = res.getString(R.string.notify_wanpra);
        String notifyWanpraDetail = d0_2.h(notifyWanpra, "getString(...)", res, R.string.notify_wanpra_detail, "getString(...)");
        String todayNotifyPref = PreferenceStore.getPreferences(mainActivity).getString("isTodayNotify", "");
        // getString can return null for a stored null, so the value is set to "" before equals()
        // is called on it.
        if (todayNotifyPref == null) {
            todayNotifyPref = "";
        }
        // The checkbox shows checked only when the stored string is exactly "true" and
        // notifications are allowed. The stored preference is not rewritten here, so it can stay
        // "true" while the box shows unchecked.
        String isNotifyWanpra = (todayNotifyPref.equals("true") && notify) ? "true" : "false";
        SettingItem todayNotifyItem = new SettingItem("notify_today", SettingItemType.CHECKBOX_ITEM, notifyWanpra, notifyWanpraDetail, null, isNotifyWanpra.equals("true"), "isTodayNotify", 0, 0, item4, 8016);
        SettingItem sep4 = new SettingItem("sep4", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyTime = res.getString(R.string.notify_time);
        String notifyTimeDetail = d0_2.h(notifyTime, "getString(...)", res, R.string.notify_time_detail, "getString(...)");
        String todayTimePref = PreferenceStore.getPreferences(mainActivity).getString("tTodayTime", "");
        String time = todayTimePref == null ? "" : todayTimePref;
        SettingItem todayTimeItem = new SettingItem("notify_today_time", SettingItemType.TEXT_VALUE_ITEM, notifyTime, notifyTimeDetail, time, false, null, 0, 0, item5, 7904);
        SettingItem sep5 = new SettingItem("sep5", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyTomorrowTitle = res.getString(R.string.notify_tomorrow);
        String notifyTomorrowDetail = d0_2.h(notifyTomorrowTitle, "getString(...)", res, R.string.notify_tomorrow_detail, "getString(...)");
        String tomorrowNotifyPref = PreferenceStore.getPreferences(mainActivity).getString("isTomorrowNotify", "");
        if (tomorrowNotifyPref == null) {
            tomorrowNotifyPref = "";
        }
        String isNotifyTomorrow = (tomorrowNotifyPref.equals("true") && notify) ? "true" : "false";
        SettingItem notifyTommorowItem = new SettingItem("notify_tomorrow", SettingItemType.CHECKBOX_ITEM, notifyTomorrowTitle, notifyTomorrowDetail, null, isNotifyTomorrow.equals("true"), "isTomorrowNotify", 0, 0, item, 8016);
        SettingItem sep1 = new SettingItem("sep1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyTimeTitle = res.getString(R.string.notify_time);
        String tomorrowTimeDetail = d0_2.h(notifyTimeTitle, "getString(...)", res, R.string.notify_time_detail, "getString(...)");
        String tomorrowTimePref = PreferenceStore.getPreferences(mainActivity).getString("tTomorrowTime", "");
        String timeTommorowDetail = tomorrowTimePref == null ? "" : tomorrowTimePref;
        SettingItem tomorrowTimeItem = new SettingItem("notify_tomorrow_time", SettingItemType.TEXT_VALUE_ITEM, notifyTimeTitle, tomorrowTimeDetail, timeTommorowDetail, false, null, 0, 0, item2, 7904);
        SettingItem sep2 = new SettingItem("sep2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyDayInAdvance = res.getString(R.string.notify_day_in_advance);
        String dayInAdvanceDetail = d0_2.h(notifyDayInAdvance, "getString(...)", res, R.string.notify_day_in_advance_detail, "getString(...)");
        // Shown as the stored number, a space, then the day label. For example, 3 gives "3 "
        // followed by the s_day string.
        String dayInAdvanceValue = PrefsHelper.getInt(mainActivity, "iDayNotifyInAdvance") + " " + res.getString(R.string.s_day);
        SettingItem iDayItem = new SettingItem("notify_day_advance", SettingItemType.TEXT_VALUE_ITEM, notifyDayInAdvance, dayInAdvanceDetail, dayInAdvanceValue, false, null, 0, 0, item3, 7904);
        SettingItem sep3 = new SettingItem("sep3", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String notifyCustomBell = res.getString(R.string.notify_sound_title);
        String soundDetail = d0_2.h(notifyCustomBell, "getString(...)", res, R.string.notify_sound_opt, "getString(...)");
        String mediaTitle = PrefsHelper.getBoolean(mainActivity, "isCustomSoundNotify") ? res.getString(R.string.notify_sound_bell) : res.getString(R.string.notify_sound_system);
        ma.h_2.b(mediaTitle);
        SettingItem mediaItem = new SettingItem("notify_sound", SettingItemType.TEXT_VALUE_ITEM, notifyCustomBell, soundDetail, mediaTitle, false, null, 0, 0, item6, 8160);
        SettingItem sep6 = new SettingItem("sep6", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String bellRingAmountTitle = res.getString(R.string.notify_bell_ringing_amount);
        String bellRingAmountDetail = d0_2.h(bellRingAmountTitle, "getString(...)", res, R.string.notify_bell_ringing_amount_detail, "getString(...)");
        int bellIndex = PrefsHelper.readInt(mainActivity, "K_BELL_RINGING_NUM");
        int[] tmpIntArray = PrefsHelper.bellRingingCounts;
        // Only indexes 0 to 4 are read from bellRingingCounts. Any other stored value, such as -1
        // or 7, falls back to the entry at index 1 instead of throwing.
        String bellRingNum = (bellIndex < 0 || bellIndex >= 5) ? String.valueOf(tmpIntArray[1]) : String.valueOf(tmpIntArray[bellIndex]);
        List<SettingItem> items = y9.h_2.R(new SettingItem[]{todayNotifyItem, sep4, todayTimeItem, sep5, notifyTommorowItem, sep1, tomorrowTimeItem, sep2, iDayItem, sep3, mediaItem, sep6, new SettingItem("sound_number", SettingItemType.TEXT_VALUE_ITEM, bellRingAmountTitle, bellRingAmountDetail, bellRingNum, false, null, 0, 0, item7, 7904)});
        arrayList.add(new SettingGroup("notification", notifyTitle, i, i2, items));
        String batteryTitle = res.getString(R.string.notify_optimizing);
        ma.h_2.d(batteryTitle, "getString(...)");
        String alarmClockTitle = res.getString(R.string.notify_alarmclock);
        String alarmClockDetail = d0_2.h(alarmClockTitle, "getString(...)", res, R.string.notify_alarmclock_detail, "getString(...)");
        boolean clockAlarm = PrefsHelper.getBoolean(mainActivity, "isUseAlarmClock");
        SettingItem alarmItem = new SettingItem("alarm_clock", SettingItemType.CHECKBOX_ITEM, alarmClockTitle, alarmClockDetail, null, clockAlarm, "isUseAlarmClock", 0, 0, item8, 8016);
        SettingItem sepBatt1 = new SettingItem("sep_battery1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String ignoreBatteryOpt = res.getString(R.string.ignore_battery_optimize);
        String batteryOptDetail = d0_2.h(ignoreBatteryOpt, "getString(...)", res, R.string.ignore_battery_optimize_detail, "getString(...)");
        String restrictionLabel = PrefsHelper.getBoolean(mainActivity, "IS_IGNORE_BATTERY_OPTIMIZE") ? res.getString(R.string.unrestricted) : res.getString(R.string.restricted);
        ma.h_2.b(restrictionLabel);
        String optVal = restrictionLabel;
        // Restricted battery optimization is shown in red
        int i3 = PrefsHelper.getBoolean(mainActivity, "IS_IGNORE_BATTERY_OPTIMIZE") ? res.getColor(R.color.top_color, null) : -65536;
        // i3 is an already resolved colour int, not a resource id. -65536 is 0xFFFF0000, which is
        // opaque red in ARGB.
        SettingItem battOpt = new SettingItem("battery_optimize", SettingItemType.TEXT_VALUE_ITEM, ignoreBatteryOpt, batteryOptDetail, optVal, false, null, 0, i3, item9, 7136);
        SettingItem sepBatt2 = new SettingItem("sep_battery2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String testNotifyTitle = res.getString(R.string.notify_test);
        String testNotifyDetail = d0_2.h(testNotifyTitle, "getString(...)", res, R.string.notify_test_detail, "getString(...)");
        List<SettingItem> items2 = y9.h_2.R(new SettingItem[]{alarmItem, sepBatt1, battOpt, sepBatt2, new SettingItem("test_notification", SettingItemType.TEXT_VALUE_ITEM, testNotifyTitle, testNotifyDetail, "", false, null, 0, 0, item10, 8160)});
        arrayList.add(new SettingGroup("battery", batteryTitle, i, i2, items2));
        String languageTitle = res.getString(R.string.lang);
        ma.h_2.d(languageTitle, "getString(...)");
        String themeTitle = res.getString(R.string.theme_setting);
        String langSettingDetail = d0_2.h(themeTitle, "getString(...)", res, R.string.lang_setting_detail, "getString(...)");
        String langSetting = res.getString(R.string.lang_selected);
        ma.h_2.d(langSetting, "getString(...)");
        List<SettingItem> langItems = w_2.q(new SettingItem("theme", SettingItemType.TEXT_VALUE_ITEM, themeTitle, langSettingDetail, langSetting, false, null, 0, 0, item11, 8160));
        arrayList.add(new SettingGroup("language", languageTitle, i, i2, langItems));
        String infoTitle = res.getString(R.string.show_information);
        ma.h_2.d(infoTitle, "getString(...)");
        String gridIcon = res.getString(R.string.widget_grid_icon);
        String gridIconDetail = d0_2.h(gridIcon, "getString(...)", res, R.string.widget_grid_icon_detail, "getString(...)");
        String[] tmpStringArray = res.getStringArray(R.array.arr_widget_wanpra_grid_icon_opt);
        ma.h_2.d(tmpStringArray, "getStringArray(...)");
        int iCount = PrefsHelper.getInt(mainActivity, "WIDGET_SET_GRID_ICON");
        // An index outside the option array gives an empty value instead of an
        // ArrayIndexOutOfBoundsException. For example, stored 5 with 3 options shows "".
        String gridVal = (iCount < 0 || iCount >= tmpStringArray.length) ? "" : tmpStringArray[iCount];
        ma.h_2.d(gridVal, "get(...)");
        SettingItem gridItem = new SettingItem("widget_grid_icon", SettingItemType.TEXT_VALUE_ITEM, gridIcon, gridIconDetail, gridVal, false, null, 0, 0, item14, 8160);
        SettingItem sepInfo1 = new SettingItem("sep_info1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String zodiacStart = res.getString(R.string.zodiac_startdate);
        String zodiacDetail = d0_2.h(zodiacStart, "getString(...)", res, R.string.zodiac_detail, "getString(...)");
        String[] tmpStringArray2 = res.getStringArray(R.array.arr_zodiac_opt);
        ma.h_2.d(tmpStringArray2, "getStringArray(...)");
        int iCount2 = PrefsHelper.getInt(mainActivity, "ZodiacOpt");
        // Same bounds rule as the grid icon: an out-of-range stored index shows "".
        String zodiacVal = (iCount2 < 0 || iCount2 >= tmpStringArray2.length) ? "" : tmpStringArray2[iCount2];
        ma.h_2.d(zodiacVal, "get(...)");
        SettingItem zodiacItem = new SettingItem("zodiac", SettingItemType.TEXT_VALUE_ITEM, zodiacStart, zodiacDetail, zodiacVal, false, null, 0, 0, item15, 8160);
        SettingItem sepInfo2 = new SettingItem("sep_info2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String thai = res.getString(R.string.s_show_thai_number);
        String thaiDetail = d0_2.h(thai, "getString(...)", res, R.string.s_show_thai_number_detail, "getString(...)");
        boolean isShowThai = PrefsHelper.getBoolean(mainActivity, "K_IS_SHOW_THAI_NUM");
        SettingItem thaiItem = new SettingItem("show_thai_number", SettingItemType.CHECKBOX_ITEM, thai, thaiDetail, null, isShowThai, "K_IS_SHOW_THAI_NUM", 0, 0, item16, 8016);
        SettingItem sepInfo3 = new SettingItem("sep_info3", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String govDayOff = res.getString(R.string.s_show_gov_dayoff);
        String govDayOffDetail = d0_2.h(govDayOff, "getString(...)", res, R.string.s_show_gov_dayoff_detail, "getString(...)");
        boolean isShowDayOff = PrefsHelper.getBoolean(mainActivity, "K_IS_SHOW_DAYOFF");
        SettingItem govDayOffItem = new SettingItem("show_dayoff", SettingItemType.CHECKBOX_ITEM, govDayOff, govDayOffDetail, null, isShowDayOff, "K_IS_SHOW_DAYOFF", 0, 0, item17, 8016);
        SettingItem sepInfo4 = new SettingItem("sep_info4", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String solviTra = res.getString(R.string.s_show_all_solvitra);
        String solviTraDetail = d0_2.h(solviTra, "getString(...)", res, R.string.s_show_all_solvitra_detail, "getString(...)");
        boolean isShowSolviTra = PrefsHelper.getBoolean(mainActivity, "K_IS_SHOW_ALL_SOLVITRA");
        SettingItem solviTraItem = new SettingItem("show_all_solvitra", SettingItemType.CHECKBOX_ITEM, solviTra, solviTraDetail, null, isShowSolviTra, "K_IS_SHOW_ALL_SOLVITRA", 0, 0, item18, 8016);
        SettingItem sepInfo5 = new SettingItem("sep_info5", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String patimokTitle = res.getString(R.string.s_show_patimok);
        String patimokDetail = d0_2.h(patimokTitle, "getString(...)", res, R.string.s_show_patimok_detail, "getString(...)");
        boolean isShowPatimok = PrefsHelper.getBoolean(mainActivity, "K_IS_SHOW_PATIMOK");
        SettingItem pathimokItem = new SettingItem("show_patimok", SettingItemType.CHECKBOX_ITEM, patimokTitle, patimokDetail, null, isShowPatimok, "K_IS_SHOW_PATIMOK", 0, 0, item19, 8016);
        String proverb = res.getString(R.string.s_show_proverb);
        String proverbDetail = d0_2.h(proverb, "getString(...)", res, R.string.s_show_proverb_detail, "getString(...)");
        // Unlike the other checkboxes, this one reads as checked when the key has never been
        // stored.
        boolean isShowProverb = PrefsHelper.getBooleanOrDefault(mainActivity, Boolean.TRUE, "K_IS_SHOW_PROVERB");
        List<SettingItem> infoItems = y9.h_2.R(new SettingItem[]{gridItem, sepInfo1, zodiacItem, sepInfo2, thaiItem, sepInfo3, govDayOffItem, sepInfo4, solviTraItem, sepInfo5, pathimokItem, new SettingItem("show_proverb", SettingItemType.CHECKBOX_ITEM, proverb, proverbDetail, null, isShowProverb, "K_IS_SHOW_PROVERB", 0, 0, item20, 8016)});
        arrayList.add(new SettingGroup("information", infoTitle, i, i2, infoItems));
        String displayTitle = res.getString(R.string.theme_appearance);
        ma.h_2.d(displayTitle, "getString(...)");
        String[] tmpThemeArray = res.getStringArray(R.array.arr_theme);
        ma.h_2.d(tmpThemeArray, "getStringArray(...)");
        String tmpStr = PreferenceStore.getPreferences(mainActivity).getString("Theme", "");
        // Must not be null before the switch below, because a switch on a null String throws
        // NullPointerException.
        if (tmpStr == null) {
            tmpStr = "";
        }
        int themeOptIdx = PrefsHelper.getThemeIndex(tmpStr);
        // An unknown or empty theme name falls back to the first display entry.
        String themeVal = (themeOptIdx < 0 || themeOptIdx >= tmpThemeArray.length) ? tmpThemeArray[0] : tmpThemeArray[themeOptIdx];
        int toolbarColor;
        // Matched on the raw stored name. Any name not listed, including "", uses the default
        // top_color.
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
        ma.h_2.b(themeVal);
        String themeTitle2 = res.getString(R.string.theme_setting);
        String themeDetail = d0_2.h(themeTitle2, "getString(...)", res, R.string.theme_detail, "getString(...)");
        // toolbarColor is passed as a colour resource id, not a resolved colour int like i3 in the
        // battery row.
        SettingItem themeOpt = new SettingItem("theme", SettingItemType.TEXT_VALUE_ITEM, themeTitle2, themeDetail, themeVal, false, null, toolbarColor, 0, item12, 7648);
        SettingItem sepDisplay1 = new SettingItem("sep_display1", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String transparentWidget = res.getString(R.string.widget_transparent);
        String transparentWidgetDetail = d0_2.h(transparentWidget, "getString(...)", res, R.string.widget_detail, "getString(...)");
        boolean isTransparentWidget = PrefsHelper.getBoolean(mainActivity, "WidgetTrans");
        SettingItem transparentWidgetItem = new SettingItem("widget_transparent", SettingItemType.CHECKBOX_ITEM, transparentWidget, transparentWidgetDetail, null, isTransparentWidget, "WidgetTrans", 0, 0, item13, 8016);
        SettingItem sepDisplay2 = new SettingItem("sep_display2", SettingItemType.SEPARATOR, null, null, null, false, null, 0, 0, null, 16380);
        String noIntroTitle = res.getString(R.string.s_no_intropage);
        String noIntroDetail = d0_2.h(noIntroTitle, "getString(...)", res, R.string.s_no_intropage_detail, "getString(...)");
        boolean isNoIntro = PrefsHelper.getBoolean(mainActivity, "bNoPreloadPage");
        List<SettingItem> items3 = y9.h_2.R(new SettingItem[]{themeOpt, sepDisplay1, transparentWidgetItem, sepDisplay2, new SettingItem("no_intro_page", SettingItemType.CHECKBOX_ITEM, noIntroTitle, noIntroDetail, null, isNoIntro, "bNoPreloadPage", 0, 0, item21, 1872)});
        arrayList.add(new SettingGroup("display", displayTitle, i, i2, items3));
        return arrayList;
    }

    /**
     * Returns the JSON text for item. If writing throws IOException, whatever was already written
     * is returned, which may be "".
     */
    public String serialize(Object item) {
        StringWriter stringWriter = new StringWriter();
        try {
            w8.d_2 config = (w8.d_2) this.wrapped;
            w8.e_2 jsonWriter = new w8.e_2(stringWriter, config.a, config.b, config.c, config.d);
            jsonWriter.h(item);
            jsonWriter.j();
            // Flushes the writer's b output so buffered text reaches the StringWriter before
            // toString() is read.
            jsonWriter.b.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    @Override
    public s1_2 j(View view, s1_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.wrapped;
        s1_2 newInsets;
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        // Redraw settings and layout are touched only when the stored insets actually change, so
        // repeated dispatches of equal insets cause no extra layout pass.
        if (!Objects.equals(appBarLayout.y, newInsets)) {
            appBarLayout.y = newInsets;
            // Drawing stays disabled unless O is set and the top inset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.O != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The insets passed in are returned unchanged and not consumed, so later views still
        // receive them.
        return insets;
    }

    /**
     * Always returns null. Callers must handle a missing tab.
     */
    public u0.c_2 getTabAt(int index) {
        return null;
    }

    /**
     * The view is set to GONE (8) only when it has a parent. a(0) on the wrapped object runs in
     * every case.
     */
    public void hideView(View contentView) {
        if (contentView.getParent() != null) {
            contentView.setVisibility(8);
        }
        ((k7.h_2) this.wrapped).a(0);
    }

    @Override
    public boolean m(o.l_2 menuBuilder, MenuItem menuItem) {
        p.n_2 listener = ((ActionMenuView) this.wrapped).R;
        if (listener != null) {
            // The listener must be an ObjectBridge that wraps a Toolbar; otherwise the cast
            // throws. Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
            // removed during the loop do not cause ConcurrentModificationException.
            for (c0_2 menuProvider : (CopyOnWriteArrayList<c0_2>) ((Toolbar) ((ObjectBridge) listener).wrapped).b0.c) {
                if (menuProvider.a.p()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns false, whatever the request or result.
     */
    public boolean onActivityResult(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * Returns null when the file does not exist and also when reading or parsing fails. h8.g_2.b
     * is called in finally with the stream, which is still null when the file was missing.
     */
    public JSONObject readJson() {
        Log.isLoggable("FirebaseCrashlytics", 3);
        FileInputStream fileInputStream = null;
        JSONObject jsonObject;
        try {
            File file = (File) this.wrapped;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                String content = h8.g_2.i(fileInputStream);
                jsonObject = new JSONObject(content);
            } else {
                Log.isLoggable("FirebaseCrashlytics", 2);
                jsonObject = null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            h8.g_2.b(fileInputStream);
        }
        return jsonObject;
    }

    public void onOverlayEvent(o21 event) {
        i0 i0Var = (i0) this.wrapped;
        // Empty or null event.b never replaces the stored s. A non-empty one is stored only while
        // the yk.Jc flag reads false.
        String str = event.b;
        int i = event.a;
        if (!TextUtils.isEmpty(str) && !((Boolean) s_2.e.c.a(yk.Jc)).booleanValue()) {
            i0Var.s = str;
        }
        // The s update above runs first, so for code 8157 the reset below clears s even when this
        // event just set it.
        switch (i) {
            case 8152:
                i0Var.f("onLMDOverlayOpened", new HashMap<>());
                return;
            case 8153:
                i0Var.f("onLMDOverlayClicked", new HashMap<>());
                return;
            case 8155:
                i0Var.f("onLMDOverlayClose", new HashMap<>());
                return;
            case 8157:
                i0Var.s = null;
                i0Var.u = null;
                i0Var.t = false;
                return;
            // The failure codes are reported together with the numeric code as a string. For
            // example, 8161 sends {"error": "8161"}. Codes not listed are ignored.
            case 8160:
            case 8161:
            case 8162: {
                HashMap map = new HashMap<>();
                map.put("error", String.valueOf(i));
                i0Var.f("onLMDOverlayFailedToOpen", map);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void q(o.l_2 menuBuilder) {
        k1.w_2 callback = ((ActionMenuView) this.wrapped).M;
        if (callback != null) {
            callback.q(menuBuilder);
        }
    }

    /**
     * The providers are built from a separate holder that wraps the component, not from this
     * instance. Each one takes the ones created before it, so they must be created in this order.
     * Only the last, combined provider is kept in wrapped.
     */
    public ObjectBridge(f4.k_2 component) {
        ObjectBridge componentHolder = new ObjectBridge((Object) component);
        o7.c_2 provider = o7.b_2.b(new n7.d_2(componentHolder, 1));
        o7.c_2 wrappedProvider = o7.b_2.b(new i1.a_2(20, componentHolder, provider));
        o7.c_2 otherProvider = o7.b_2.b(new n7.d_2(componentHolder, 0));
        o7.c_2 combinedProvider = o7.b_2.b(new b6.f_2(wrappedProvider, otherProvider, componentHolder, 26));
        this.wrapped = o7.b_2.b(new k1.w_2(11, combinedProvider));
    }

    /**
     * Mode 16 picks the delegate type by API level, and mode 24 starts an empty ConcurrentHashMap.
     * Any other mode leaves wrapped null.
     */
    public ObjectBridge(int mode) {
        switch (mode) {
            case 16:
                // Accessibility node provider backed by this instance
                if (Build.VERSION.SDK_INT >= 26) {
                    this.wrapped = new u0.e_2(this);
                } else {
                    this.wrapped = new u0.d_2(this);
                }
                return;
            case 24:
                this.wrapped = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
            default:
                this.wrapped = null;
                return;
        }
    }

    /**
     * wrapped stays null until it is assigned from outside.
     */
    public ObjectBridge() {
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
