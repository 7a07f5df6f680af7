package com.raldalio.zoomcamera.camerahd.gallery

import org.robolectric.RuntimeEnvironment
import app.repository.CameraRepository
import appmodules.galleryViewModelModule
import appmodules.repositoryModule
import com.raldalio.zoomcamera.camerahd.di.getDatabaseModule
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import graphics.BitmapScaler
import android.view.View
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

// Starts the app's own Koin modules for the data layer and saves rows as the camera save does.
object GalleryTestKoin {
    fun start() {
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(repositoryModule, getDatabaseModule(), galleryViewModelModule)
        }
        // Taps go through the app's network check: the device is online.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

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

    // The app debounces taps for 500 ms on its own clock, which starts near 0 under Robolectric.
    fun click(view: View) {
        BitmapScaler.lastClickTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        ShadowLooper.idleMainLooper()
    }
}
