/*
 * Shows the device's captured media filtered by type, with picture and video toggles, plus back,
 * favorite and go-to-camera buttons. initViews reads the FROM_CAMERA and TYPE_CAMERA_GALLERY
 * extras and gives each button a GalleryClickHandler with its own index. Index 0 is reserved for
 * the mediaItems observer set up in bindData. onBeforeLayout registers two result launchers and
 * attaches the adapter, whose item taps go to ItemDetailLauncher. selectMediaType restyles the
 * toggles, sets the prompt text, logs a view event and refreshes the list.
 */
package com.raldalio.zoomcamera.camerahd.ui.gallery

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.editor.diff.GalleryAdapter
import app.ads2.AppAdManager
import app.ui.BaseActivity
import androidx.core.os.bundleOf
import ui.binding.ActivityGalleryHatakiBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.dispatch.GalleryClickHandler
import app.dispatch.GalleryResultHandler
import app.dispatch.ItemDetailLauncher
import app.dispatch.PhotoDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GalleryHatakiActivity : BaseActivity<ActivityGalleryHatakiBinding>(ActivityGalleryHatakiBinding::inflate) {

    val viewModel: PhotoDetailViewModel by viewModel()
    val galleryAdapter by lazy { GalleryAdapter() }

    var mediaType: String = "IMAGE"
    lateinit var detailLauncherHataki: ActivityResultLauncher<Intent>
    lateinit var favoriteLauncherHataki: ActivityResultLauncher<Intent>
    var fromCamera = false
    var typeCameraGallery: String? = null


    override fun initViews() {
        // A missing extra leaves fromCamera false and typeCameraGallery null.
        fromCamera = intent.getBooleanExtra("FROM_CAMERA", false)
        typeCameraGallery = intent.getStringExtra("TYPE_CAMERA_GALLERY")
        binding.ivBack.tap(GalleryClickHandler(this, 1))
        binding.ivFavorite.tap(GalleryClickHandler(this, 2))
        binding.ctlPicture.tap(GalleryClickHandler(this, 3))
        binding.ctlVideo.tap(GalleryClickHandler(this, 4))
        binding.tvGoToCamera.tap(GalleryClickHandler(this, 5))
    }

    override fun bindData() {
        viewModel.mediaItems.observe(this) { GalleryClickHandler(this, 0)(it) }
        viewModel.refreshByType(mediaType)
    }

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.frAdBottom)

    }

    override fun onBeforeLayout() {
        // Both launchers must be registered before the activity starts. Their results go to
        // GalleryResultHandler with index 0 for detail and index 1 for favorite.
        detailLauncherHataki = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GalleryResultHandler(this, 0))

        favoriteLauncherHataki = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GalleryResultHandler(this, 1))

        binding.rcvItemGallery.adapter = galleryAdapter
        // Item taps go to ItemDetailLauncher with index 0, while the favorite screen uses index 4.
        galleryAdapter.onItemClick = ItemDetailLauncher(this, 0)
        this.selectMediaType("IMAGE")

    }

    fun selectMediaType(type: String) {
        mediaType = type
        // Kotlin requires this val to be assigned exactly once on every path: "photo" in the image
        // branch and "video" otherwise.
        val galleryName: String
        // Only the exact string "IMAGE" selects the picture toggle. Any other type takes the video
        // branch.
        if (mediaType == "IMAGE") {
            binding.ctlPicture.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.tvPicture.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPicture.setImageResource(R.drawable.ic_image_gallery_on)
            binding.tvContent.setText(getString(R.string.take_a_picture_right_now))

            binding.ctlVideo.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.tvVideo.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.ivVideo.setImageResource(R.drawable.ic_video_gallery_off)
            galleryName = "photo"

        } else {
            binding.ctlVideo.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.tvVideo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivVideo.setImageResource(R.drawable.ic_video_gallery_on)
            binding.tvContent.setText(getString(R.string.take_a_video_right_now))

            binding.ctlPicture.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.tvPicture.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.ivPicture.setImageResource(R.drawable.ic_image_gallery_off)
            galleryName = "video"
        }
        // The event goes only to Logcat, as the Bundle's text form containing gallery_name set to
        // photo or video.
        Log.d("EventTracking", "gallery_view: " + bundleOf("gallery_name" to galleryName))
        viewModel.refreshByType(mediaType)
    }
    companion object{
        const val DEFAULT_VALUE = 0
    }

}
