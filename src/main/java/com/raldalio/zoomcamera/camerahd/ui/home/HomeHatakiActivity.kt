package com.raldalio.zoomcamera.camerahd.ui.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import actions.DialogAction
import app.ads2.AppAdManager
import ads.RemoteConfigHelper
import app.ads.AdsManagerHolder
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import app.ui.BaseActivityWithLauncher
import callbacks.SimpleResultCallback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.HomeBinding
import app.dialog.ExitAppDialog
import app.dialog.PermissionDialog
import app.dialog.RatingDialog
import extensions.getSupportedSizes
import h.c_2
import h.d_2
import h.i_2
import h.j_2
import app.home.HomeActionHandler
import app.home.HomeAdCallback
import app.home.HomeBindingInflater
import app.home.HomeResultCallback
import home.HomeTask
import app.home.VideoGalleryAdapter
import ads.interstitial.InterstitialAdModel
import ads.interstitial.InterstitialController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dispatch.ItemDetailLauncher
import app.dispatch.PhotoDetailViewModel
import app.dispatch.ValueSupplier
import ads.nativead.NativeAdModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.camera4.AspectRatio
import resolution.PhotoSize
import app.camera.AppPrefs
import settings.getSavedPhotoResolution
import settings.getSavedRatio
import tasks.ActivityLaunchTask

