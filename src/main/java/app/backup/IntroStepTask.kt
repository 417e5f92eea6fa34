/*
 * Runs one timed step of the intro screen as a coroutine body, chosen by kind. Most steps delay
 * first and then act on the activity, so cancelling the launching scope during the delay skips the
 * action. Steps read and write activity fields such as hasProceeded, isWaiting and waitTimedOut.
 * View work stays on the caller's dispatcher, and only warmUp moves to Dispatchers.IO.
 */
package app.backup

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import com.raldetec.holydays.IntroActivity
import com.raldetec.holydays.pageMonth.MonthActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class IntroStepTask(
    private val activity: IntroActivity,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** As launched: kind 0 revealDelayedViews, 1 checkWaitTimeout, 2 openNoteEditor, 3 warmUp, 4 finishIntro, 5 the text fade-in. */
    constructor(activity: IntroActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, kind: Int) : this(activity, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 5 and any value outside 0 to 4 fall to the fade-in.
        when (kind) {
            0 -> revealDelayedViews()
            1 -> checkWaitTimeout()
            2 -> openNoteEditor()
            3 -> warmUp()
            4 -> finishIntro()
            else -> invoke()
        }
    }

    suspend operator fun invoke() {
        delay(1000L)
        
        val texts = with(activity.binding) {
            listOf(firstTextView(), secondTextView(), thirdTextView(), fourthTextView())
        }
        // Views are made visible before the animators start. Each animator begins at alpha 0, and
        // all four fade to 1 together over one second.
        texts.forEach { it.visibility = View.VISIBLE }
        
        val animators = texts.map { view ->
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 1000L
            }
        }
        AnimatorSet().apply {
            playTogether(animators)
            start()
        }
    }

    suspend fun revealDelayedViews() {
        delay(8000L)

        val delayedView = activity.delayedView
        if (delayedView != null) {
            // If delayedView is null, neither view changes. Otherwise it is forced fully visible
            // and opaque.
            if (delayedView.visibility != View.VISIBLE || delayedView.alpha < 1f) {
                delayedView.visibility = View.VISIBLE
                delayedView.alpha = 1f
            }
            val adDependentView = activity.adDependentView
            if (adDependentView != null) {
                // Ad-free users get INVISIBLE, which hides the view but keeps its layout space.
                // Alpha is raised only when the view is shown.
                adDependentView.visibility = if (!activity.adManager.isAdFree()) View.VISIBLE else View.INVISIBLE
                if (adDependentView.visibility == View.VISIBLE && adDependentView.alpha < 1f) {
                    adDependentView.alpha = 1f
                }
            }
        }
    }

    suspend fun checkWaitTimeout() {
        delay(3000L)

        // Nothing happens if the screen moved on or stopped waiting during the delay. The flag is
        // set before onWaitTimeout runs, so the callback already sees it.
        if (!activity.hasProceeded && activity.isWaiting) {
            activity.waitTimedOut = true
            activity.onWaitTimeout()
        }
    }

    suspend fun openNoteEditor() {
        delay(1000L)

        // The month screen is started before this activity finishes. Each read of
        // fallbackMonthIntent builds a fresh Intent from the current fields.
        activity.startActivity(fallbackMonthIntent)
        activity.finish()
    }

    suspend fun warmUp() {
        // Only the application context is captured and handed to the IO work, not the activity.
        val applicationContext = activity.applicationContext
        withContext(Dispatchers.IO) {
            NoteSync.sync(applicationContext)
        }
    }

    suspend fun finishIntro() {
        delay(500L)

        if (activity.isAdEnabled) {
            // Navigation continues from the callback when the ad is shown
            if (!activity.adManager.interstitial.show(activity) { activity.openNextScreen() }) {
                // When show returns false, the callback is not relied on and navigation happens
                // directly.
                activity.openNextScreen()
            }
        } else {
            activity.openNextScreen()
        }
    }

    private val fallbackMonthIntent: Intent
        get() = Intent(activity, MonthActivity::class.java).apply {
            // NO_HISTORY keeps the month screen out of the back stack once the user leaves it, and
            // NO_ANIMATION skips the transition.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NO_ANIMATION
            putExtra("open_note_year", activity.noteYear)
            putExtra("open_note_month", activity.noteMonth)
            putExtra("open_note_day", activity.noteDay)
            putExtra("open_note_id", activity.noteId)
            putExtra("open_note_editor", true)
            // the Month screen opens on the note's month (MonthActivity reads selectedYear/selectedMonth)
            putExtra("selectedYear", activity.noteYear)
            putExtra("selectedMonth", activity.noteMonth)
        }
}
