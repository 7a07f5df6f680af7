package com.raldalio.zoomcamera.camerahd.gallery

import org.robolectric.RuntimeEnvironment
import app.repository.CameraRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import graphics.BitmapScaler
import android.view.View
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

// Saves rows as the camera save does, through the app's own Koin.
object GalleryTestKoin {
    fun save(name: String, type: String): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeText("x") }
        runBlocking { GlobalContext.get().get<CameraRepository>().downloadImage(file.path, type) {} }
        return file.path
    }

    // Room runs on its own executors: let the main looper take their posts until the check holds.
    fun waitFor(check: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(20)
        }
    }

    // The catalogue comes over the loopback server stand-in: a few rounds of waitFor.
    fun waitForCatalogue(check: () -> Boolean) = repeat(5) { if (!check()) waitFor(check) }

    // The app debounces taps for 500 ms on its own clock, which starts near 0 under Robolectric.
    fun click(view: View) {
        BitmapScaler.lastClickTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // As on a phone, a tap can't start a screen the manifest doesn't declare.
        host.SystemScreens.checkActivities()
        view.performClick()
        ShadowLooper.idleMainLooper()
    }
}
