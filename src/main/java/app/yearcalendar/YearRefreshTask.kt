package app.yearcalendar

import android.os.SystemClock
import com.raldetec.holydays.pageYear.YearActivity
import app.work.DispatchRunnable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.calendar.model.DayEntry as MoonEntry
import app.backup.PageChangeHandler
import app.billing.TaskRunnable

/**
 * Loads the target year on the IO dispatcher and hands the result to the UI thread, then wires the
 * pager.
 */
class YearRefreshTask(
    private val activity: YearActivity,
    private val delayMillis: Long) : suspend (CoroutineScope) -> Unit {
    /** The shape of YearActivity's call, which launches the task. */
    constructor(activity: YearActivity, delayMillis: Long, continuation: Continuation<*>?) : this(activity, delayMillis)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(10)
        val year = activity.calTargetYear.getYear()
       SystemClock.uptimeMillis()
        val data = withContext(Dispatchers.IO) {
           YearPageLoader(YearPageLoader.KIND_LOAD_YEARS, activity, year).load()
       } as Map<Int, Map<Int, List<MoonEntry>>>
        SystemClock.uptimeMillis()
        SystemClock.uptimeMillis()
        activity.runOnUiThread(TaskRunnable(20, activity, data))
        SystemClock.uptimeMillis()
             activity.viewPager?.let { viewPager ->
                    val callback = PageChangeHandler(activity, 3)
                viewPager.registerOnPageChangeCallback(callback)

        }
        SystemClock.uptimeMillis()
             activity.viewPager?.let { activity.runOnUiThread(DispatchRunnable(22, activity)) }
        // That immediate page change reports no scroll state to PageChangeHandler, so the shown
        // year's months are loaded here as a swipe coming to rest would load them.
        YearActivity.updateYearData(activity, year, activity.years!!.indexOf(year), 100L)
        SystemClock.uptimeMillis()
        // Progress is hidden last.
        YearActivity.hideLoading(activity)
        SystemClock.uptimeMillis()
        if (delayMillis > 0) {
            SystemClock.uptimeMillis()
        }
    }

}
