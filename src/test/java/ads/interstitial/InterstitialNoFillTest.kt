/*
 * Checks that an interstitial controller whose preload ends in FAIL_TO_LOAD still calls
 * onAdDismissed when shown, so the caller's flow carries on.
 */
package ads.interstitial

import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class InterstitialNoFillTest {
    /**
     * Stops the global Koin context after each test so that it does not carry into the next test.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun unfilledSplashInterstitialHandsOnAtShow() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val controller = InterstitialController(InterstitialAdModel("unit", "splash_inter", "load_only"))
        controller.preload(activity)
        // Runs queued main-thread tasks so the load outcome lands before state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdLoadState.FAIL_TO_LOAD, controller.state)

        var handedOn = false
        controller.onAdDismissed = { handedOn = true }
        controller.show(activity, activity.lifecycle)
        // No looper idle follows show, so the dismissal callback must run synchronously inside it.
        assertTrue(handedOn)
    }
}
