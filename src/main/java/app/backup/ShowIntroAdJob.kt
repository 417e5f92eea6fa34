package app.backup

import com.raldetec.holydays.IntroActivity
import kotlinx.coroutines.delay

// Waits, then opens the month screen and, when asked, runs the ad manager's consent step.
suspend fun IntroActivity.showIntroAdJob(nonProVersion: Boolean) {
    // fastStart cuts the wait from 1 s to 10 ms.
    delay(if (fastStart) 10L else 1000L)
    // Skipped when navigation was already handled.
    if (!navigationHandled) {
        openMonthScreen()
        // A null consentForm counts as no update flow started.
        if (nonProVersion && consentForm?.updateFlowStarted != true) {
            with(adManager) { requestConsent(this@showIntroAdJob, false) }
        }
    }
}