class HomeHatakiActivity : BaseActivityWithLauncher<HomeBinding, HomeBindingInflater>(
        HomeBindingInflater
) {
    var pendingLauncher: ActivityResultLauncher<*>? = null

    /**
     * Registered while the activity is constructed, since launchers must be registered before it
     * reaches STARTED.
     */
    val permissionsLauncher = registerForActivityResult(d_2(), HomeResultCallback(this, 0))

    init {
        registerForActivityResult(c_2(25), HomeResultCallback(this, 1))
    }

    val permissionsSettingsLauncher = registerForActivityResult(j_2(), SimpleResultCallback(2))

    /**
     * The adapter is built on first access, which happens in onBeforeLayout.
     */
    val resolverLazy: Lazy<VideoGalleryAdapter> = lazy(ValueSupplier(6))

    val viewModel: PhotoDetailViewModel by viewModel()

    override fun initViews() {
        pendingLauncher = registerForActivityResult(i_2(), HomeResultCallback(this, 2))
        this.binding.btnCamera.tap(HomeActionHandler(this, 1))
        this.binding.btnGallery.tap(HomeActionHandler(this, 2))
        this.binding.btnVideo.tap(HomeActionHandler(this, 3))
        this.binding.btnSetting.tap(HomeActionHandler(this, 4))
        this.binding.btnPremium.tap(HomeActionHandler(this, 5))
    }

    override fun bindData() {
        viewModel.reload()
    }

    override fun onAfterLayout() {
        val logger = AppAdManager.logger
        // Loading runs only when ads are allowed and this remote flag returns true; otherwise only
        // the reason is logged.
        if (AppAdManager.isAllowShowAd && RemoteConfigHelper.getBoolean("is_disable_interstitial_home_ad")) {
            logger.debug(this, "AppAdvertiseManager", "Event loadHomeInterstitialAd called")
            // A controller already stored on AppAdManager is reloaded rather than replaced, so
            // only one is kept there.
            val existing = AppAdManager.nativeBannerAd
            if (existing != null) {
                existing.load(this)
                return
            }
            val nativeBannerModel: NativeAdModel?
            if (RemoteConfigHelper.getBoolean("is_disable_native_full_screen_after_home")) {
                nativeBannerModel = NativeAdModel(
                    "ca-app-pub-0000000000000000/0000000000",
                    "home_end_card",
                    layoutRes = R.layout.layout_native_ad_small_button_bottom_shimmer,
                    adSize = "medium",
                    iconOnLeft = true
                )
                logger.debug(
                    this, "AppAdvertiseManager",
                    "Event shouldShowNativeFullScreenAfterHome = "
                            + RemoteConfigHelper.getBoolean("is_disable_native_full_screen_after_home")
                )
            } else {
                nativeBannerModel = null
            }
            val adModel = InterstitialAdModel(
                adUnitId = "ca-app-pub-0000000000000000/1111111111",
                placement = "home",
                loadStrategy = "load_only",
                showOnReadyIfLoadStrategy = true,
                nativeBannerModel = nativeBannerModel
            )
            val holder = AdsManagerHolder.getInstance()
            val controller = InterstitialController(adModel, holder.requestConfig, holder.eventListener)
            // Stored before load so showInterstitialThen can reach it through AppAdManager.
            AppAdManager.nativeBannerAd = controller
            controller.load(this)
            return
        }
        logger.debug(
            this, "AppAdvertiseManager",
            "Event loadHomeInterstitialAd not call because isAllowShowAd = " + AppAdManager.isAllowShowAd
                    + " and shouldShowInterstitialHomeAd = " + RemoteConfigHelper.getBoolean("is_disable_interstitial_home_ad")
        )
    }

    override fun onBeforeLayout() {
        Log.d("EventTracking", "home_view")

        val appPrefs = AppPrefs(this)
        val ratio = this.getSavedRatio()
        // Only a FULL ratio with the saved resolution at exactly 1920x1080 is upgraded, to the
        // largest supported size by pixel count. For example, 4000x3000 (12,000,000 pixels) beats
        // 1920x1080 (2,073,600 pixels). With no sizes, 1920x1080 is written back.
        if (ratio == AspectRatio.FULL) {
            val sizes = this.getSupportedSizes()
            val savedResolution = this.getSavedPhotoResolution()
            if (savedResolution.width == 1920 && savedResolution.height == 1080) {
                val best = sizes.maxByOrNull { it.width * it.height }
                val newResolution = PhotoSize(
                    width = best?.width ?: 1920,
                    height = best?.height ?: 1080
                )
                val sharedPreferences = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_width", newResolution.width)
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_height", newResolution.height)
                // apply writes to disk asynchronously, but the in-memory values update at once.
                editor.apply()
            }
        }

        resolverLazy.value.clickHandler = ItemDetailLauncher(this, 1)
        lifecycleScope.launch(Dispatchers.Main, block = ActivityLaunchTask(this, null, 6))
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so Back alone never finishes this activity.
        ExitAppDialog(this).apply {
            callback = DialogAction(this, false, this@HomeHatakiActivity, 4)
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.reload()
        // The rating prompt appears only while RATE is false and the usage count is exactly 3, 6
        // or 9.
        if (!getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).getBoolean("RATE", false)) {
            val get_time_using_app = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).getInt("time_using_app", 0)
            if (get_time_using_app == 3 || get_time_using_app == 6 || get_time_using_app == 9) {
                Log.d("EventTracking", "rate_show: " + bundleOf("position" to "setting"))
                RatingDialog(this).apply {
                    listener = DialogAction(this@HomeHatakiActivity, false, this, 5)
                    show()
                }
            }
        }

    }

    // Hàm kiểm tra quyền camera và audio
    fun requestPermissions() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Lists whichever of camera and audio are not granted; any denial shows the permission
        // dialog instead of the ad.
        val denied = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            showInterstitialThen(HomeTask(this, 0))
        } else {
            PermissionDialog(this).apply {
                callback = HomeTask(this@HomeHatakiActivity, 1)
                show()
            }
        }
    }

    // Show inter then after show success or completed, runnable will execute
    fun showInterstitialThen(onFinished: Function0<*>) {
        // Without a stored controller the callback runs at once, so the action never waits on a
        // missing ad.
        this@HomeHatakiActivity.let { activity ->
            Log.d(BaseActivity.TAG, "Event Requesting show Inter home")
            val controller = AppAdManager.nativeBannerAd
            if (controller != null) {
                // Overwrites any listener left by an earlier call, so the controller holds only
                // this onFinished.
                controller.listener = HomeAdCallback(onFinished, this)
                controller.show(activity, this.lifecycle)
            } else {
                Log.d(BaseActivity.TAG, "inter is not existed, call callback")
                onFinished()
            }
        }
    }


}
