/*
 * Drives reminders end to end under Robolectric: each test switches a reminder on through the
 * Settings rows, the note editor, a boot broadcast or ReminderScheduler directly, then reads the
 * shadow AlarmManager's scheduled alarms, fires one by its intent action and checks the
 * notification the receiver posts. Alarms are told apart only by the action of their saved intent,
 * through alarms() and fire(). Expected trigger times come from holyDays(), which reads the same
 * _wanpra table that holyDayIn() has just edited, so the edit must come before the screens or
 * scheduler run. setUp grants the notification permission and runs WorkManager synchronously, and
 * tearDown undoes it together with the database singletons.
 */
package com.raldetec.holydays

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import app.database.DatabaseProvider
import app.database.ViewFinder
import app.billing.ReminderScheduler
import app.holder.MultiTypeHolder
import app.notes.NoteFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.follow
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.broadcastReceiver.BrdRecSetNotifyOnReboot
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * The alarms that ReminderScheduler sets from the Settings rows and the note editor, fired into
 * the real receivers, end in their notifications. The receivers read the real clock, so a test that needs a
 * holy day at a given distance from today moves the next one there in its own copy of app_data.db.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class RemindersTest {
    /**
     * Getters rather than stored values, so each access goes to the application of the running
     * test.
     */
    private val alarmManager get() = app.getSystemService(AlarmManager::class.java)
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    @Before
    fun setUp() {
        // Without this grant, tapping a reminder row asks for the permission instead of switching
        // it on (SettingsTest shows that path).
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // English matches the strings looked up through app.getString. 1 is the K_SETUP_VERSION
        // that the finished setup pages store in StartTest, so starting IntroActivity goes on past
        // setup.
        prefs().edit().putString("language", "en").putInt("K_SETUP_VERSION", 1).apply()
        // Boot receivers enqueue work, and the unique-work check in the boot test needs it
        // recorded at once.
        TestSupport.useWorkManagerNow()
    }

    @After
    fun tearDown() {
        // WorkManager is shut before the databases are dropped, matching setUp in reverse order.
        TestSupport.closeWorkManager()
        TestSupport.closeDatabases()
    }

    /**
     * Scheduled alarms carry only a PendingIntent, so the action of the intent saved in it is what
     * tells the reminder kinds apart.
     */
    private fun alarms(action: String) =
        shadowOf(alarmManager).scheduledAlarms.filter { shadowOf(it.operation).savedIntent.action == action }

    private fun fire(action: String) {
        // Throws NoSuchElementException when nothing is scheduled under that action. The receivers
        // run only once the looper is idled.
        shadowOf(alarmManager).fireAlarm(alarms(action).first())
        idle()
    }

    /** The [nth] settings row (its llContainer) whose title is the string [title]. */
    private fun row(activity: SettingActivity, title: Int, nth: Int = 0): View {
        // Collects every row with the title rather than stopping at the first, because some titles
        // appear more than once and are picked by nth. A missing row throws
        // IndexOutOfBoundsException.
        val found = ArrayList<View>()
        fun walk(v: View) {
            if (v.id == R.id.llContainer && v.findViewById<TextView>(R.id.tvTitle)?.text == app.getString(title)) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found[nth]
    }

    private fun tap(activity: SettingActivity, title: Int, nth: Int = 0) {
        row(activity, title, nth).performClick()
        idle()
    }

    private fun choose(index: Int) {
        // The latest dialog must be a list AlertDialog; the click goes through the ListView so the
        // dialog's own item listener stores the choice.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list, index, index.toLong())
        idle()
    }

    /**
     * Calendar normalises the added days, so day(-3) on the 1st of a month lands in the previous
     * month. The time is cut to midnight so that key() and comparisons see whole days.
     */
    private fun day(shift: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, shift)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * Packs a date into one sortable number: 7 March 2025 gives 2025*10000 + 3*100 + 7 = 20250307.
     * The SQL below builds the same key from the table's columns.
     */
    private fun key(c: Calendar) = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH)

    /** Moves the first holy day from today on to [days] days from today (holy days are 6 to 8 days apart). */
    private fun holyDayIn(days: Int) {
        // Writes to the test's own app_data.db, which closeDatabases drops after the test.
        val d = day(days)
        // The subquery finds the smallest date key from today on, and that row alone gets the new
        // date. With today 20250307 and the next holy day 20250310, holyDayIn(2) turns that row
        // into 2025-03-09.
        DatabaseProvider.getDatabase(app).openHelper.writableDatabase.execSQL(
            "UPDATE _wanpra SET year = ?, month = ?, day = ? WHERE year * 10000 + month * 100 + day = " +
                "(SELECT MIN(year * 10000 + month * 100 + day) FROM _wanpra WHERE year * 10000 + month * 100 + day >= ?)",
            arrayOf<Any>(d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH), key(day(0))))
    }

    /** The next holy days of app_data.db from today on, each at [hour] o'clock [shift] days off. */
    private fun holyDays(shift: Int, hour: Int): List<Long> {
        // Each row becomes a time on its holy day at the given hour, moved by shift days: shift -2
        // and hour 18 gives two days before, at 18:00.
        val out = ArrayList<Long>()
        DatabaseProvider.getDatabase(app).openHelper.readableDatabase.query(
            "SELECT year, month, day FROM _wanpra WHERE year * 10000 + month * 100 + day >= ? ORDER BY 1, 2, 3 LIMIT 6",
            arrayOf<Any>(key(day(0)))).use { c ->
            while (c.moveToNext()) out.add(Calendar.getInstance().apply {
                set(c.getInt(0), c.getInt(1) - 1, c.getInt(2), hour, 0, 0); set(Calendar.MILLISECOND, 0)
                // Calendar.set takes a 0-based month, hence the minus one on the month column
                // above.
                add(Calendar.DAY_OF_MONTH, shift)
            }.timeInMillis)
        }
        // Six rows are read because times already past are dropped here. With shift -2 the first
        // holy day in two days gives today at 18:00, which is gone after that hour, and the four
        // that remain are what the scheduler is expected to have set.
        val now = System.currentTimeMillis()
        return out.filter { it > now }.take(4)
    }

    @Test
    fun holyDayReminderSetInSettingsEndsInItsNotification() {
        // With the holy day two days off, today is the day the two-days-ahead reminder is for, so
        // firing it below posts a notification.
        holyDayIn(2)
        val settings = start(SettingActivity::class.java)
        tap(settings, R.string.notify_wanpra)
        tap(settings, R.string.notify_tomorrow)
        // The second row with this title, reached only after the previous tap turned the reminder
        // on; the tap opens a MaterialTimePicker.
        tap(settings, R.string.notify_time, 1)
        val picker = settings.supportFragmentManager.findFragmentByTag("material_time_picker") as MaterialTimePicker
        picker.hour = 18
        // Pressing the picker's OK button makes it report 18:00 back to the row.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        idle()
        tap(settings, R.string.notify_day_in_advance)
        // List index 1 stores 2 days in advance; index n stores n + 1 (SettingsTest's index 2
        // stores 3).
        choose(1)
        assertEquals("18:00", prefs().getString("tTomorrowTime", ""))
        assertEquals(2, prefs().getInt("iDayNotifyInAdvance", 0))
        // on each of the next four holy days at 6:00, and two days before each at 18:00
        assertEquals(holyDays(0, 6), alarms("TODAY_WANPRA_TAG").map { it.triggerAtTime }.sorted())
        // Sorted because the shadow list keeps them in the order they were set, not by time.
        assertEquals(holyDays(-2, 18), alarms("PRE_TODAY_WANPRA_TAG").map { it.triggerAtTime }.sorted())

        fire("PRE_TODAY_WANPRA_TAG")
        // single() fails if the fire posted more than one notification or none.
        val posted = notifications.allNotifications.single()
        val title = posted.extras.getCharSequence("android.title").toString()
        // The title starts with the two-days-ahead text and ends in a bracket matching the
        // pattern, e.g. "(8th day of …, …, Zodiac Year: …)".
        assertTrue(title, title.startsWith(app.getString(R.string.t_next2day_buddhistholy)) &&
            Regex("\\(\\d+\\w\\w day of \\w+, .+, Zodiac Year: \\w+\\)$").containsMatchIn(title))
        assertTrue(app.resources.getStringArray(R.array.arr_notify_msg).contains(posted.extras.getCharSequence("android.text").toString()))
        assertEquals("notify_sound_custom_ch_2_1", posted.channelId)
        // the receiver set the alarms again; a second alarm on the same day posts nothing more
        assertEquals(4, alarms("PRE_TODAY_WANPRA_TAG").size)
        // This second fire falls on the same day as the first and is expected to add nothing.
        fire("PRE_TODAY_WANPRA_TAG")
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun noteReminderEndsInANotificationThatOpensTheNote() {
        val month = start(MonthActivity::class.java)
        // Moves the month pager forward one page so the first day of next month is in the visible
        // grid.
        month.findViewById<View>(R.id.next).performClick()
        // Midnight on the 1st of next month; the alarm is expected at 08:00 of that day.
        val date = day(0).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        TestSupport.tapDay(month, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, 1)
        month.findViewById<View>(R.id.btnAddNote).performClick()
        idle()
        month.findViewById<EditText>(R.id.etNote).setText("Visit the temple")
        month.findViewById<View>(R.id.chkReminder).performClick()
        month.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // The NoteFragment still attached after saving holds the id of the new row.
        val saved = month.supportFragmentManager.fragments.filterIsInstance<NoteFragment>().single().noteId!!
        val note = ViewFinder.getDatabase(app).noteDao().getNoteById(saved)!!
        val alarm = alarms("NOTE_TAG").single()
        // Compared in whole seconds, which tolerates a millisecond part on the scheduled time.
        // apply() changes date itself to 08:00.
        assertEquals(date.apply { set(Calendar.HOUR_OF_DAY, 8) }.timeInMillis / 1000, alarm.triggerAtTime / 1000)
        // The note id is the PendingIntent's request code, which keeps one alarm per note.
        assertEquals(note.id, shadowOf(alarm.operation).requestCode)

        fire("NOTE_TAG")
        // Posted under the note id plus 10000; note 3 gives notification 10003.
        val posted = notifications.getNotification(note.id!! + 10000)
        assertEquals("note_reminder_channel", posted.channelId)
        assertEquals(app.getString(R.string.s_note) + ":: Visit the temple", posted.extras.getCharSequence("android.text").toString())
        // its tap opens the app on that note, in the editor
        posted.contentIntent.send()
        idle()
        // The intent is replayed into a fresh IntroActivity, which must forward to MonthActivity
        // for follow() to pass.
        val intro = start(IntroActivity::class.java, shadowOf(app).nextStartedActivity)
        val opened = follow(intro, MonthActivity::class.java)
        // A longer idle lets MonthActivity open the editor for the note named in the intent.
        idle(3)
        val editor = opened.supportFragmentManager.fragments.filterIsInstance<NoteFragment>().single()
        assertEquals(note.id, editor.noteId)
        assertEquals("Visit the temple", editor.requireView().findViewById<EditText>(R.id.etNote).text.toString())
        // deleting the note there takes its alarm away
        editor.requireView().findViewById<View>(R.id.btnDelete).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(ViewFinder.getDatabase(app).noteDao().getNoteById(note.id!!))
        assertTrue(alarms("NOTE_TAG").isEmpty())
    }

    @Test
    fun bootAndClockChangesSetTheSwitchedOnRemindersAgainOnce() {
        // These reminder switches are stored as the strings "true" and "false", not as booleans.
        prefs().edit().putString("isTodayNotify", "false").putString("isTomorrowNotify", "true").apply()
        // Reaches the receivers that the manifest registers for this action.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals(4, alarms("PRE_TODAY_WANPRA_TAG").size)
        assertTrue(alarms("TODAY_WANPRA_TAG").isEmpty())
        // Unique work under that name, enqueued once by the boot handling.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("monthWidgetUpdateWorkerQueue").get().size)
        // again, and through the second reboot receiver: the same alarms, not twice as many
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // The second receiver is called directly on top of the broadcast; the count below shows
        // neither run doubled the alarms.
        BrdRecSetNotifyOnReboot().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // All scheduled alarms, not just one action: the four before-holy-day ones and nothing
        // else.
        assertEquals(4, shadowOf(alarmManager).scheduledAlarms.size)
        // Emptied first, so the four seen next can only come from the time zone broadcast.
        for (a in alarms("PRE_TODAY_WANPRA_TAG")) alarmManager.cancel(a.operation)
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        idle()
        assertEquals(4, alarms("PRE_TODAY_WANPRA_TAG").size)
    }

    @Test
    fun daysInAdvanceDecideTheDayAndTitleOfTheReminder() {
        // unset: one day before, at the default 19:00
        prefs().edit().putString("isTomorrowNotify", "true").apply()
        holyDayIn(1)
        // Schedules from the stored preferences alone, with no screen involved.
        ReminderScheduler(app).scheduleNotifications("PRE_TODAY_WANPRA_TAG")
        // iDayNotifyInAdvance is unset here, and the times show one day before at 19:00.
        assertEquals(holyDays(-1, 19), alarms("PRE_TODAY_WANPRA_TAG").map { it.triggerAtTime }.sorted())
        fire("PRE_TODAY_WANPRA_TAG")
        val title = notifications.allNotifications.single().extras.getCharSequence("android.title").toString()
        assertTrue(title, title.startsWith(app.getString(R.string.t_tomorrow_buddhistholy)))
        // three days before a holy day that is tomorrow: today is no reminder day
        manager.cancelAll()
        // NOTIFY_YMD is cleared so the mark from the previous fire cannot be what stops this one;
        // only the three-days-ahead setting can.
        prefs().edit().putInt("iDayNotifyInAdvance", 3).putString("NOTIFY_YMD", "").apply()
        // The alarm left by the first fire is fired again, with the holy day still tomorrow.
        fire("PRE_TODAY_WANPRA_TAG")
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun alarmClockModeNeedsTheExactAlarmPermission() {
        val settings = start(SettingActivity::class.java)
        tap(settings, R.string.notify_wanpra)
        // Without alarmClockInfo the alarms were set as ordinary alarms, not as alarm clocks.
        assertEquals(4, alarms("TODAY_WANPRA_TAG").count { it.alarmClockInfo == null })
        tap(settings, R.string.notify_alarmclock)
        val ask = ShadowDialog.getLatestDialog()
        // The exact-alarm permission is missing, so the row shows this message and leaves the
        // setting off.
        assertEquals(app.getString(R.string.s_goto_reminder_permission), ask.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertFalse(prefs().getBoolean("isUseAlarmClock", false))
        // The shadow AlarmManager now reports the exact-alarm permission as granted.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        tap(settings, R.string.notify_alarmclock)
        assertTrue(prefs().getBoolean("isUseAlarmClock", false))
        // The same four reminders are now set as alarm clocks.
        assertEquals(4, alarms("TODAY_WANPRA_TAG").count { it.alarmClockInfo != null })
    }

    @Test
    fun testNotificationRingsTheChosenBellOrTheSystemSound() {
        // already reminded today: the receiver posts the test notification
        prefs().edit().putString("NOTIFY_YMD", MultiTypeHolder(1).formatDate()).apply()
        val settings = start(SettingActivity::class.java)
        tap(settings, R.string.notify_bell_ringing_amount)
        // Bell list index 2; the channel id below then ends in _5 and plays ring_bell_5.
        choose(2)
        tap(settings, R.string.notify_test)
        // The test row sets an alarm of its own action, which posts the test notification when
        // fired.
        fire("TODAY_WANPRA_TAG_TEST")
        var posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notify_test), posted.extras.getCharSequence("android.title").toString())
        assertEquals("notify_sound_custom_ch_2_5", posted.channelId)
        // The sound belongs to the channel rather than the notification, so it is read through
        // getNotificationChannel.
        assertEquals(Uri.parse("android.resource://${app.packageName}/${R.raw.ring_bell_5}"),
            manager.getNotificationChannel(posted.channelId).sound)
        tap(settings, R.string.notify_sound_title)
        // Sound list index 1 selects the system sound.
        choose(1)
        tap(settings, R.string.notify_test)
        fire("TODAY_WANPRA_TAG_TEST")
        // single() again: a repeated test notification is expected to replace the first one, not
        // add to it.
        posted = notifications.allNotifications.single()
        assertEquals("notify_sound_system_ch", posted.channelId)
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            manager.getNotificationChannel(posted.channelId).sound)
    }
}
