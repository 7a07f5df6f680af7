package com.raldalio.zoomcamera.camerahd.home

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import appmodules.firstOpenViewModelModule
import appmodules.galleryViewModelModule
import appmodules.repositoryModule
import com.raldalio.zoomcamera.camerahd.di.getDatabaseModule
import graphics.BitmapScaler
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

// Online network, the app's Koin modules, and taps past the shared 500 ms debounce.
object HomeTestEnv {
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(repositoryModule, getDatabaseModule(), galleryViewModelModule, firstOpenViewModelModule)
        }
    }

    // The fake clock starts near 0, so it is moved past the 500 ms window first.
    fun click(view: View) {
        idle(1000)
        BitmapScaler.lastClickTime = 0
        view.performClick()
        idle()
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
}
