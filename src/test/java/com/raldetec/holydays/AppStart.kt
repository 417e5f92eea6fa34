package com.raldetec.holydays

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (not part of the test run; README): Robolectric as the host launches the manifest's launcher
 * activity, follows the screens it starts, lets the main looper settle, prints the texts on the screen and
 * writes a PNG of it to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        while (intent != null) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == context.packageName }
        }
        val root = activity!!.window.decorView
        println("Screen: ${activity.javaClass.name}")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        File(dir, "start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${File(dir, "start.png").absolutePath}")
    }

    private fun printTexts(view: View) {
        // only what is on the screen: the pages a pager keeps beside the shown one are left out
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
