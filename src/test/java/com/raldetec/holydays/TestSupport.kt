package com.raldetec.holydays

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
        var intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        while (true) {
            val next = shadowOf(from).nextStartedActivity ?: break
            intent = next
        }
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
}
