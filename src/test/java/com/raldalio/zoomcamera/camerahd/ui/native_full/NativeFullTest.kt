/*
 * Checks that the full-screen native screen, with no ad available in the test, finishes during
 * setup with RESULT_OK.
 */
package com.raldalio.zoomcamera.camerahd.ui.native_full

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
class NativeFullTest {
    // MyApplication starts Koin for every test; the next one needs it stopped.
    @After
    fun stopApp() = stopKoin()

    @Test
    fun withNoAdItFinishesOk() {
        val activity = Robolectric.buildActivity(HatakiNativeFullActivity::class.java).setup().get()
        // isFinishing is already true straight after setup, so the finish happens while the screen
        // is being created.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
