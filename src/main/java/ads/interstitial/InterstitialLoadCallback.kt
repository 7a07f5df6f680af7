/*
 * Handles the result of an interstitial load request: it updates the controller's state, logs
 * analytics under the adTag prefix and informs the listener. A failure sets FAIL_TO_LOAD,
 * increments loadFailCount, passes retryOnFail to the listener and calls showAfterDelay. A success
 * sets LOADED, stores the ad on the controller and attaches a PaidEventListener. When showOnLoad
 * is set, it then shows the ad on the listener's current activity.
 */
package ads.interstitial

import android.app.Activity
import android.content.Context
import home.PaidEventListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import androidx.core.os.bundleOf
import ads.interstitial.InterstitialController.Companion.showAfterDelay

/**
 * Load callback for interstitial ads. Updates state, logs events, sets on-paid listener,
 * and optionally shows the ad on load.
 */
class InterstitialLoadCallback(
    private val controller: InterstitialController,
    private val context: Context,
    private val retryOnFail: Boolean,
    private val showOnLoad: Boolean,
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        controller.state = AdLoadState.FAIL_TO_LOAD
        controller.loadFailCount++
        val analytics = controller.analytics
        if (analytics != null) {
            analytics.logEvent(
                context,
                controller.adTag + "_load_failed",
                bundleOf(
                    Pair("code", loadAdError.code),
                    Pair("message", loadAdError.message),
                    Pair("domain", loadAdError.domain),
                    Pair("time", controller.loadingTime),
                ),
            )
        }
        controller.listener?.onLoadFailed(retryOnFail)
        // The cast requires the context given at construction to be an Activity; any other Context
        // throws ClassCastException here.
        showAfterDelay(context as Activity, controller)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        controller.state = AdLoadState.LOADED
        val str = controller.adTag
        // The ad is stored before the listener hears onAdLoaded, so listener code and the show
        // call below find it on the controller.
        controller.interstitialAd = interstitialAd
        interstitialAd.onPaidEventListener = PaidEventListener(
            controller = controller,
            interstitialAd = interstitialAd,
            context = context,
            dummy = 8,
        )
        val analytics = controller.analytics
        if (analytics != null) {
            analytics.logEvent(context, str + "_loaded", bundleOf(Pair("time", controller.loadingTime)))
        }
        controller.listener?.onAdLoaded()
        if (showOnLoad) {
            val activity = controller.listener?.currentActivity()
            if (activity != null) {
                controller.show(activity)
                val analytics2 = controller.analytics
                if (analytics2 != null) {
                    analytics2.logEvent(
                        context,
                        controller.adTag + "_get_activity",
                        bundleOf(Pair("activity_name", activity.javaClass.simpleName + "\"")),
                    )
                    return
                }
            }
            // Reached when no current activity is returned. It is also reached when an activity
            // was shown but analytics2 was null, because the return sits inside that null check.
            analytics?.logEvent(
                context,
                str + "_show_failed",
                bundleOf(Pair("reason", "request activity but empty")),
            )
        }
    }
}
