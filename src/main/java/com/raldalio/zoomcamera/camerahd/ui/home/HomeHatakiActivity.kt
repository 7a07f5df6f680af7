/*
 * Runs the home screen: buttons hand off to HomeActionHandler objects built with this activity and
 * an index, while result launchers for one media item, up to 25 images and a permission request
 * report back through HomeResultCallback. onAfterLayout builds or reuses an interstitial
 * controller kept in AppAdManager.nativeBannerAd and preloads it. showInterstitialThen later shows
 * that same controller before running a caller's action, or runs the action at once when there is
 * no controller. requestPermissions leads to that call once camera and microphone are granted.
 * onBeforeLayout may upgrade the saved photo resolution, and onResume reloads the view model and
 * can offer a rating dialog.
 */
package com.raldalio.zoomcamera.camerahd.ui.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import actions.DialogAction
import app.ads2.AppAdManager
import app.ads2.AdManager
import app.ads.AdsManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.BaseActivity
import app.ui.BaseActivityWithLauncher
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.HomeBinding
import app.dialog.ExitAppDialog
import app.dialog.PermissionDialog
import app.dialog.RatingDialog
import extensions.getSupportedSizes
import app.home.HomeAction
import app.home.HomeActionHandler
import app.home.HomeAdCallback
import app.home.HomeBindingInflater
import app.home.HomeResultCallback
import ads.interstitial.InterstitialAdModel
import ads.interstitial.InterstitialController
import app.dispatch.ItemDetailLauncher
import app.dispatch.PhotoDetailViewModel
import app.editor.diff.GalleryAdapter
import ads.nativead.NativeAdModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.camera4.AspectRatio
import model.DialogState
import model.PhotoSize
import app.camera.getSavedPhotoResolution
import app.camera.getSavedRatio

