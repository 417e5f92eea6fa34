/*
 * Suspend extensions on IntroActivity that wait, then advance the setup pager one page or handle
 * the end of its page list, or fade in the primary button. At the end, advanceOrSetup re-runs
 * onSetupPageChanged for the last page, while advanceOrFinish saves the setup flags and opens the
 * month screen.
 */
package app.backup

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import com.raldetec.holydays.IntroActivity
import com.raldetec.holydays.pageMonth.MonthActivity
import kotlinx.coroutines.delay

// Delayed steps of the intro flow: page progression and button fade-in.

suspend fun IntroActivity.advanceOrSetup(currentPos: Int) {
    delay(500L)
    val nextPos = currentPos + 1
    // With three pages and currentPos 2, nextPos is 3, so the else branch runs.
    if (nextPos < pages.size) {
        setupPager?.setCurrentItem(nextPos, true)
    } else {
        onSetupPageChanged(pages.last())
    }
}

suspend fun IntroActivity.advanceOrFinish(currentPos: Int) {
    delay(500L)
    val nextPos = currentPos + 1
    if (nextPos < pages.size) {
        setupPager?.setCurrentItem(nextPos, true)
    } else {
        // Setup complete: store the flags, then go to the month screen.
        setupVersion.putIntPref(this, "K_SETUP_VERSION")
        putBooleanPref(true, "K_IS_NOTIFICATION_PERMISSION_DIALOG_OPENED")
        putBooleanPref(true, "K_SKIP_NEXT_INTERSTITIAL_AFTER_SETUP")
        val intent = Intent(this, MonthActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
        }
        startActivity(intent)
        // Finishing takes the intro off the back stack.
        finish()
    }
}

suspend fun IntroActivity.setupShowButton(delayMillis: Int) {
    delay(delayMillis.toLong())

    primaryButton?.let { btn ->
        btn.visibility = View.VISIBLE
        // Zeroing alpha makes the fade start from transparent.
        btn.alpha = 0f
        ObjectAnimator.ofFloat(btn, View.ALPHA, 0f, 1f).apply {
            duration = 600L
            start()
        }

        if (adManager.isProVersion()) {
            // INVISIBLE hides the hint but keeps its layout space.
            hintTextView?.visibility = View.INVISIBLE
        } else {
            hintTextView?.apply {
                alpha = 0f
                visibility = View.VISIBLE
                ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
                    duration = 500L
                    start()
                }
            }
        }
    }
}
