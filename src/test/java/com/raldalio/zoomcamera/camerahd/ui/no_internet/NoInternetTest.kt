/*
 * Tests the offline path. With no active connection, a tap on home's settings button must open the
 * no-internet screen instead. On that screen the label opens Wi-Fi settings while still offline.
 * Once online, the label restarts at the splash screen and finishes. setOnline replaces the active
 * network on the ConnectivityManager's shadow, so each call decides what the next connectivity
 * check sees.
 */
package com.raldalio.zoomcamera.camerahd.ui.no_internet

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity
import graphics.BitmapScaler
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NoInternetTest {
    /**
     * Stopping Koin lets the next test's application start it again.
     */
    @After
    fun stopApp() = stopKoin()

    private fun setOnline(online: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        // Builds an available Wi-Fi NetworkInfo with the state chosen above; only that state
        // differs between online and offline.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state)
        )
    }

    @Test
    fun offlineTapOpensNoInternetAndRetryWaitsForTheNetwork() {
        setOnline(false)
        // As on a device, starting an activity the manifest does not declare fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val home = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup().get()
        // Reset so the shared debounce does not drop the settings tap.
        BitmapScaler.lastClickTime = 0
        home.binding.ivSetting.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(HatakiNoInternetActivity::class.java.name, started.component!!.className)
        // Turned off again once the start has been checked, so the screen built next is not held
        // to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        // The no-internet screen is built from the very intent home started.
        val screen = Robolectric.buildActivity(HatakiNoInternetActivity::class.java, started).setup().get()
        assertTrue(HomeTestEnv.texts(screen.window.decorView).contains(screen.getString(R.string.no_internet_connection)))
        screen.binding.label.performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        // While offline, the label only opens Wi-Fi settings and keeps the screen open.
        assertFalse(screen.isFinishing)
        setOnline(true)
        screen.binding.label.performClick()
        assertEquals(HatakiSplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
