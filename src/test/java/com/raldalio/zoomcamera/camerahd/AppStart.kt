package com.raldalio.zoomcamera.camerahd

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import catalogue.CatalogueServer
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity
import com.raldalio.zoomcamera.camerahd.ui.language.firstopen.HatakiLanguageStartActivity
import com.raldalio.zoomcamera.camerahd.ui.permission.PermissionHatakiActivity
import graphics.BitmapScaler
import host.SystemScreens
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
        // A screen missing from the manifest can't be started, as on a phone.
        SystemScreens.checkActivities()
        // The catalogue server stand-in (stubs/catalogue), which the app's "catalogue.url" setting names.
        CatalogueServer.start()
        // Android runs the manifest's startup provider (process lifecycle); Robolectric leaves it to us.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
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
            if (next == null) {
                act(activity)
                next = shadowOf(activity).nextStartedActivity
            }
            println("AppStart: reached ${activityClass.simpleName}")
            intent = next?.takeIf { it.component != null }
            step++
        }
    }

    // What a new user does on the first-open screens: picks a language, reads the intro, grants the permissions.
    private fun act(activity: Activity) {
        val looper = shadowOf(Looper.getMainLooper())
        fun tap(view: View) {
            BitmapScaler.lastClickTime = 0
            view.performClick()
            looper.idleFor(Duration.ofMillis(600))
        }
        when (activity) {
            is HatakiLanguageStartActivity -> {
                // A language with no regional variants (French).
                activity.binding.languageRecycler.scrollToPosition(6)
                looper.idle()
                val row = activity.binding.languageRecycler.findViewHolderForAdapterPosition(6)!!.itemView
                tap(row.findViewById(R.id.containerView))
                looper.idleFor(Duration.ofSeconds(4))
                tap(listOf(activity.binding.ivDoneRight, activity.binding.ivDoneLeft).first { it.visibility == View.VISIBLE })
            }
            is HatakiIntroActivity -> repeat(activity.slides.size) {
                val binding = activity.binding
                tap(if (binding.subtitleText.visibility == View.VISIBLE) binding.subtitleText else binding.titleText)
            }
            is PermissionHatakiActivity -> {
                shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                tap(activity.binding.switchCamera)
                tap(activity.binding.btnDone)
            }
        }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
