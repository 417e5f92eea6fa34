package app.calendar

import com.raldetec.holydays.pageMonth.MonthActivity
import kotlinx.coroutines.delay

class PageScrollTask(
    private val activity: MonthActivity,
    private val page: Int
) {
    suspend fun scroll() {
        // Waits 100 ms, then skips the jump if the activity is finishing or destroyed.
        delay(100L)
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        activity.viewPager?.b(page, false)
    }
}
