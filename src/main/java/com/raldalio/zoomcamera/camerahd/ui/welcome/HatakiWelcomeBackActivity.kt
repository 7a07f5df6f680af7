package com.raldalio.zoomcamera.camerahd.ui.welcome

import android.util.Log
import ads.nativead.NativeAdController
import app.ui.BaseActivity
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
}
