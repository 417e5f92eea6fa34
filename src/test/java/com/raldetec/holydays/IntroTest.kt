/*
 * Robolectric tests of IntroActivity: the setup pages of a first run, the splash shown once
 * K_SETUP_VERSION is set, starts from a note notification, and the terms and privacy links. onPage
 * reads views from the setup page the pager currently shows, and tests move between pages either
 * with that page's buttons or with swipe, a drag built from touch events. swipe is how the tests
 * check that the notification page holds the user back until the permission is answered. follow is
 * used to reach the activity of the given class that the previous screen leads to.
 */
package com.raldetec.holydays

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.backup.ProverbFormatter
import app.database.ViewFinder
import com.google.android.material.timepicker.MaterialTimePicker
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.follow
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageMonth.MonthPreload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The start: the setup pages' rules, the splash of later runs, the way into a note, the legal links. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {
    companion object {
        /** The view [id] on the setup page that the pager shows. */
        fun <T : View> onPage(intro: IntroActivity, id: Int): T {
            val pager = intro.findViewById<ViewPager2>(R.id.setupPager)
            // The pager's internal RecyclerView is asked for the holder at the current item. The
            // !! throws if that page is not bound.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            return page.findViewById(id)
        }
    }

    @After
    fun tearDown() = TestSupport.closeDatabases()

    private fun pager(intro: IntroActivity) = intro.findViewById<ViewPager2>(R.id.setupPager)

    /** A finger drag across the pager, to the next page or back to the one before. */
    private fun swipe(intro: IntroActivity, forward: Boolean) {
        val pager = pager(intro)
        // A forward swipe drags from 90% to 10% of the width, right to left, and a backward swipe
        // does the reverse.
        val (from, to) = if (forward) 0.9f * pager.width to 0.1f * pager.width else 0.1f * pager.width to 0.9f * pager.width
        val y = pager.height / 2f
        val t = SystemClock.uptimeMillis()
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0))
        // Ten moves 10 ms apart, then the release at 120 ms, give the drag both distance and
        // speed. The final idle lets the page settle.
        for (k in 1..10) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * k, MotionEvent.ACTION_MOVE, from + (to - from) * k / 10, y, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0))
        idle()
    }

    @Test
    fun languageCardSwitchesThePagesAndLeavingTheLanguagePageWithoutAChoiceMeansThai() {
        val intro = start(IntroActivity::class.java)
        // The Thai card stores "th" and moves the pager on to page 1.
        onPage<View>(intro, R.id.bLangThai).performClick()
        idle()
        assertEquals("th", prefs().getString("language", ""))
        assertEquals(1, pager(intro).currentItem)
        // The expected title comes from a context with a Thai locale, so it matches the Thai
        // resources.
        val thai = app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale("th")) })
        assertEquals(thai.getString(R.string.s_theme), onPage<TextView>(intro, R.id.txtTitle).text.toString())

        // Cleared preferences mean the second run has no language chosen, and swiping past the
        // language page stores "th".
        prefs().edit().clear().commit()
        val other = start(IntroActivity::class.java)
        swipe(other, forward = true)
        assertEquals(1, pager(other).currentItem)
        assertEquals("th", prefs().getString("language", ""))
    }

    @Test
    fun notificationPageKeepsTimeAndPermissionAnswerAndHoldsSwipesTillThenBatteryPageOpensSettings() {
        val intro = start(IntroActivity::class.java)
        onPage<View>(intro, R.id.bLangEng).performClick()
        idle()
        // Next on page 1 leads to page 2, the notification page, where the swipe below does not
        // move the pager.
        onPage<View>(intro, R.id.btnNext).performClick()
        idle()
        assertEquals(2, pager(intro).currentItem)
        swipe(intro, forward = true)
        assertEquals(2, pager(intro).currentItem)

        onPage<View>(intro, R.id.txtWanpraTime).performClick()
        idle()
        // The time picker is found by the tag under which it was shown. The time is set on it,
        // then confirmed with its OK button.
        val picker = intro.supportFragmentManager.findFragmentByTag("material_time_picker") as MaterialTimePicker
        picker.setHour(7)
        picker.setMinute(30)
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        idle()
        // The time is stored as text, "7:30", with no leading zero on the hour.
        assertEquals("7:30", prefs().getString("tTodayTime", ""))
        assertEquals("7:30", onPage<TextView>(intro, R.id.txtWanpraTime).text.toString())

        // the page asked for the permission on its own; the user allows it
        val request = shadowOf(intro).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Result 0 is PackageManager.PERMISSION_GRANTED. Both notify flags are then stored as the
        // strings "true".
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        assertEquals("true", prefs().getString("isTodayNotify", ""))
        assertEquals("true", prefs().getString("isTomorrowNotify", ""))
        assertEquals(app.getString(R.string.s_notification_permission_granted), onPage<TextView>(intro, R.id.txtPermissionStatus).text.toString())
        // Once the permission is answered, the swipe is no longer held back and moves to the
        // battery page.
        swipe(intro, forward = true)
        assertEquals(3, pager(intro).currentItem)
        val battery = onPage<TextView>(intro, R.id.txtDescription).text.toString()
        // The description carries the app name, not the raw APP_NAME placeholder.
        assertTrue(battery, app.getString(R.string.app_name) in battery && "APP_NAME" !in battery)
        onPage<View>(intro, R.id.btnGoToSettings).performClick()
        val system = shadowOf(intro).nextStartedActivity
        // The button opens the system settings page of this app's own package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS" to "package:${app.packageName}", system.action to system.dataString)
    }

    @Test
    fun laterRunsShowTheSplashProverbThenMonthThroughPreloadOrGoStraightThereWithTheIntroOff() {
        // With a setup version stored, the run is a later one and shows the splash instead of the
        // setup pages.
        prefs().edit().putInt("K_SETUP_VERSION", 1).putString("language", "en").commit()
        // Waits up to 50 × 100 ms for the proverb list.
        for (wait in 1..50) if (ProverbFormatter.value.isEmpty()) Thread.sleep(100)   // loading by MyApplication
        val splash = start(IntroActivity::class.java)
        val message = splash.findViewById<TextView>(R.id.tvNotifyMsg)
        assertEquals(View.VISIBLE, message.visibility)
        // The splash shows the proverb at index unusedCounter, formatted by the same builder.
        assertEquals(ProverbFormatter.buildProverbText(ProverbFormatter.value[splash.unusedCounter], false).toString(), message.text.toString())
        idle(4)
        // The splash leads to MonthPreload, which leads to MonthActivity.
        follow(follow(splash, MonthPreload::class.java), MonthActivity::class.java)

        // With bNoPreloadPage on, the splash goes straight to MonthActivity.
        prefs().edit().putBoolean("bNoPreloadPage", true).commit()
        follow(start(IntroActivity::class.java), MonthActivity::class.java)
    }

    @Test
    fun aStartFromTheNoteNotificationOpensThatNotesMonthWithTheNoteInTheEditor() {
        prefs().edit().putInt("K_SETUP_VERSION", 1).putString("language", "en").commit()
        // The note is saved first so that its real id can be put in the notification extras.
        val id = ViewFinder.getDatabase(app).noteDao().saveNote(EntNote(null, "Temple visit", 2026, 3, 14, false, null, null, null, 0L)).toInt()
        // through the splash, and straight on with the intro page off
        for (introOff in listOf(false, true)) {
            prefs().edit().putBoolean("bNoPreloadPage", introOff).commit()
            // The extras give the note's date and id, as a start from the notification would.
            val intent = Intent(app, IntroActivity::class.java).putExtra("from_note_notification", true)
                .putExtra("note_year", 2026).putExtra("note_month", 3).putExtra("note_day", 14).putExtra("note_id", id)
            val intro = start(IntroActivity::class.java, intent)
            idle(4)
            val month = follow(intro, MonthActivity::class.java)
            idle()
            // The month title is "month year | ..." and only the part before " | " is compared.
            assertEquals("March 2026", month.findViewById<TextView>(R.id.title).text.split(" | ")[0])
            // The note's text already appears in the etNote field of the month page.
            assertEquals("Temple visit", month.findViewById<TextView>(R.id.etNote).text.toString())
        }
    }

    @Test
    fun theTermsAndPrivacyLinksOpenTheirTexts() {
        val intro = start(IntroActivity::class.java)
        val agree = onPage<TextView>(intro, R.id.txtAgreeTerms)
        // The ClickableSpans come in text order. They are zipped with the English assets, so the
        // first opens the terms and the second the privacy policy.
        val links = (agree.text as Spanned).getSpans(0, agree.text.length, ClickableSpan::class.java)
        for ((link, asset) in links.zip(listOf("terms_of_use_en.html", "privacy_policy_en.html"))) {
            link.onClick(agree)
            val shown = follow(intro, TermsPrivacyActivity::class.java).findViewById<TextView>(R.id.txtTermsPrivacy).text.toString()
            // The shown text must equal the asset's HTML passed through Html.fromHtml with flags
            // 0.
            assertEquals(Html.fromHtml(app.assets.open(asset).reader().readText(), 0).toString(), shown)
        }
        // zip stops at the shorter list, so the link count is checked on its own.
        assertEquals(2, links.size)
        assertTrue(agree.text.toString().contains(app.getString(R.string.s_terms_of_use)))
    }
}
