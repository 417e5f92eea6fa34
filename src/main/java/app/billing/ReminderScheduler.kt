package app.billing

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.preference.PreferenceManager
import app.calendar.model.DayEntry
import app.database.DatabaseProvider
import com.raldetec.holydays.IntroActivity
import com.raldetec.holydays.R
import com.raldetec.holydays.broadcastReceiver.BrdRecNoteReminder
import com.raldetec.holydays.broadcastReceiver.BrdRecWanpraNotify
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The app's alarms: holy-day reminders (tags TODAY_WANPRA_TAG and PRE_TODAY_WANPRA_TAG, handled by
 * BrdRecWanpraNotify) and note reminders (NOTE_TAG, handled by BrdRecNoteReminder).
 */
class ReminderScheduler(context: Context) {

    @JvmField
    val context: Context = context.applicationContext ?: context

    /**
     * Sets the alarms of one holy-day reminder for the next holy days of app_data.db (request index
     * 0..3): TODAY_WANPRA_TAG at tTodayTime on the holy day, PRE_TODAY_WANPRA_TAG at tTomorrowTime
     * iDayNotifyInAdvance days before it (a value below 1 counts as 1). Unused indexes are cancelled.
     */
    fun scheduleNotifications(tag: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val isToday = tag == TODAY_TAG
        val defaultTime = context.getString(if (isToday) R.string.set_notify_time6 else R.string.set_notify_time9)
        val time = prefs.getString(if (isToday) "tTodayTime" else "tTomorrowTime", "").orEmpty().ifEmpty { defaultTime }
        val parts = time.split(":")
        val hour = parts[0].trim().toIntOrNull() ?: 0
        val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
        val daysBefore = if (isToday) 0 else maxOf(1, prefs.getInt("iDayNotifyInAdvance", 0))

        val from = GregorianCalendar()
        val to = GregorianCalendar().apply { add(Calendar.DAY_OF_MONTH, SEARCH_DAYS) }
        // The query covers from..to plus 8 days: at least five holy days, so four are left when the
        // first one's alarm time has passed.
        val db = DatabaseProvider.getDatabase(context)
        @Suppress("UNCHECKED_CAST")
        val days = (db?.wanpraDao()?.searchPatimok(ymd(from), ymd(to)) as List<DayEntry>?).orEmpty()
            .sortedWith(compareBy({ it.year }, { it.month }, { it.day }))

        val now = System.currentTimeMillis()
        var index = 0
        for (day in days) {
            if (index == ALARM_COUNT) break
            val at = GregorianCalendar(day.year, day.month - 1, day.day, hour, minute, 0)
            at.add(Calendar.DAY_OF_MONTH, -daysBefore)
            if (at.timeInMillis <= now) continue
            scheduleAlarm(at.timeInMillis, tag, index, ymd(at), false)
            index++
        }
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        while (index < ALARM_COUNT) {
            alarmManager.cancel(buildPendingIntent(tag, index, "", false))
            index++
        }
    }

    /**
     * Sets one alarm at timeMs. title is the tag, requestCode the holy-day index or, for NOTE_TAG,
     * the note id (or the note's yyyyMMdd date key when it has none), priorityKey the date
     * "yyyy-MM-dd" of the alarm, actionWithoutClass true for the one-shot test notification.
     * It is exact (an alarm clock when isUseAlarmClock is set) when exact alarms are allowed.
     */
    fun scheduleAlarm(timeMs: Long, title: String, requestCode: Int, priorityKey: String, actionWithoutClass: Boolean) {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        val pendingIntent = buildPendingIntent(title, requestCode, priorityKey, actionWithoutClass)
        if (!canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMs, pendingIntent)
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isUseAlarmClock", false)) {
            val show = PendingIntent.getActivity(context, 0, Intent(context, IntroActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(timeMs, show), pendingIntent)
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMs, pendingIntent)
        }
    }

    /**
     * The broadcast of one alarm (arguments as in scheduleAlarm). The action keeps the tags apart,
     * so each tag has its own indexes; the test notification gets its own action too.
     */
    fun buildPendingIntent(title: String, requestCode: Int, priorityKey: String, actionWithoutClass: Boolean): PendingIntent {
        val intent: Intent
        if (title == NOTE_TAG) {
            intent = Intent(context, BrdRecNoteReminder::class.java)
            // A request code equal to the date key stands for a note without id: the receiver then
            // finds the note by its date.
            val noteId = if (priorityKey.replace("-", "").toIntOrNull() == requestCode) 0 else requestCode
            intent.putExtra("NOTIFY_NOTE_ID", noteId)
            intent.putExtra("NOTIFY_YMD", priorityKey)
        } else {
            intent = Intent(context, BrdRecWanpraNotify::class.java)
        }
        intent.action = if (actionWithoutClass) title + TEST_SUFFIX else title
        return PendingIntent.getBroadcast(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** True when exact alarms may be set (always before Android 12). */
    fun canScheduleExactAlarms(): Boolean {
        if (Build.VERSION.SDK_INT < 31) return true
        return context.getSystemService(AlarmManager::class.java).canScheduleExactAlarms()
    }

    /** Cancels the reminder of a note (request code and date as given to scheduleAlarm). */
    fun cancelNoteReminder(requestCode: Int, priorityKey: String) {
        val pendingIntent = buildPendingIntent(NOTE_TAG, requestCode, priorityKey, false)
        context.getSystemService(AlarmManager::class.java).cancel(pendingIntent)
        pendingIntent.cancel()
    }

    private fun ymd(cal: Calendar): String =
        cal.get(Calendar.YEAR).toString() + "-" + UiUtils.padTwoDigits(cal.get(Calendar.MONTH) + 1) +
            "-" + UiUtils.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH))

    companion object {
        const val TODAY_TAG = "TODAY_WANPRA_TAG"
        const val NOTE_TAG = "NOTE_TAG"
        const val TEST_SUFFIX = "_TEST"
        const val ALARM_COUNT = 4
        const val SEARCH_DAYS = 32
    }
}
