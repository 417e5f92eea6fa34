/*
 * Handles a notification broadcast. It takes the first holy-day entry returned for today, builds a
 * localized title from that entry's name and lunar details, and shows a bell notification at most
 * once per day, on the entry's notify date. Settings steer each step: the language preference
 * picks the DAO and the resources, ZodiacOpt picks where the zodiac year starts,
 * iDayNotifyInAdvance moves the notify date earlier, and two string flags reschedule the today and
 * advance reminders. NOTIFY_YMD stores the last day shown and NotiMsgNum stores the last message,
 * so later broadcasts skip a second notification and avoid repeating the same text. A one-shot
 * IS_TEST_NOTIFY flag shows a test notification when no real one is shown.
 */
package com.raldetec.holydays.broadcastReceiver;

import androidx.room.util.DBUtil;
import app.billing.ReminderScheduler;
import app.billing.UiUtils;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.backup.PrefsHelper;
import androidx.preference.PreferenceManager;

import app.calendar.model.DayEntry;

import app.holder.MultiTypeHolder;

import app.notify.NotificationHelper;

import kotlinx.coroutines.CoroutineDispatcher;

import com.raldetec.holydays.MonthWidgetProvider;
import com.raldetec.holydays.R;
import com.raldetec.holydays.db.AppDataDB;

import query.DayQuery;

import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.database.DatabaseProvider;


public final class BrdRecWanpraNotify extends BroadcastReceiver {
    /**
     * Date on which the notification for the found entry should appear. It is the entry date
     * itself, or that date moved back by the advance setting, and it is empty when no entry is
     * found.
     */
    public String wanpraYmd;

    /**
     * Kept if it already holds a non-empty value; otherwise onReceive sets it to TODAY_WANPRA_TAG,
     * PRE_TODAY_WANPRA_TAG or an empty string.
     */
    public String tag;

    public String message; // The text message of notification message

    /**
     * Notification title: the day name followed by the lunar details in parentheses, or the test
     * text.
     */
    public String title;

    public BrdRecWanpraNotify() {
        CoroutineDispatcher background = Dispatchers.getIO();
        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }

