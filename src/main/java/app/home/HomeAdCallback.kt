/*
 * Adapts ad events for the home screen around one onFinished follow-up. Dismissal and most failure
 * events call it at once, and onAdLoaded does nothing. A ready native ad is stored in AppAdManager
 * and shown in HatakiNativeFullActivity, with onFinished saved as the host's pendingAction.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.util.Log
import ads.interstitial.AdActivityHost
import ads.nativead.NativeAdController
import app.ads2.AppAdManager
import app.ui.BaseActivity
import app.ui.BaseActivityWithLauncher
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.native_full.HatakiNativeFullActivity

class HomeAdCallback(
    val onFinished: () -> Unit,
    val activity: HomeHatakiActivity
) : AdActivityHost {

    override fun onNativeAdReady(ad: NativeAdController) {
        AppAdManager.previewNativeAd = ad
        val host: BaseActivityWithLauncher<*> = activity
        host.resultLauncher.launch(Intent(host, HatakiNativeFullActivity::class.java))
        // The follow-up is stored instead of called, so this method never runs onFinished itself.
        host.pendingAction = onFinished
    }

    fun onAdDismissed() = onFinished()

    override fun onAdLoaded() = Unit

    override fun onLoadFailed(displayed: Boolean) {
        Log.d(BaseActivity.TAG, "Event call callback from onAdLoadFailed")
        // When displayed is true, the follow-up is not run from here.
        if (!displayed) onFinished()
    }

    override fun onShowFailed() = onNextAction()

    override fun onNoNetwork(retry: Boolean) = onNextAction()

    override fun onAdInvalid() = onNextAction()

    fun onNextAction() {
        Log.d(BaseActivity.TAG, "Event call callback from onNextAction")
        onFinished()
    }

    override fun currentActivity(): Activity = activity
}
