package com.raldalio.zoomcamera.camerahd.ui.gallery

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.editor.diff.GalleryAdapter
import app.ads2.AppAdManager
import app.ui.BaseActivity
import binding.ActivityGalleryBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.dispatch.FunctionWrapper
import app.dispatch.GalleryClickHandler
import app.dispatch.GalleryResultHandler
import app.dispatch.ItemDetailLauncher
import app.dispatch.PhotoDetailViewModel
import app.dispatch.ValueSupplier
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Gallery screen with separate image and video tabs. Each tab has its own result launcher.
 */
class GalleryHatakiActivity : BaseActivity<ActivityGalleryBinding>(ActivityGalleryBinding::inflate) {

    val viewModel: PhotoDetailViewModel by viewModel()
    /**
     * Built lazily on first access, which is the adapter assignment in onBeforeLayout.
     */
    val galleryAdapter by lazy(ValueSupplier(0) as () -> GalleryAdapter)

    var mediaType: String = "IMAGE"
    lateinit var videoLauncher: ActivityResultLauncher<Intent>
    lateinit var photoLauncher: ActivityResultLauncher<Intent>
    var fromCamera = false


    override fun initViews() {
        // Defaults to false when the "FROM_CAMERA" extra is absent.
        fromCamera = intent.getBooleanExtra("FROM_CAMERA", false)
        binding.imageTab.tap(GalleryClickHandler(this, 1))
        binding.videoTab.tap(GalleryClickHandler(this, 2))
        binding.imageTabBackground.tap(GalleryClickHandler(this, 3))
        binding.videoTabBackground.tap(GalleryClickHandler(this, 4))
        binding.closeButton.tap(GalleryClickHandler(this, 5))
    }

    override fun bindData() {
        viewModel.loadingState.observe(this, FunctionWrapper(0,GalleryClickHandler(this, 0)))
        viewModel.refreshByType(mediaType)
    }

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.adContainer)

    }

    override fun onBeforeLayout() {
        // Both launchers must be registered before the activity reaches STARTED, so they stay in
        // this early setup step.
        videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GalleryResultHandler(this, 0))

        photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GalleryResultHandler(this, 1))

        binding.recyclerView.adapter = galleryAdapter
        galleryAdapter.onItemClick = ItemDetailLauncher(this, 0)
        this.selectMediaType("IMAGE")

    }

    /**
     * Any value other than "IMAGE" selects the video tab. Each call restyles both tabs, swaps the
     * hint text, logs the view and refreshes the list for the new type.
     */
    fun selectMediaType(type: String) {
        mediaType = type
        // This is assigned in both branches, so it is always "photo" or "video" by the time it is
        // logged.
        val galleryName: String
        if (mediaType == "IMAGE") {
            binding.imageTabBackground.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.imageTabLabel.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.imageTabIcon.setImageResource(R.drawable.ic_image_gallery_on)
            binding.hintText.setText(getString(R.string.take_a_picture_right_now))

            binding.videoTabBackground.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.videoTabLabel.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.videoTabIcon.setImageResource(R.drawable.ic_video_gallery_off)
            galleryName = "photo"

        } else {
            binding.videoTabBackground.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.videoTabLabel.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.videoTabIcon.setImageResource(R.drawable.ic_video_gallery_on)
            binding.hintText.setText(getString(R.string.take_a_video_right_now))

            binding.imageTabBackground.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.imageTabLabel.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.imageTabIcon.setImageResource(R.drawable.ic_image_gallery_off)
            galleryName = "video"
        }
        // Debug log tagged "EventTracking" that carries galleryName under the key "gallery_name".
        Log.d("EventTracking", "gallery_view: " + com.applovin.impl.mediation.ads.e_2.e("gallery_name", galleryName))
        viewModel.refreshByType(mediaType)
    }
    companion object{
        const val DEFAULT_VALUE = 0
    }

}
