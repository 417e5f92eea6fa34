/*
 * Moves the month pager to a given page after a 100 ms pause, running as a suspend block, and
 * skips the move once the activity is finishing or destroyed.
 */
package app.calendar

import com.raldetec.holydays.pageMonth.MonthActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PageScrollTask(
    private val activity: MonthActivity,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    /** The shape of DeferredAction's call (kinds 0 and 1 differ in nothing else). */
    constructor(activity: MonthActivity, page: Int, continuation: Continuation<*>?, kind: Int) : this(activity, page)

    override suspend fun invoke(scope: CoroutineScope) = scroll()

    suspend fun scroll() {
        delay(100L)
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        // Passing false jumps without the smooth scroll; if there is no pager, nothing happens.
        activity.viewPager?.setCurrentItem(page, false)
    }
}
