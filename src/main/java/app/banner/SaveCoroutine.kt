/*
 * Each callback logs an analytics event named by the controller's prefix plus a suffix. The load
 * callbacks also remove the shimmer and update the controller's shared isLoading flag and
 * loadAttempts counter.
 */
package app.banner

import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Ad listener of one banner load: the shimmer goes once the load ends; a failed load is retried
 * after 10 s (at most 3 times) while the controller lives.
 */
class SaveCoroutine(val controller: BannerAdController, val adView: AdView) : AdListener() {
    override fun onAdLoaded() {
        controller.isLoading.set(false)
        controller.removeShimmer()
        controller.analytics?.logEvent(controller.context, "${controller.analyticsPrefix}_loaded")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        controller.removeShimmer()
        controller.analytics?.logEvent(controller.context, "${controller.analyticsPrefix}_load_failed",
            bundleOf("code" to loadAdError.code, "message" to loadAdError.message))
        // No retry runs once the controller is destroyed or loadAttempts has reached 3, and
        // isLoading is cleared right away.
        if (controller.isDestroyed || controller.loadAttempts >= 3) {
            controller.isLoading.set(false)
            return
        }
        // isLoading stays set during the 10 s wait and is cleared just before load() runs;
        // loadAttempts grows after that call, e.g. from 0 to 1 on the first retry.
        controller.scope.launch {
            delay(10_000)
            controller.isLoading.set(false)
            controller.analytics?.logEvent(controller.context, "${controller.analyticsPrefix}_load_retry")
            controller.load()
            controller.loadAttempts += 1
        }
    }

    override fun onAdClicked() {
        controller.analytics?.logEvent(controller.context, "${controller.analyticsPrefix}_click")
    }

    override fun onAdImpression() {
        controller.analytics?.logEvent(controller.context, "${controller.analyticsPrefix}_impression")
    }
}
