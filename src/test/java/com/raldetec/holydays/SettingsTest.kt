/*
 * Drives the Settings screen row by row under Robolectric and checks, for each row, the preference
 * it writes, the text it shows and the effect on other screens. Rows are found by walking the view
 * tree for an llContainer whose tvTitle matches a string resource, resolved in English or in Thai
 * through th, so they can be found after a language switch. Dialog choices go through the latest
 * AlertDialog's ListView, and each tap idles the main looper so dialogs and preference writes land
 * before the asserts. The tall screen qualifier keeps every row, and every list item that is
 * clicked, laid out.
 */
package com.raldetec.holydays

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.follow
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.TestSupport.texts
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Calendar
import java.util.Locale

/** Each row of the Settings screen does what its title says and stores it where the app reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp") // tall enough for the whole list to be laid out
class SettingsTest {
    /**
     * Drops the database singletons so the next test's new application opens its own files.
     */
    @After
    fun tearDown() = TestSupport.closeDatabases()

    /**
     * Rebuilt on each access from the current configuration with only the locale set to Thai, so
     * Thai texts can be compared without switching the app.
     */
    private val th: Resources
        get() = app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale("th")) }).resources

    /** The row of the list titled [title] in [res] ([nth] of that title). */
    private fun row(a: Activity, title: Int, res: Resources = app.resources, nth: Int = 0): View {
        val rows = ArrayList<View>()
        fun walk(v: View) {
            if (v.id == R.id.llContainer && v.findViewById<TextView>(R.id.tvTitle).text.toString() == res.getString(title)) rows.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return rows[nth]
    }

    private fun tap(v: View) {
        v.performClick()
        idle()
    }

    private fun choose(item: Int) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The clicked child is taken from the laid-out children, so item must be on screen in the
        // list.
        list.performItemClick(list.getChildAt(item), item, item.toLong())
        idle()
    }

    /**
     * Reads the colour of the list's background, which is expected to follow the chosen theme.
     */
    private fun background(s: SettingActivity) = ((s.binding.recyclerView as RecyclerView).background as ColorDrawable).color

    @Test
    fun languageAndThemeRowsStoreTheChoiceAndTheScreensShowIt() {
        prefs().edit().putString("language", "en").apply()
        val s = start(SettingActivity::class.java)
        tap(row(s, R.string.s_dialog_lang))
        // Index 0 of the language list stores "th".
        choose(0) // ไทย
        assertEquals("th", prefs().getString("language", ""))
        val thai = listOf(R.string.notify, R.string.lang_selected, R.string.tab_title_month, R.string.tab_title_more).map { th.getString(it) }
        // Texts are read from visible views only, so the tab titles must be showing in Thai too.
        assertTrue(texts(s.window.decorView).containsAll(thai))
        s.findViewById<View>(R.id.llTabMonth).performClick()
        val month = follow(s, MonthActivity::class.java)
        // Thai month names are indexed by the 0-based month, so January is index 0.
        val monthName = th.getStringArray(R.array.str_arr_month)[Calendar.getInstance()[Calendar.MONTH]]
        assertTrue(month.findViewById<TextView>(R.id.title).text.contains(monthName))
        // a Settings screen opened later is Thai, tabs too; back to English there
        val again = start(SettingActivity::class.java)
        assertTrue(texts(again.window.decorView).containsAll(thai))
        // The screen is now Thai, so its row is found by the Thai title.
        tap(row(again, R.string.s_dialog_lang, th))
        choose(1)
        assertEquals("en", prefs().getString("language", ""))
        assertTrue(texts(again.window.decorView).containsAll(listOf(app.getString(R.string.notify), app.getString(R.string.tab_title_month))))

        tap(row(again, R.string.theme_setting))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llDlgDark).performClick()
        idle()
        assertEquals("dark", prefs().getString("Theme", ""))
        // The list's background is expected to switch to the dark colour at once.
        assertEquals(app.getColor(R.color.bg_default_dark), background(again))
        assertTrue(texts(row(again, R.string.theme_setting)).contains(app.getString(R.string.color_dark)))
        assertTrue(start(MonthActivity::class.java).isDarkTheme)
        // Cleared so the next tap is not dropped as a repeat within 1.5 s of the last one.
        again.lastClickTime = 0L // the row ignores a second tap within 1.5 s
        tap(row(again, R.string.theme_setting))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llDlgPink).performClick()
        idle()
        assertEquals("pink", prefs().getString("Theme", ""))
        assertEquals(app.getColor(R.color.bg_default), background(again))
        assertTrue(texts(row(again, R.string.theme_setting)).contains(app.getString(R.string.color_pink)))
    }

    @Test
    fun eachDialogRowOpensItsOwnDialog() {
        // The days-in-advance dialog opens only while this reminder is on.
        prefs().edit().putString("isTomorrowNotify", "true").apply()
        val s = start(SettingActivity::class.java)
        // Pairs each row's title with a text its dialog must show; most dialogs repeat the row's
        // title.
        val rowToTitle = listOf(
            R.string.notify_day_in_advance to R.string.notify_day_in_advance,
            R.string.notify_sound_title to R.string.notify_sound_title,
            R.string.notify_bell_ringing_amount to R.string.notify_bell_ringing_amount,
            R.string.notify_alarmclock to R.string.s_goto_reminder_permission, // no exact-alarm permission yet
            R.string.ignore_battery_optimize to R.string.ignore_battery_optimize,
            R.string.s_dialog_lang to R.string.s_select_lang_opt,
            R.string.widget_grid_icon to R.string.widget_grid_icon,
            R.string.zodiac_startdate to R.string.zodiac_startdate,
            R.string.theme_setting to R.string.theme_selecting)
        for ((rowTitle, dialogTitle) in rowToTitle) {
            tap(row(s, rowTitle))
            val dialog = ShadowDialog.getLatestDialog()
            // The row's own title is the failure message, naming the row whose dialog did not
            // open.
            assertTrue(app.getString(rowTitle), dialog.isShowing && texts(dialog.window!!.decorView).contains(app.getString(dialogTitle)))
            // Dismissed so the next row's dialog is the latest one and nothing is left showing.
            dialog.dismiss()
            idle()
        }
        // the test-notification row sends one at once, with no dialog
        val last = ShadowDialog.getLatestDialog()
        tap(row(s, R.string.notify_test))
        assertTrue(prefs().getBoolean("IS_TEST_NOTIFY", false))
        // The same latest dialog as before the tap, so this row opened none.
        assertTrue(ShadowDialog.getLatestDialog() === last)
    }

    @Test
    fun bellRowsStoreTheChoiceAndPreviewTheBell() {
        val bell5 = Uri.parse("android.resource://${app.packageName}/${R.raw.ring_bell_5}")
        // Registers the bell's data source, 10 000 ms long with no preparation delay, so the
        // shadow player accepts it and can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, bell5), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val s = start(SettingActivity::class.java)
        tap(row(s, R.string.notify_bell_ringing_amount))
        choose(2)
        // The stored value is the list index, 2, while the row shows the strike count 5.
        assertEquals(2, prefs().getInt("K_BELL_RINGING_NUM", -1))
        assertTrue(texts(row(s, R.string.notify_bell_ringing_amount)).contains("5"))
        tap(row(s, R.string.notify_sound_title))
        choose(1) // system sound
        assertFalse(prefs().getBoolean("isCustomSoundNotify", true))
        assertTrue(texts(row(s, R.string.notify_sound_title)).contains(app.getString(R.string.notify_sound_system)))
        tap(row(s, R.string.notify_sound_title))
        choose(0) // temple bell: the five-strike bell plays
        assertTrue(prefs().getBoolean("isCustomSoundNotify", false))
        // The activity's own player, whose source and state show what was played.
        val player = shadowOf(s.mediaPlayer)
        assertEquals(DataSource.toDataSource(app, bell5), player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
    }

    @Test
    fun batteryDialogContinueOpensTheAppDetailsPage() {
        val s = start(SettingActivity::class.java)
        tap(row(s, R.string.ignore_battery_optimize))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_continue).performClick()
        val intent = shadowOf(s).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.action)
        // The details page is opened for this app's package.
        assertEquals("package:${app.packageName}", intent.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun displayRowsSetWhatTheMonthScreenShows() {
        val s = start(SettingActivity::class.java)
        // Both rows are plain checkboxes, each tap switching one on.
        for (title in listOf(R.string.s_show_thai_number, R.string.s_show_gov_dayoff)) tap(row(s, title))
        assertTrue(prefs().getBoolean("K_IS_SHOW_THAI_NUM", false) && prefs().getBoolean("K_IS_SHOW_DAYOFF", false))
        assertTrue(row(s, R.string.s_show_thai_number).findViewById<CheckBox>(R.id.checkbox).isChecked)
        tap(row(s, R.string.zodiac_startdate))
        // Zodiac list index 2 is stored as is, and the row shows the array entry at that index.
        choose(2)
        assertEquals(2, prefs().getInt("ZodiacOpt", 0))
        assertTrue(texts(row(s, R.string.zodiac_startdate)).contains(app.resources.getStringArray(R.array.arr_zodiac_opt)[2]))
        val month = start(MonthActivity::class.java)
        // The Buddhist-era year in Thai digits: 2025 + 543 = 2568, each digit shifted from '0' to
        // '๐', giving ๒๕๖๘.
        val thaiYear = (Calendar.getInstance()[Calendar.YEAR] + 543).toString().map { '๐' + (it - '0') }.joinToString("")
        assertTrue(month.findViewById<TextView>(R.id.title).text.contains(thaiYear))
    }

    @Test
    fun reminderRowsAskForThePermissionThenSwitchOnAndOff() {
        // a first start stores the reminder as on, but without the permission the row shows it off
        prefs().edit().putString("isTodayNotify", "true").commit()
        val s = start(SettingActivity::class.java)
        // Without POST_NOTIFICATIONS granted, the checkbox shows off even though the preference
        // says "true".
        assertFalse(row(s, R.string.notify_wanpra).findViewById<CheckBox>(R.id.checkbox).isChecked)
        tap(row(s, R.string.notify_wanpra))
        // The tap requested the permission instead of switching the reminder on.
        val request = shadowOf(s).lastRequestedPermission!!
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Calls the result callback by hand with 0, PERMISSION_GRANTED, since Robolectric does not
        // answer the request itself.
        s.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        assertEquals("true", prefs().getString("isTodayNotify", ""))
        assertTrue(row(s, R.string.notify_wanpra).findViewById<CheckBox>(R.id.checkbox).isChecked)
        val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms
        // Switching on scheduled the four reminders of the holy-day alarm series.
        assertEquals(4, alarms.count { shadowOf(it.operation).savedIntent.action == "TODAY_WANPRA_TAG" })
        tap(row(s, R.string.notify_wanpra))
        assertEquals("false", prefs().getString("isTodayNotify", ""))
        // days in advance is asked only while the reminder before a holy day is on
        val before = ShadowDialog.getLatestDialog()
        // The reminder before a holy day is off, so this tap must not open a dialog.
        tap(row(s, R.string.notify_day_in_advance))
        assertTrue(ShadowDialog.getLatestDialog() === before)
        tap(row(s, R.string.notify_tomorrow))
        tap(row(s, R.string.notify_day_in_advance))
        assertNotSame(before, ShadowDialog.getLatestDialog())
        // Index 2 stores 3 days in advance.
        choose(2)
        assertEquals(3, prefs().getInt("iDayNotifyInAdvance", 0))
    }
}
