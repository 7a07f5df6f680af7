package delegate

import android.app.Activity
import ads.interstitial.InterstitialController
import ads.nativead.NativeAdController
import kotlin.jvm.internal.Ref

/**
 * Callback of the end-card native ad loaded while an interstitial shows: once it loads, the
 * interstitial controller holds it, so showNativeFull can hand it on after the dismissal.
 */
class NativeAdCallback(
    val controller: InterstitialController,
    val nativeAdRef: Ref.ObjectRef<NativeAdController>,
    val activity: Activity,
    val kind: Int,
) : ads.nativead.NativeAdCallback {
    override fun onShowStateChanged(isShown: Boolean) {
        controller.nativeAd = nativeAdRef.element
    }

    override fun onLoadFailed() {
        controller.nativeAd = null
    }
}
