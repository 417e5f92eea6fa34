/*
 * Runs the first start from the launcher's setup pages through to the Month screen, then opens
 * every other screen from its tabs. Each setup page is reached through onPage on the activity the
 * controller currently holds, with an idle after each click so page changes and the recreation
 * caused by the theme choice finish. The stored language, theme and setup version are checked
 * before follow() picks up the MonthActivity that the finished setup started. The Month screen's
 * pager index, title and header colour are then compared with today's date and the blue theme.
 */
package com.raldetec.holydays

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.raldetec.holydays.IntroTest.Companion.onPage
import com.raldetec.holydays.TestSupport.follow
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageMore.MoreActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageYear.YearActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The whole program and its start: a fresh start's setup pages end on today's Month screen, whose tabs open every screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = TestSupport.closeDatabases()

    @Test
    fun firstRunEndsOnTodaysMonthInTheChosenLanguageAndThemeAndEveryTabOpens() {
        // the launcher; the theme choice recreates it, so it is reached through its controller
        val setup = Robolectric.buildActivity(IntroActivity::class.java).setup()
        idle()
        onPage<View>(setup.get(), R.id.bLangEng).performClick()      // language -> theme page
        idle()
        onPage<View>(setup.get(), R.id.llDlgBlue).performClick()     // recreated in blue, still on the theme page
        idle()
        onPage<View>(setup.get(), R.id.btnNext).performClick()       // -> notifications
        idle()
        onPage<View>(setup.get(), R.id.btnNext).performClick()       // -> battery
        idle()
        onPage<View>(setup.get(), R.id.btnSkip).performClick()       // -> finish, which goes on by itself
        // A longer idle lets the finish page start the Month screen without a tap.
        idle(4)
        assertEquals("en", prefs().getString("language", ""))
        assertEquals("blue", prefs().getString("Theme", ""))
        assertEquals(1, prefs().getInt("K_SETUP_VERSION", 0))

        val month = follow(setup.get(), MonthActivity::class.java)
        val today = Calendar.getInstance()
        // Pager pages count months from January 1957; March 2025 gives (2025 - 1957) * 12 + 2 =
        // 818.
        assertEquals((today.get(Calendar.YEAR) - 1957) * 12 + today.get(Calendar.MONTH),
            month.findViewById<ViewPager2>(R.id.viewPageMonth).currentItem)
        // The title is split on " | " and only its first part, such as "March 2025", is compared.
        assertEquals(SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(today.time),
            month.findViewById<TextView>(R.id.title).text.split(" | ")[0])
        assertEquals(month.getColor(R.color.header_color_blue),
            (month.findViewById<View>(R.id.llHeaderContainer).background as ColorDrawable).color)

        // follow() fails if a tab started a screen of another class.
        for ((tab, screen) in listOf(R.id.llTabYear to YearActivity::class.java, R.id.llTabSolviTra to SolviTraActivity::class.java,
                R.id.llTabSetting to SettingActivity::class.java, R.id.llTabMore to MoreActivity::class.java)) {
            month.findViewById<View>(tab).performClick()
            idle()
            follow(month, screen)
        }
    }
}