class HomeHatakiActivity : BaseActivityWithLauncher<HomeBinding>(
        HomeBindingInflater
) {
    /**
     * Registered in initViews, not at construction; since it is lateinit, reading it before
     * initViews throws UninitializedPropertyAccessException.
     */
    lateinit var cameraPermissionsResultHataki: ActivityResultLauncher<Array<String>>

    /**
     * Field initializers register at construction, before any lifecycle callback; this launcher
     * picks a single visual media item.
     */
    val permissionsLauncher = registerForActivityResult(PickVisualMedia(), HomeResultCallback(0, this))

    /**
     * Allows at most 25 selected items, and the result goes to HomeResultCallback with index 1.
     */
    val collageLauncher = registerForActivityResult(PickMultipleVisualMedia(25), HomeResultCallback(1, this))

    /**
     * The empty callback means that whatever the launched screen returns is ignored.
     */
    val permissionsSettingsLauncher = registerForActivityResult(StartActivityForResult()) {}

    /**
     * The adapter is only built on the first .value access, which onBeforeLayout makes.
     */
    val resolverLazy: Lazy<GalleryAdapter> = lazy { GalleryAdapter() }

    val viewModel: PhotoDetailViewModel by viewModel()

    override fun initViews() {
        cameraPermissionsResultHataki = registerForActivityResult(RequestMultiplePermissions(), HomeResultCallback(2, this))
        this.binding.ctlCamera.tap(HomeActionHandler(this, 1))
        this.binding.ctlPhotoEdit.tap(HomeActionHandler(this, 2))
        this.binding.ctlMyGallery.tap(HomeActionHandler(this, 3))
        this.binding.ctlBanner.tap(HomeActionHandler(this, 4))
        this.binding.ivSetting.tap(HomeActionHandler(this, 5))
        // Launches the multi-pick with ImageOnly, so videos cannot be chosen.
        this.binding.ctlNextPhoto.tap { collageLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly)) }
    }

    override fun bindData() {
        viewModel.reload()
    }

    override fun onAfterLayout() {
        val logger = AppAdManager.logger
        // isAllowShowAd and the boolean under that key must both be true; otherwise only the log
        // below runs.
        if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_interstitial_home_ad")) {
            logger.d(this, "AppAdvertiseManager", "Event loadHomeInterstitialAd called")
            val existing = AppAdManager.nativeBannerAd
            // An existing controller is reused and preloaded again, so one instance lasts across
            // home visits instead of a new one being built on each layout.
            if (existing != null) {
                existing.preload(this)
                return
            }
            val nativeBannerModel: NativeAdModel?
            if (AdManager.getBoolean("is_disable_native_full_screen_after_home")) {
                nativeBannerModel = NativeAdModel(
                    "ca-app-pub-0000000000000000/0000000000",
                    "home_end_card",
                    resShimmerId = R.layout.layout_native_ad_small_button_bottom_shimmer,
                    adType = "medium",
                    isShowAd = true
                )
                logger.d(
                    this, "AppAdvertiseManager",
                    "Event shouldShowNativeFullScreenAfterHome = "
                            + AdManager.getBoolean("is_disable_native_full_screen_after_home")
                )
            } else {
                nativeBannerModel = null
            }
            val adModel = InterstitialAdModel(
                adId = "ca-app-pub-0000000000000000/1111111111",
                adName = "home",
                adMode = "load_only",
                isAllowedToShow = true,
                nativeFullScreenAdModel = nativeBannerModel
            )
            val holder = AdsManager.getInstance()
            val controller = InterstitialController(adModel, holder.adEventTracker, holder.adFactory)
            // Kept here, it is the controller that showInterstitialThen later shows.
            AppAdManager.nativeBannerAd = controller
            controller.preload(this)
            return
        }
        logger.d(
            this, "AppAdvertiseManager",
            "Event loadHomeInterstitialAd not call because isAllowShowAd = " + AppAdManager.isAllowShowAd
                    + " and shouldShowInterstitialHomeAd = " + AdManager.getBoolean("is_disable_interstitial_home_ad")
        )
    }

    override fun onBeforeLayout() {
        Log.d("EventTracking", "home_view")

        val ratio = getSavedRatio(this)
        // Only the FULL ratio with exactly 1920x1080 saved is upgraded; any other saved value is
        // left as it is.
        if (ratio == AspectRatio.FULL) {
            val sizes = this.getSupportedSizes()
            val savedResolution = getSavedPhotoResolution(this)
            if (savedResolution.width == 1920 && savedResolution.height == 1080) {
                // Largest by pixel area: given 4000x3000 (12,000,000) and 1920x1080 (2,073,600) it
                // picks 4000x3000; an empty list gives null, and 1920x1080 is written back.
                val best = sizes.maxByOrNull { it.width * it.height }
                val newResolution = PhotoSize(
                    width = best?.width ?: 1920,
                    height = best?.height ?: 1080
                )
                val sharedPreferences = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_width", newResolution.width)
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_height", newResolution.height)
                // apply() writes to disk in the background, while the in-memory values change at
                // once.
                editor.apply()
            }
        }

        // Items tapped in the adapter go to an ItemDetailLauncher built with this activity and
        // index 1.
        resolverLazy.value.onItemClick = ItemDetailLauncher(this, 1)

    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; the exit dialog takes
        // over.
        ExitAppDialog(this).apply {
            state = DialogState(this@HomeHatakiActivity, this)
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.reload()
        // Once "RATE" is true the prompt is skipped for good; this method only reads the usage
        // counter and never increments it.
        if (!getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).getBoolean("RATE", false)) {
            val get_time_using_app = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).getInt("time_using_app", 0)
            // Only exact counts show the dialog: 3, 6 or 9 do, while 4 or 10 do not.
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
        // Only whether this list is empty matters: any missing permission opens the dialog, whose
        // callback is HomeAction index 1.
        val denied = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            // When all are granted, HomeAction index 0 runs through showInterstitialThen.
            showInterstitialThen(HomeAction(0, this))
        } else {
            PermissionDialog(this).apply {
                callback = HomeAction(1, this@HomeHatakiActivity)
                show()
            }
        }
    }

    // Show inter then after show success or completed, runnable will execute
    fun showInterstitialThen(onFinished: () -> Unit) {
        this@HomeHatakiActivity.let { activity ->
            Log.d(BaseActivity.TAG, "Event Requesting show Inter home")
            // This is the controller that onAfterLayout built and stored; it is null when none was
            // built, for example when the ad checks there failed.
            val controller = AppAdManager.nativeBannerAd
            if (controller != null) {
                // The same HomeAdCallback object is set as the listener and supplies the dismissal
                // hook.
                val callback = HomeAdCallback(onFinished, this)
                controller.listener = callback
                controller.onAdDismissed = callback::onAdDismissed
                controller.show(activity, this.lifecycle)
            } else {
                Log.d(BaseActivity.TAG, "inter is not existed, call callback")
                // Without a controller the action runs at once, so callers never wait on an ad.
                onFinished()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
