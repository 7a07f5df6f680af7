/*
 * Shows the permission screen. On creation it sets CHECK_PERMISSION to true in shared preferences,
 * fills in the description and wires the buttons, and it may also start loading an ad held in
 * AppAdManager. Each onResume checks the camera and microphone grants again, so the switch and the
 * Done button reflect changes made while the screen was away. It then shows any preloaded app-open
 * native ad. Permission requests go through permissionLauncher, which the field initializer
 * registers during construction, before the activity starts.
 */
package com.raldalio.zoomcamera.camerahd.ui.permission

import app.dispatch.ActivityResultHandler
import app.camera.EventTracker
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.PermissionBinding
import androidx.activity.result.contract.ActivityResultContracts
import j9.PermissionClickAction
import j9.PermissionInflater
import app.ads.AdsManager
import app.ads2.AdManager
import app.ads2.AppAdManager
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdController
import ads.nativead.NativeAdModel
import app.ui.BaseActivity

class PermissionHatakiActivity : BaseActivity<PermissionBinding>(PermissionInflater) {
    companion object {
        const val DEFAULT_INT = 0
    }

    var nativeAd: NativeAdController? = null

    override fun initViews() {
        // Both taps go to PermissionClickAction and are told apart by the second argument: 0 for
        // the switch and 1 for Done. btnContinue gets 2 in onBeforeLayout.
        binding.switchCamera.tap(PermissionClickAction(this, 0))
        binding.btnDone.tap(PermissionClickAction(this, 1))
    }

    override fun onBeforeLayout() {
        EventTracker.ensureInitialized()
        Log.d("EventTracking", "permission_open")
        // apply() writes the flag to disk in the background, but other readers of the same
        // preferences file see the new value at once.
        val swipePage = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = swipePage.edit()
        editor.putBoolean("CHECK_PERMISSION", true)
        editor.apply()
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        val text1: String = getString(R.string.app_name)
        val text2: String = getString(R.string.requires_these_permissions_to_function_properly)
        binding.tvDescription.text = "$text1  $text2"
        binding.btnContinue.tap(PermissionClickAction(this, 2))
        // Ad loading runs only when ads are allowed and the remote flag is true. A banner already
        // held in previewBannerAd is asked to load again; otherwise a new one is created and
        // stored there.
        if (AppAdManager.isAllowShowAd) {
            if (AdManager.getBoolean("is_disable_native_home_ad")) {
                val pendingBanner = AppAdManager.previewBannerAd
                if (pendingBanner != null) {
                    pendingBanner.requestLoad(this, pendingBanner.pending)
                } else {
                    val nativeModel = NativeAdModel(
                        adUnitId = "ca-app-pub-0000000000000000/0000000000",
                        adName = "home_dialog",
                        resShimmerId = R.layout.layout_native_ad_medium_button_top_shimmer,
                        adType = "medium",
                        isShowAd = true
                    )
                    AppAdManager.previewBannerAd = AdsManager.getInstance().createInterstitial(
                        this,
                        nativeModel
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume so that a grant or revoke made in the system dialog or
        // settings shows up. For example, camera granted but audio denied counts as not granted,
        // which turns the switch off and hides Done.
        if (hasCameraPermissions()) {
            binding.switchCamera.setBackgroundResource(R.drawable.ic_switch_on)
        } else {
            binding.switchCamera.setBackgroundResource(R.drawable.ic_switch_off)
        }
        if (hasCameraPermissions()) {
            binding.btnDone.visibility = View.VISIBLE
            // The continue label changes only once both permissions are granted, and it is not set
            // back if a grant is later lost.
            binding.btnContinue.text = getString(R.string.continue_n)
        } else {
            binding.btnDone.visibility = View.GONE
        }
        // This runs only when an app-open ad is held. The first show goes to layoutNativeAd, and
        // the callback shows the ad again in adContainer whenever its show state changes.
        AppAdManager.appOpenAd?.let { adsPreload ->
            nativeAd = adsPreload
            // Shows the held ad in adContainer (ported from TaggedDelegate kind 26).
            adsPreload.callback = object : NativeAdCallback {
                override fun onShowStateChanged(isShown: Boolean) {
                    // nativeAd is assigned just before this callback is attached, so the !! finds
                    // it set.
                    nativeAd!!.show(this@PermissionHatakiActivity, R.layout.layout_native_ad_medium_button_bottom, binding.adContainer)
                }
            }
            adsPreload.show(
                this,
                R.layout.layout_native_ad_medium_button_bottom,
                binding.layoutNativeAd,
                false
            )
        }
    }

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityResultHandler(this, 19))

    /**
     * Returns true only if both CAMERA and RECORD_AUDIO are granted; the && skips the audio check
     * when the camera is denied.
     */
    fun hasCameraPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, "android.permission.CAMERA"
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this, "android.permission.RECORD_AUDIO"
        ) == PackageManager.PERMISSION_GRANTED
    }

}
