/*
 * Receives AdMob load callbacks for one NativeAdController request, updates the controller's state
 * and logs per-ad analytics events. On load it marks the ad LOADED and registers paid-event
 * revenue tracking. If an immediate or pending show was requested, it renders into the layout and
 * parent that show() cached. On failure it clears the container, resets state to NONE, and retries
 * while a reload interval is set and retries remain.
 */
package ads.nativead

import android.content.Context
import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener

class NativeAdListener (
    val adController: NativeAdController,
    val context: Context,
    val showAfterLoad: Boolean,
    val showImmediately: Boolean,
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        val prefix = adController.analyticsPrefix
        val tracker = adController.adEventTracker
        adController.state = AdLoadState.LOADED
        adController.callback?.onShowStateChanged(showAfterLoad)
        tracker?.logEvent(context, "${prefix}_loaded")
        // Revenue is logged in currency units, so 1,500,000 micros becomes 1.5, then passed with
        // the adapter response info to adConfig.
        adController.nativeAd?.setOnPaidEventListener(OnPaidEventListener { value ->
            tracker?.logEvent(context, "${prefix}_track_value", bundleOf(
                "adValue" to value.valueMicros / 1e6, "currency" to value.currencyCode, "precision" to value.precisionType))
            adController.adConfig?.trackRevenue(
                adController.nativeAd?.responseInfo?.loadedAdapterResponseInfo, value, "trackRevenueNative")
        })

        // showAgainPending is set when show() runs while this load is in flight, so that deferred
        // show is rendered here too.
        val shouldShow = showImmediately || adController.showAgainPending
        val layoutRes = adController.pendingLayoutRes
        val parent = adController.pendingParent
        if (shouldShow && layoutRes != null && parent != null) {
            if (adController.showAgainPending) {
                tracker?.logEvent(context, "${prefix}_show_again_after_loaded")
            }
            // Passing reshow as false makes show() attach the lifecycle observer.
            adController.show(context, layoutRes, parent, false)
        } else if (showImmediately) {
            tracker?.logEvent(context, "${prefix}_show_immediately_empty")
        }
    }

    override fun onAdImpression() {
        adController.callback?.onAdImpression()
        adController.adEventTracker?.logEvent(context, "${adController.analyticsPrefix}_impression")
    }

    override fun onAdClicked() {
        adController.adEventTracker?.logEvent(context, "${adController.analyticsPrefix}_click")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        adController.callback?.onLoadFailed()
        adController.containerRef?.get()?.removeAllViews()
        adController.adEventTracker?.logEvent(
            context,
            "${adController.analyticsPrefix}_load_fail",
            bundleOf(
                "code" to error.code,
                "message" to error.message,
                "domain" to error.domain,
                "load time" to adController.loadCount
            )
        )
        adController.state = AdLoadState.NONE
        // State must be NONE before this call, or loadAd's LOADING guard would skip the retry;
        // starting from 3, at most three retries follow failures.
        if (adController.nativeAdModel.reloadTimeInterval != null && adController.remainingRetries > 0) {
            adController.loadAd(context, showAfterLoad, showImmediately)
            adController.remainingRetries -= 1
        }
    }
}
