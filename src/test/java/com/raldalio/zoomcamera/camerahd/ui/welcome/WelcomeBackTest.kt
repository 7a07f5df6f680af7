package com.raldalio.zoomcamera.camerahd.ui.welcome

import android.app.Activity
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
}
