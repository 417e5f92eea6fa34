package com.raldetec.holydays

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.impl.close
import com.raldetec.holydays.db.AppDataDB
import com.raldetec.holydays.db.AppNoteDB
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the tests: run the main looper, start the screens an activity asked for, read its texts. */
object TestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    fun idle(seconds: Long = 2) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** The activity that [from] started last, built and resumed; its class must be [cls]. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // Robolectric hands the started intents back newest first; the older ones are dropped
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        while (shadowOf(from).nextStartedActivity != null) Unit
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        return start(cls, intent)
    }

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun prefs() = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)

    /** Each test gets a new application and data folder: forget the databases opened for the last one. */
    fun closeDatabases() {
        AppNoteDB.instance?.close()
        AppNoteDB.instance = null
        AppDataDB.instance?.close()
        AppDataDB.instance = null
    }

    private var workManager: androidx.work.impl.WorkManagerImpl? = null

    /**
     * WorkManager as MyApplication configures it, but run on the calling thread with an in-memory database
     * (androidx.work.testing is not on the class path): enqueued work without delay runs at once.
     * Undo it with [closeWorkManager] in an @After.
     */
    fun useWorkManagerNow() {
        val now = java.util.concurrent.Executor { it.run() }
        val config = androidx.work.Configuration.Builder((app as MyApplication).workManagerConfiguration)
            .setExecutor(now).setTaskExecutor(now).build()
        workManager = androidx.work.impl.TestWorkManagerImpl(app, config,
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(now))
        androidx.work.impl.WorkManagerImpl.setDelegate(workManager)
    }

    fun closeWorkManager() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        workManager?.close()
        workManager = null
    }

    /** Taps the date in the Month screen's grid, as a finger would; the page's cells load off the main thread. */
    fun tapDay(month: com.raldetec.holydays.pageMonth.MonthActivity, year: Int, monthOfYear: Int, day: Int) {
        fun cell(v: View): Pair<calendar.grid.CalendarGridView, Int>? {
            if (v is calendar.grid.CalendarGridView && v.isShown) {
                val i = v.cellDataList.indexOfFirst { (it as calendar.grid.CellData).let { c ->
                    c.year == year && c.month == monthOfYear && c.day == day && c.isClickable } }
                if (i >= 0) return v to i
            }
            if (v is ViewGroup) for (c in 0 until v.childCount) cell(v.getChildAt(c))?.let { return it }
            return null
        }
        var found: Pair<calendar.grid.CalendarGridView, Int>? = null
        for (attempt in 0 until 50) {
            found = cell(month.findViewById(R.id.viewPageMonth))
            if (found != null) break
            Thread.sleep(100)
            idle(1)
        }
        val (grid, i) = found ?: error("no cell $year-$monthOfYear-$day: ${texts(month.window.decorView)}")
        val x = (i % 7) * (grid.cellWidth + grid.cellSpacing) + grid.cellWidth / 2
        val y = (i / 7) * (grid.cellHeight + grid.cellSpacing) + grid.cellHeight / 2
        val t = android.os.SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
