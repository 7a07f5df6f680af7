package com.raldalio.zoomcamera.camerahd

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric: plays the launcher, follows each started activity and writes a
 * PNG of every screen it reaches to target/screens/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val screens = File("target/screens").apply { mkdirs() }
        var step = 0
        while (intent != null && step < 10) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            var next: Intent? = null
            // Waits for the screen to move on by itself (the splash routes once its ads are ready).
            for (i in 0 until 40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                next = shadowOf(activity).nextStartedActivity
                if (next != null || activity.isFinishing) break
            }
            save(activity, File(screens, "%02d-%s.png".format(step, activityClass.simpleName)))
            println("AppStart: reached ${activityClass.simpleName}")
            intent = next?.takeIf { it.component != null }
            step++
        }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
