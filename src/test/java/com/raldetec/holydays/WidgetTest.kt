/*
 * Tests the month home-screen widget under Robolectric. addWidget binds the provider to widget id
 * 1 and sends the enabled and update broadcasts, then reads back the view the provider drew. Each
 * test changes the default preferences or a settings row and checks the drawn cells against the
 * _wanpra rows for the current month. The helpers cells, marked and resId turn the drawn view into
 * day numbers and drawable ids. WorkManager is reset before each test, and WorkManager and the
 * databases are closed after it.
 */
package com.raldetec.holydays

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.database.DatabaseProvider
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.TestSupport.texts
import com.raldetec.holydays.broadcastReceiver.BrdRecSetReminderOnReboot
import com.raldetec.holydays.pageSetting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Locale

/** The month widget shows this month from app_data.db as the preferences say, and keeps itself fresh. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    /**
     * A getter, so a fresh ComponentName is built on each access.
     */
    private val provider get() = ComponentName(app, MonthWidgetProvider::class.java)
    /**
     * The shadow lets the test install the provider, bind widget ids and read back the view drawn
     * for an id.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Taken once per test instance; every expected day, month and year below is built from this
     * instant.
     */
    private val today = Calendar.getInstance()

    @Before
    fun setUp() = TestSupport.useWorkManagerNow()

    @After
    fun tearDown() {
        TestSupport.closeWorkManager()
        TestSupport.closeDatabases()
    }

    /** Adds the widget as a home screen does: bound to the provider, then the system's enabled and update broadcasts. */
    private fun addWidget(): View {
        // The provider must be installed in the shadow before id 1 can be bound to it.
        widgets.addInstalledProvider(AppWidgetProviderInfo().also { it.provider = provider })
        widgets.bindAppWidgetId(1, provider)
        // Enabled goes first, as a home screen sends it; the third test relies on this broadcast
        // having enqueued the update worker.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider))
        // Runs the queued broadcasts and work so that the view for id 1 holds the provider's
        // drawing.
        idle()
        return widgets.getViewFor(1)
    }

    /** The day cells of the grid by the number they show. */
    private fun cells(widget: View): Map<String, View> {
        // Keyed by the date text, so Thai-digit grids are looked up by Thai strings; if two cells
        // show the same text, the one found last wins.
        val out = HashMap<String, View>()
        fun walk(v: View) {
            // The walk stops at a day cell and does not descend into it.
            if (v.id == R.id.rlItem) out[v.findViewById<TextView>(R.id.tvWidgetDate).text.toString()] = v
            else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(widget.findViewById(R.id.widget_calendar_container))
        return out
    }

    /**
     * Checks every day from 1 to the month's length, for example 1..30 in April; getValue throws
     * if no cell shows digits(day), so a missing day fails the test.
     */
    private fun marked(widget: View, mark: Int, digits: (Int) -> String = { it.toString() }) =
        (1..today.getActualMaximum(Calendar.DAY_OF_MONTH)).filter { cells(widget).getValue(digits(it)).findViewById<View>(mark).visibility == View.VISIBLE }.toSet()

    /**
     * Calendar.MONTH counts from 0 and the table from 1, so March is queried as month 3.
     */
    private fun holyDays(): Set<Int> =
        DatabaseProvider.getDatabase(app)!!.openHelper.readableDatabase
            .query("SELECT day FROM _wanpra WHERE year = ? AND month = ?", arrayOf<Any?>(today[Calendar.YEAR], today[Calendar.MONTH] + 1))
            .use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toSet() }

    /**
     * An ImageView is checked by its drawable and any other view by its background; the shadow
     * gives the resource id that drawable was inflated from.
     */
    private fun resId(v: View?) = shadowOf(if (v is ImageView) v.drawable else v!!.background).createdFromResId

    @Test
    fun theWidgetShowsThisMonthsHolyDaysAndOpensTheApp() {
        prefs().edit().putString("language", "en").apply()
        val widget = addWidget()
        val holy = holyDays()
        assertTrue(holy.size >= 3)
        assertEquals(holy, marked(widget, R.id.ivWanpraIcon))
        val months = app.resources.getStringArray(R.array.str_arr_month)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the day-name array from
        // 0.
        assertTrue(texts(widget).contains("${app.resources.getStringArray(R.array.str_arr_daylong)[today[Calendar.DAY_OF_WEEK] - 1]}, " +
            "${today[Calendar.DAY_OF_MONTH]} ${months[today[Calendar.MONTH]]}, ${today[Calendar.YEAR]}"))
        widget.findViewById<View>(R.id.rlWidgetContainer).performClick()
        // The click on the container must start IntroActivity.
        assertEquals(IntroActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun thePreferencesChangeTheWidgetOnRefresh() {
        prefs().edit().putString("language", "en").apply()
        val widget = addWidget()
        assertEquals(R.drawable.widget_stoke, resId(widget.findViewById(R.id.rlWidgetContainer)))
        // These edits alone do not redraw the widget; only the refresh click below does.
        prefs().edit().putString("language", "th").putString("Theme", "dark").putBoolean("K_IS_SHOW_THAI_NUM", true)
            .putInt("WIDGET_SET_GRID_ICON", 1).putBoolean("K_IS_SHOW_DAYOFF", true).apply()
        widget.findViewById<View>(R.id.widget_sidebar_bottom).performClick() // the refresh button
        idle()
        // Thai resources, so the month name is compared in the language the widget now uses.
        val th = app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale("th")) }).resources
        // Thai digits are consecutive code points starting at ๐, so each Arabic digit is shifted,
        // for example 25 becomes ๒๕.
        val thai = { n: Int -> n.toString().map { '๐' + (it - '0') }.joinToString("") }
        assertTrue(widget.findViewById<TextView>(R.id.txtm1title).text.endsWith(
            "${thai(today[Calendar.DAY_OF_MONTH])} ${th.getStringArray(R.array.str_arr_month)[today[Calendar.MONTH]]} ${thai(today[Calendar.YEAR] + 543)}"))
        assertEquals(holyDays(), marked(widget, R.id.ivWanpraIcon, thai))
        for (day in holyDays()) assertEquals(R.drawable.ic_pra, resId(cells(widget).getValue(thai(day)).findViewById(R.id.ivWanpraIcon)))
        // Only rows of this month that have notification or vibration turned on count as days off.
        val daysOff = DatabaseProvider.getDatabase(app)!!.wanpraDao().loadPatimokForMonth(today[Calendar.YEAR], today[Calendar.MONTH] + 1)
            .filter { it.month == today[Calendar.MONTH] + 1 && (it.notifyEnabled == true || it.vibrateEnabled == true) }.map { it.day }.toSet()
        assertEquals(daysOff, marked(widget, R.id.ivDayOff, thai))
        assertEquals(R.drawable.widget_stoke_dark, resId(widget.findViewById(R.id.rlWidgetContainer)))
        assertEquals(R.drawable.widget_top_dark, resId(widget.findViewById(R.id.llM1Title)))
    }

    @Test
    fun theWorkerRefreshesOncePerDayAsUniquePeriodicWork() {
        prefs().edit().putString("language", "en").apply()
        val widget = addWidget()
        // enabling the widget enqueued the worker, which ran at once and had the widget redrawn
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("monthWidgetUpdateWorkerQueue").get().single()
        // After running, a periodic work item goes back to ENQUEUED for its next period.
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The refresh interval is 15 minutes, WorkManager's minimum periodic interval.
        assertEquals(15 * 60_000L, work.periodicityInfo!!.repeatIntervalMillis)
        // The stamp is the date as yyyy-MM-dd, with the month moved to count from 1, for example
        // 2025-03-07.
        assertEquals(String.format("%d-%02d-%02d", today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH]),
            prefs().getString("WIDGET_LAST_UPDATE", ""))
        // a reboot keeps that work; the worker's broadcast redraws only once a day, the refresh button always
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(ComponentName(app, BrdRecSetReminderOnReboot::class.java)))
        idle()
        // The same work id after the boot broadcast shows that the unique work was kept, not
        // replaced.
        assertEquals(listOf(work.id), WorkManager.getInstance(app).getWorkInfosForUniqueWork("monthWidgetUpdateWorkerQueue").get().map { it.id })
        prefs().edit().putBoolean("K_IS_SHOW_THAI_NUM", true).apply()
        // The worker's broadcast comes on a day already stamped, so the grid keeps Arabic digits
        // despite the new preference.
        app.sendBroadcast(Intent("com.raldetec.holydays.action.WIDGET_UPDATE_BY_WORKER").setComponent(provider))
        idle()
        assertTrue(cells(widget).containsKey("1"))
        widget.findViewById<View>(R.id.widget_sidebar_bottom).performClick()
        idle()
        // The refresh button redraws anyway, so day 1 now shows as ๑.
        assertTrue(cells(widget).containsKey("๑"))
    }

    /**
     * A very tall screen, so that the settings rows searched for below are in the laid-out view
     * tree.
     */
    @Test
    @Config(qualifiers = "w411dp-h4000dp")
    fun settingsRowsRefreshTheWidget() {
        prefs().edit().putString("language", "en").apply()
        val widget = addWidget()
        val s = start(SettingActivity::class.java)
        fun row(title: Int): View {
            var found: View? = null
            fun walk(v: View) {
                // Keeps the last matching row; the !! below fails the test if no row has that
                // title.
                if (v.id == R.id.llContainer && v.findViewById<TextView>(R.id.tvTitle).text.toString() == app.getString(title)) found = v
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(s.window.decorView)
            return found!!
        }
        row(R.string.widget_transparent).performClick()
        idle()
        assertEquals(R.drawable.widget_stoke_transparent, resId(widget.findViewById(R.id.rlWidgetContainer)))
        row(R.string.widget_grid_icon).performClick()
        idle()
        val list = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // Picks the second entry of the grid-icon dialog; the check below expects ic_pra on each
        // holy day.
        list.performItemClick(list.getChildAt(1), 1, 1)
        idle()
        for (day in holyDays()) assertEquals(R.drawable.ic_pra, resId(cells(widget).getValue("$day").findViewById(R.id.ivWanpraIcon)))
    }
}