    /**
     * Runs the whole flow synchronously inside the receiver call, including blocking Room reads
     * for the entry and the zodiac start date.
     */
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Resources come from a context built for the language in preferences, not the device
        // locale; these give the notify messages and the test text.
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
        String languageTag = language == null ? "" : language;
        Configuration configuration = context.getResources().getConfiguration();
        Configuration localeConfiguration = new Configuration(configuration);
        localeConfiguration.setLocale(Locale.forLanguageTag(languageTag));
        Context localeContext = context.createConfigurationContext(localeConfiguration);
        Resources resources = localeContext.getResources();
        // Read before this call can store today's date, so the later check compares against the
        // previous run.
        String lastNotifyYmd = PreferenceManager.getDefaultSharedPreferences(context).getString("NOTIFY_YMD", "");
        if (lastNotifyYmd == null) {
            lastNotifyYmd = "";
        }
        String language2 = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
        String languageTag2 = language2 == null ? "" : language2;
        Configuration configuration3 = context.getResources().getConfiguration();
        Configuration localeConfiguration2 = new Configuration(configuration3);
        localeConfiguration2.setLocale(Locale.forLanguageTag(languageTag2));
        Context localeContext2 = context.createConfigurationContext(localeConfiguration2);
        Resources resources2 = localeContext2.getResources();
        // Today's date. Its formatDate value is passed as both bounds of the search, so the DAO
        // query decides which entries come back.
        MultiTypeHolder today = new MultiTypeHolder(1);
        AppDataDB databaseProvider = DatabaseProvider.getDatabase(context);
        String dataLanguage = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
        List<DayEntry> listSearchPatimok;
        // English uses nameDao and any other language uses wanpraDao; both run the same
        // searchPatimok query.
        if ((dataLanguage == null ? "" : dataLanguage).contentEquals("en")) {
            listSearchPatimok = databaseProvider.nameDao().searchPatimok(today.formatDate(), today.formatDate());
        } else {
            listSearchPatimok = databaseProvider.wanpraDao().searchPatimok(today.formatDate(), today.formatDate());
        }
        String[] str_arr_day_type = resources2.getStringArray(R.array.str_arr_day_type);
        String[] str_arr_zodiac = resources2.getStringArray(R.array.str_arr_zodiac);
        String[] str_arr_lunar_month_name = resources2.getStringArray(R.array.str_arr_lunar_month_name);
        // Start of the zodiac year within the current year. Today is compared with it to choose
        // between the two offsets below.
        MultiTypeHolder zodiacStart = new MultiTypeHolder(1);
        // Offsets added to the zodiac index before and from the start of the zodiac year
        int beforeStartOffset;
        int afterStartOffset;
        // Option 0 starts the zodiac year on the first of January with no shift. Options 1 to 3
        // read a start date from the database and count days before it as one zodiac earlier.
        // Option 4 counts days from its start date on as one zodiac later. Any other value shifts
        // nothing.
        switch (PrefsHelper.getIntPref(context, "ZodiacOpt")) {
            case 0:
                zodiacStart.parseDate(today.getYear() + "-01-01", false);
                beforeStartOffset = 0;
                afterStartOffset = 0;
                break;
            case 1:
                zodiacStart.parseDate((String) DBUtil.performBlocking(databaseProvider.wanpraDao().database, true, false,
                        new DayQuery(today.getYear(), 4)), false);
                beforeStartOffset = -1;
                afterStartOffset = 0;
                break;
            case 2:
                zodiacStart.parseDate((String) DBUtil.performBlocking(databaseProvider.wanpraDao().database, true, false,
                        new DayQuery(today.getYear(), 5)), false);
                beforeStartOffset = -1;
                afterStartOffset = 0;
                break;
            case 3:
                zodiacStart.parseDate((String) DBUtil.performBlocking(databaseProvider.wanpraDao().database, true, false,
                        new DayQuery(today.getYear(), 3)), false);
                beforeStartOffset = -1;
                afterStartOffset = 0;
                break;
            case 4:
                zodiacStart.parseDate((String) DBUtil.performBlocking(databaseProvider.wanpraDao().database, true, false,
                        new DayQuery(today.getYear(), 2)), false);
                beforeStartOffset = 0;
                afterStartOffset = 1;
                break;
            default:
                beforeStartOffset = 0;
                afterStartOffset = 0;
                break;
        }
        Iterator it = listSearchPatimok.iterator();
        String holyDayYmd;
        String lunarInfo;
        String dayName;
        String holyDayTag;
        // Only the first entry is used. With none, every text stays empty and the tag is empty.
        if (it.hasNext()) {
            DayEntry entry = (DayEntry) it.next();
            // The tag tells whether the entry falls today or on a later day that is notified in
            // advance.
            if (entry.day == today.getDayOfMonth() && entry.month == today.getMonth() && entry.year == today.getYear()) {
                holyDayTag = "TODAY_WANPRA_TAG";
            } else {
                holyDayTag = "PRE_TODAY_WANPRA_TAG";
            }
            if (holyDayTag.equals("PRE_TODAY_WANPRA_TAG")) {
                // The notify date is the entry date moved back by the advance setting: an entry on
                // the 15th with 2 days in advance gives the 13th. An unset value counts as 1, as in
                // ReminderScheduler.
                int daysInAdvance = Math.max(1, PrefsHelper.getIntPref(context, "iDayNotifyInAdvance"));
                MultiTypeHolder notifyDate = new MultiTypeHolder(1);
                notifyDate.setDate(entry.year, entry.month, entry.day, false);
                if (daysInAdvance > 0) {
                    ((GregorianCalendar) notifyDate.value).add(5, daysInAdvance * (-1));
                }
                holyDayYmd = notifyDate.formatDate();
            } else {
                // For the later comparison with now.formatDate() to match, formatDate must give
                // this same padded year-month-day form.
                holyDayYmd = entry.year + "-" + UiUtils.padTwoDigits(entry.month) + "-" + UiUtils.padTwoDigits(entry.day);
            }
            // Worked case: zodiacId 12 under option 4, on or after the start, gives 13, which
            // wraps to 1. zodiacId 1 under options 1 to 3, before the start, gives 0, which
            // becomes 12. The index is therefore 1 to 12, so str_arr_zodiac needs at least 13
            // entries.
            int zodiacNumber = entry.zodiacId
                    + (today.compareDate(zodiacStart) >= 0 ? afterStartOffset : beforeStartOffset);
            int zodiac = 12;
            if (zodiacNumber > 12) {
                zodiacNumber = 1;
            }
            if (zodiacNumber >= 1) {
                zodiac = zodiacNumber;
            }
            String entryLanguage = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
            boolean isEnglish = (entryLanguage == null ? "" : entryLanguage).contentEquals("en");
            // English keeps a leading space before the name. A null name leaves just the space,
            // which later counts as blank.
            dayName = " ";
            if (isEnglish) {
                String note = entry.name;
                if (note != null) {
                    dayName = " ".concat(note);
                }
                String ordinalSuffix = UiUtils.getOrdinalSuffix(entry.lunarDay);
                // lunarPhase (0 waning, 1 waxing) indexes str_arr_day_type.
                String dayType = str_arr_day_type[entry.lunarPhase];
                String lunarMonthLabel = UiUtils.getLunarMonthLabel(entry.lunarMonth);
                String zodiacName = str_arr_zodiac[zodiac];
                // English shape: the ordinal, " day of ", the day type, the lunar month label,
                // then "Zodiac Year: " and the zodiac name.
                StringBuilder sb = new StringBuilder();
                sb.append(ordinalSuffix);
                sb.append(" day of ");
                sb.append(dayType);
                sb.append(", ");
                sb.append(lunarMonthLabel);
                sb.append(", Zodiac Year: ");
                sb.append(zodiacName);
                lunarInfo = sb.toString();
            } else {
                String note = entry.name;
                dayName = note == null ? "" : note;
                String dayType = str_arr_day_type[entry.lunarPhase];
                String localeDigits = UiUtils.toLocalDigits(entry.lunarDay);
                String moonMonth = resources2.getString(R.string.s_moon_month);
                String lunarMonthName = UiUtils.getLunarMonthName(entry.lunarMonth, str_arr_lunar_month_name);
                String lunarMonthDigits = UiUtils.joinDigits(entry.lunarMonth, "/");
                String yearLabel = resources2.getString(R.string.s_year);
                String zodiacName = str_arr_zodiac[zodiac];
                // Other languages: the day type, the lunar day in local digits, the moon-month
                // word with the month name, the month digits joined by "/" in parentheses, then
                // the year word and the zodiac name. No space is added after either word.
                StringBuilder sb2 = new StringBuilder();
                sb2.append(dayType);
                sb2.append(" ");
                sb2.append(localeDigits);
                sb2.append(" ");
                sb2.append(moonMonth);
                sb2.append(lunarMonthName);
                sb2.append(" (");
                sb2.append(lunarMonthDigits);
                sb2.append(") ");
                sb2.append(yearLabel);
                sb2.append(zodiacName);
                lunarInfo = sb2.toString();
            }
        } else {
            holyDayYmd = "";
            lunarInfo = "";
            dayName = "";
            holyDayTag = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("TAG", holyDayTag);
        bundle.putString("LUNAR_INFO", lunarInfo);
        // A blank name, as when no entry or no stored name is found, takes the wanpra string. In
        // English this leaves a leading space before it.
        if (dayName != null) {
            if (dayName.trim().length() == 0) {
                dayName = dayName + resources2.getString(R.string.wanpra);
            }
        } else {
            dayName = dayName + resources2.getString(R.string.wanpra);
        }
        // The prefix is added for today or for an advance of 1-3 days (unset counts as 1). Any
        // other advance adds no prefix.
        if (holyDayTag.equals("TODAY_WANPRA_TAG")) {
            dayName = resources2.getString(R.string.t_today_buddhistholy) + dayName;
        } else {
            // An empty tag, which means no entry was found, also takes this branch and gets the
            // advance prefix.
            int daysInAdvance = Math.max(1, PrefsHelper.getIntPref(context, "iDayNotifyInAdvance"));
            if (daysInAdvance == 1) {
                dayName = resources2.getString(R.string.t_tomorrow_buddhistholy) + dayName;
            } else if (daysInAdvance == 2) {
                dayName = resources2.getString(R.string.t_next2day_buddhistholy) + dayName;
            } else if (daysInAdvance == 3) {
                dayName = resources2.getString(R.string.t_next3day_buddhistholy) + dayName;
            }
        }
        bundle.putString("DAY_NAME", dayName);
        bundle.putString("WANPRA_YMD", holyDayYmd);
        // Values are read back from the bundle under the same keys just written.
        String bundleLunarInfo = bundle.getString("LUNAR_INFO");
        String bundleDayName = bundle.getString("DAY_NAME");
        this.wanpraYmd = bundle.getString("WANPRA_YMD");
        String currentTag = this.tag;
        if (currentTag == null || currentTag.length() == 0) {
            this.tag = bundle.getString("TAG");
        }
        // With no entry, this gives the prefixed wanpra name followed by empty parentheses.
        this.title = bundleDayName + " (" + bundleLunarInfo + ")";
        // Each broadcast reschedules every reminder whose preference string equals exactly "true".
        // The today and advance reminders are checked separately.
        ReminderScheduler reminderScheduler = new ReminderScheduler(context);
        String isTodayNotify = PreferenceManager.getDefaultSharedPreferences(context).getString("isTodayNotify", "");
        if ((isTodayNotify == null ? "" : isTodayNotify).equals("true")) {
            reminderScheduler.scheduleNotifications("TODAY_WANPRA_TAG");
        }
        String isTomorrowNotify = PreferenceManager.getDefaultSharedPreferences(context).getString("isTomorrowNotify", "");
        if (isTomorrowNotify == null) {
            isTomorrowNotify = "";
        }
        if (isTomorrowNotify.equals("true")) {
            reminderScheduler.scheduleNotifications("PRE_TODAY_WANPRA_TAG");
        }
        MultiTypeHolder now = new MultiTypeHolder(1);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // Notify only when today equals the notify date and that date differs from the last one
        // shown. For example, an entry on the 15th with 2 days in advance shows on the 13th, and a
        // second broadcast on the 13th shows no second holy-day notification.
        boolean isNotifyDay = now.formatDate().equals(this.wanpraYmd);
        if (isNotifyDay) {
            String currentYmd = this.wanpraYmd;
            isNotifyDay = !currentYmd.equals(lastNotifyYmd);
        }
        if (isNotifyDay) {
            // arr_notify_msg must not be empty, because nextInt needs a positive bound.
            String[] stringArray = resources.getStringArray(R.array.arr_notify_msg);
            int lastMessageNum = PrefsHelper.getIntPref(context, "NotiMsgNum");
            // Picks any entry. Up to 20 redraws avoid repeating the previous message, but after
            // that a repeat is accepted.
            int nextInt = new Random().nextInt(stringArray.length);
            for (int attempt = 0; nextInt == lastMessageNum && attempt < 20; attempt++) {
                nextInt = new Random().nextInt(stringArray.length);
            }
            // Stored so that the next notification avoids this message.
            PrefsHelper.putIntPref(nextInt, context, "NotiMsgNum");
            this.message = stringArray[nextInt];
            // Asks the month widget to refresh. Any failure is printed, and the notification still
            // goes out.
            try {
                Intent intent2 = new Intent(context, (Class<?>) MonthWidgetProvider.class);
                intent2.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName componentName = new ComponentName(context, (Class<?>) MonthWidgetProvider.class);
                intent2.putExtra("appWidgetIds", appWidgetManager.getAppWidgetIds(componentName));
                context.sendBroadcast(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored before showing, so this day already counts as notified.
            PrefsHelper.putStringPref(context, "NOTIFY_YMD", now.formatDate());
            NotificationHelper.showBellNotification(notificationHelper, this.title, this.message);
            // Returning here skips the test notification below.
            return;
        }
        // The test flag is cleared before the notification shows, so it fires once, and only on a
        // broadcast that showed no holy-day notification.
        if (PrefsHelper.getBooleanPref(context, "IS_TEST_NOTIFY")) {
            PrefsHelper.putBooleanPref(context, Boolean.FALSE, "IS_TEST_NOTIFY");
            this.title = resources.getString(R.string.notify_test);
            String testMessage = this.message = resources.getString(R.string.notify_test);
            NotificationHelper.showBellNotification(notificationHelper, this.title, testMessage);
        }
    }
}
