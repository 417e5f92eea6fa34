package app.backup

import com.raldetec.holydays.IntroActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The intro page is switched off: keeps the ads choice ([adsAllowed] and not ad-free) for the
 * interstitial, then goes straight on (showIntroAdJob).
 */
class IntroSaveBlock(
    private val activity: IntroActivity,
    private val adsAllowed: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.isAdEnabled = adsAllowed && activity.isAdEnabled
        activity.showIntroAdJob(adsAllowed)
    }
}
