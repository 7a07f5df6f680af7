package ads.interstitial

import android.app.Activity
import ads.nativead.NativeAdController

/**
 * Listener of an [InterstitialController]: told about network, load and show results.
 */
interface AdActivityHost {
    fun onNoNetwork(retry: Boolean) {}

    fun onLoadFailed(retry: Boolean)

    fun onAdLoaded() {}

    fun onShowFailed()

    fun onNativeAdReady(ad: NativeAdController)

    fun onAdInvalid()

    fun currentActivity(): Activity?
}
