/*
 * Reacts to full-screen ad events by logging analytics under the controller's adTag prefix and
 * then driving the controller. On dismissal it logs, resets the controller, calls showNativeFull
 * and then notifies dismissal, in that order. A show failure runs the same steps, with
 * showAfterDelay and the listener's onShowFailed called before them. When the ad is shown it logs
 * the shown and loading times and calls showAfterDelay. If the ad model also carries a native
 * full-screen model with isShowAd set, it starts loading a native end card through a new
 * NativeAdController.
 */
package ads.interstitial

import android.app.Activity
import delegate.NativeAdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import androidx.core.os.bundleOf
import ads.interstitial.InterstitialController.Companion.showAfterDelay
import ads.interstitial.InterstitialController.Companion.showNativeFull
import ads.nativead.NativeAdController
import kotlin.jvm.internal.Ref

/**
 * Full-screen ad event callbacks for interstitial ads.
 */
class FullScreenAdCallback(
    private val activity: Activity,
    private val controller: InterstitialController,
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        controller.listener
    }

    override fun onAdDismissedFullScreenContent() {
        val analytics = controller.analytics
        if (analytics != null) {
            // The event name is adTag plus a _dismissed suffix, and shownTime is read here, before
            // reset runs on the controller.
            analytics.logEvent(activity, controller.adTag + "_dismissed", bundleOf(Pair("shown_time", controller.shownTime)))
        }
        controller.reset(activity)
        showNativeFull(controller, activity)
        controller.notifyAdDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        val analytics = controller.analytics
        if (analytics != null) {
            analytics.logEvent(
                activity,
                controller.adTag + "_show_failed",
                bundleOf(
                    Pair("code", adError.code),
                    Pair("message", adError.message),
                    Pair("domain", adError.domain),
                    Pair("shown_time", controller.shownTime),
                ),
            )
        }
        // These steps run whether or not analytics is set; onShowFailed is skipped when there is
        // no listener.
        showAfterDelay(activity, controller)
        controller.listener?.onShowFailed()
        controller.reset(activity)
        showNativeFull(controller, activity)
        controller.notifyAdDismissed()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        controller.listener
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        val analytics = controller.analytics
        val str = controller.adTag
        if (analytics != null) {
            analytics.logEvent(
                activity,
                str + "_shown",
                bundleOf(
                    Pair("shown_time", controller.shownTime),
                    Pair("loading_time", controller.loadingTime),
                ),
            )
        }
        showAfterDelay(activity, controller)
        val analytics2 = controller.analytics
        val nativeModel = controller.adModel.nativeFullScreenAdModel
        if (nativeModel != null && nativeModel.isShowAd) {
            if (analytics2 != null) {
                analytics2.logEvent(
                    activity,
                    str + "_load_end_card",
                    bundleOf(Pair("shown_time", controller.shownTime)),
                )
            }
            // The callback is built before the controller it serves, so it gets an empty reference
            // holder. The holder is filled two lines later, before requestLoad can fire any
            // callback.
            val ref = Ref.ObjectRef<NativeAdController>()
            val callback = NativeAdCallback(controller, ref, activity, 14)
            val nativeController = NativeAdController(nativeModel, analytics2, callback, controller.config)
            ref.element = nativeController
            nativeController.requestLoad(activity, false)
        } else if (analytics2 != null) {
            analytics2.logEvent(
                activity,
                str + "_stop_load_end_card",
                bundleOf(Pair("reason", "show native end card is fail")),
            )
        }
    }
}
