package com.raldalio.zoomcamera.camerahd.ui.welcome

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeBackTest {
    // MyApplication starts Koin for every test; the next one needs it stopped.
    @After
    fun stopApp() = stopKoin()

    @Test
    fun continueReturnsOk() {
        val activity = Robolectric.buildActivity(HatakiWelcomeBackActivity::class.java).setup().get()
        activity.binding.btnContinue.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun returningToTheAppOpensWelcomeBack() {
        // Android runs the manifest's startup provider (it sets up the process lifecycle); Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val home = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup()
        shadowOf(home.get()).clearNextStartedActivities()
        home.pause().stop()
        // The process counts as stopped 700 ms after its last activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.start()
        assertEquals(HatakiWelcomeBackActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
    }
}
