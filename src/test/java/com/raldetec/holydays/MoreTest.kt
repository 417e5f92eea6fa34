/*
 * Checks the More screen's rows under Robolectric. Each test writes the language preference,
 * starts MoreActivity and taps a row found by its title text. It then checks what follows: a
 * screen, dialog, toast, log entry or started intent. The legal rows are compared with the
 * rendered text of the matching HTML asset.
 */
package com.raldetec.holydays

import android.app.Dialog
import android.content.Intent
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldetec.holydays.TestSupport.follow
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.TestSupport.texts
import com.raldetec.holydays.pageMore.MoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The More screen's rows (a tall screen, so that every row is laid out). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class MoreTest {
    @After
    fun tearDown() = TestSupport.closeDatabases()

    /**
     * The language is committed before the start, so the rows and assets follow it.
     */
    private fun more(language: String = "en"): MoreActivity {
        prefs().edit().putString("language", language).commit()
        return start(MoreActivity::class.java)
    }

    /** Taps the innermost view with a click listener that shows [title]. */
    private fun tap(more: MoreActivity, title: Int) {
        val text = more.getString(title)
        // Children are searched first, so the deepest clickable view whose text holds the title
        // wins over a row container that also holds it.
        fun find(v: View): View? {
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return if (v.hasOnClickListeners() && text in texts(v)) v else null
        }
        find(more.findViewById<RecyclerView>(R.id.rcvMore))!!.performClick()
        idle()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as Dialog

    private fun legalText(more: MoreActivity, row: Int): String {
        tap(more, row)
        return follow(more, TermsPrivacyActivity::class.java).findViewById<TextView>(R.id.txtTermsPrivacy).text.toString()
    }

    /**
     * Html.fromHtml with flags 0 renders the asset as plain text, the form that the legal screen's
     * TextView is compared in.
     */
    private fun asset(name: String) = Html.fromHtml(TestSupport.app.assets.open(name).reader().readText(), 0).toString()

    @Test
    fun termsOfUseOpensTheEnglishTermsAsset() {
        assertEquals(asset("terms_of_use_en.html"), legalText(more(), R.string.s_terms_of_use))
    }

    @Test
    fun rowsAndPrivacyPolicyFollowTheChosenLanguage() {
        val more = more("th")
        assertTrue("ติดต่อเรา" in texts(more.findViewById(R.id.rcvMore)))
        assertEquals(asset("privacy_policy_th.html"), legalText(more, R.string.s_privacy_policy))
    }

    @Test
    fun contactFormRefusesAWrongSumOrAnEmptyBodyAndSendsARightOne() {
        val more = more()
        tap(more, R.string.s_more_menu_contact_us)
        val form = dialog()
        val body = form.findViewById<EditText>(R.id.et_body)
        val answer = form.findViewById<EditText>(R.id.et_captcha)
        val send = form.findViewById<View>(R.id.btn_continue)
        // The captcha text is split on spaces into a number, a sign and a number; any sign other
        // than + is taken as minus.
        val (a, sign, b) = form.findViewById<TextView>(R.id.tv_math_captcha).text.split(" ").filter { it.isNotBlank() }
        val sum = if (sign == "+") a.toInt() + b.toInt() else a.toInt() - b.toInt()

        body.setText("When is the next holy day?")
        answer.setText((sum + 1).toString())
        // A wrong answer leaves Send disabled, but performClick still runs its listener, which
        // answers with the invalid-form toast.
        assertFalse(send.isEnabled)
        send.performClick()
        assertEquals(more.getString(R.string.contact_form_invalid), ShadowToast.getTextOfLatestToast())
        // A blank body with the right answer is refused too, and nothing is started.
        body.setText("  ")
        answer.setText(sum.toString())
        assertFalse(send.isEnabled)
        send.performClick()
        assertNull(shadowOf(more).nextStartedActivity)

        body.setText("When is the next holy day?")
        assertTrue(send.isEnabled)
        send.performClick()
        // The started intent wraps the mail intent in EXTRA_INTENT. That intent is mailto to the
        // contact address, carries the body as its text, and the form closes.
        val mail = shadowOf(more).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + more.getString(R.string.contact_email), mail.dataString)
        assertEquals("When is the next holy day?", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(form.isShowing)
    }

    @Test
    fun premiumStaysUnpaid() {
        val more = more()
        tap(more, R.string.s_more_menu_premium)
        val subscribe = dialog()
        val button = subscribe.findViewById<View>(R.id.btnSubscribe)
        // Subscribe stays disabled, and clicking it leaves the dialog open, until the accept box
        // is ticked.
        assertFalse(button.isEnabled)
        button.performClick()
        assertTrue(subscribe.isShowing)

        subscribe.findViewById<View>(R.id.cbSubscribeAccept).performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        idle()
        assertFalse(subscribe.isShowing)
        // The billing log shows a cancelled purchase; PRO_VERSION stays false and the Premium row
        // is still listed.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { "cancelled" in it.msg })
        assertFalse(prefs().getBoolean("PRO_VERSION", false))
        assertTrue(more.getString(R.string.s_more_menu_premium) in texts(more.findViewById(R.id.rcvMore)))
    }

    @Test
    fun updateShareRateAndBackupRows() {
        val more = more()
        tap(more, R.string.s_more_menu_app_update)
        assertTrue(more.getString(R.string.s_inapp_update_not_available) in texts(more.window.decorView))

        tap(more, R.string.s_more_menu_share)
        val share = shadowOf(more).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val store = "https://play.google.com/store/apps/details?id=" + more.packageName
        // The shared text is a message, a space and the link; splitting at the link's scheme gives
        // back both halves.
        val (message, link) = share.getStringExtra(Intent.EXTRA_TEXT)!!.split(" https://").let { it[0] to "https://" + it[1] }
        assertTrue(message in more.resources.getStringArray(R.array.arr_share_msg))
        assertEquals(store, link)

        tap(more, R.string.s_more_menu_rate_app)
        // A four-star rating sent from the dialog opens the same store page as the share link.
        dialog().findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        dialog().findViewById<View>(R.id.btnRating).performClick()
        assertEquals(store, shadowOf(more).nextStartedActivity.dataString)

        tap(more, R.string.s_more_menu_backup_restore)
        assertEquals(BackupRestoreActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
    }
}
