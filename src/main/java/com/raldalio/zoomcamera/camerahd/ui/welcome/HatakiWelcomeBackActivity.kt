package com.raldalio.zoomcamera.camerahd.ui.welcome

import android.util.Log
import ads.interstitial.InterstitialAdModel
import ads.interstitial.InterstitialController
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdController
import ads.nativead.NativeAdModel
import app.ads.AdsManager
import app.ads2.AdManager
import app.ads2.AppAdManager
import app.ui.BaseActivity
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.FocusFragment

/**
 * Shown when the app comes back to the foreground. Continue returns RESULT_OK; the caller's
 * result callback decides what follows.
 */
class HatakiWelcomeBackActivity : BaseActivity<FocusFragment>({ FocusFragment.inflate(it) }) {
    var nativeAd: NativeAdController? = null

    override fun initViews() {
        // Ported from ClickDispatcher's welcome-back branch.
        binding.btnContinue.setOnClickListener {
            Log.d("WelcomeBackManager", "Will dismiss HatakiWelcomeBackActivity")
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Loads the resume interstitial and the welcome-back native, then shows that native in
     * adContainer once it is ready (ported from AdLoadContinuation type 9 and CallbackHolder).
     */
    override fun onAfterLayout() {
        val ads = AdsManager.getInstance()
        if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_app_open_ad")) {
            AppAdManager.languageBannerAd?.preload(this) ?: run {
                val model = InterstitialAdModel("ca-app-pub-0000000000000000/0000000007", "inter_resume", "load_only", false, false, null)
                AppAdManager.languageBannerAd = InterstitialController(model, ads.adEventTracker, ads.adFactory).also { it.preload(this) }
            }
        }
        if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_native_welcome_back_ad")) {
            AppAdManager.bannerAd?.requestLoad(this, false) ?: run {
                val model = NativeAdModel("ca-app-pub-0000000000000000/0000000008", "welcome_back", null, R.layout.layout_native_ad_small_button_bottom_shimmer, "medium", true)
                AppAdManager.bannerAd = ads.createInterstitial(this, model)
            }
        }
        nativeAd = AppAdManager.bannerAd
        nativeAd?.callback = object : NativeAdCallback {
            override fun onShowStateChanged(isShown: Boolean) {
                nativeAd?.show(this@HatakiWelcomeBackActivity, R.layout.layout_native_ad_small_button_bottom, binding.adContainer)
            }
        }
    }
}
