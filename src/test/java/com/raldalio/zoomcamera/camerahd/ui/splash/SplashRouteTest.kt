/*
 * Checks where the splash screen sends the user. nextScreen builds and sets up the splash
 * activity, advances the main looper in half-second steps until the activity starts another one,
 * and returns that screen's class name. Each test either leaves shared preferences empty or seeds
 * them first, then compares the result: with nothing saved it expects the language start screen,
 * and with a language and a permission flag saved it expects home.
 */
package com.raldalio.zoomcamera.camerahd.ui.splash

import android.content.Context
import android.os.Looper
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.language.firstopen.HatakiLanguageStartActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class SplashRouteTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun nextScreen(): String? {
        val activity = Robolectric.buildActivity(HatakiSplashActivity::class.java).setup().get()
        // This waits at most 40 steps of 500 ms, which is 20 s of looper time. If nothing starts
        // in that time, it returns null and the caller's assertEquals fails.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shadowOf(activity).nextStartedActivity?.let {
                assertTrue(activity.isFinishing)
                return it.component?.className
            }
        }
        return null
    }

    @Test
    fun firstStartGoesToLanguageScreen() {
        assertEquals(HatakiLanguageStartActivity::class.java.name, nextScreen())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("time_using_app", 0))
    }

    @Test
    fun laterStartGoesHome() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", "en").commit()
        app.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).edit()
            .putBoolean("CHECK_PERMISSION", true).commit()
        assertEquals(HomeHatakiActivity::class.java.name, nextScreen())
    }
}
