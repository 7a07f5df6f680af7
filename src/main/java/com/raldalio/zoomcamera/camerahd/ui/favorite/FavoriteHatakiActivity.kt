/*
 * Lists media items from PhotoDetailViewModel in a gallery grid, with two toggles choosing between
 * "IMAGE" and any other type. onBeforeLayout registers the detail result launcher, attaches the
 * adapter and selects "IMAGE". bindData observes mediaItems and hands each emitted list to
 * FavoriteClickListener with index 3, then fetches. selectMediaType stores the type, swaps the
 * on/off styling between constraintLayout2 and topBar, and fetches again. A RESULT_OK from the
 * detail screen refetches the current type.
 */
package com.raldalio.zoomcamera.camerahd.ui.favorite

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.editor.diff.GalleryAdapter
import app.ads2.AppAdManager
import app.ui.BaseActivity
import ui.binding.MainBinding
import android.app.Activity
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.camera5.DispatchFunction
import app.dispatch.ItemDetailLauncher
import app.dispatch.PhotoDetailViewModel
import favorite.FavoriteClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteHatakiActivity : BaseActivity<MainBinding>(MainBinding::inflate) {
    /**
     * The adapter is built on first access, which happens in onBeforeLayout when it is attached to
     * recyclerView2.
     */
    val galleryAdapter by lazy(DispatchFunction(1) as () -> GalleryAdapter)
    val viewModel: PhotoDetailViewModel by viewModel()
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so it happens
     * in onBeforeLayout.
     */
    lateinit var detailLauncherFavoriteHataki: ActivityResultLauncher<Intent>
    /**
     * Only the exact string "IMAGE" selects image styling. Every other value gets the second
     * toggle's styling.
     */
    var mediaType: String = "IMAGE"
    var typeCameraGallery: String? = null

    override fun initViews() {

        binding.closeButton.tap(FavoriteClickListener(this, 0))
        binding.constraintLayout2.tap(FavoriteClickListener(this, 1))
        binding.topBar.tap(FavoriteClickListener(this, 2))


    }

    override fun bindData() {
        // The observer is tied to this activity's lifecycle, and a new FavoriteClickListener is
        // created for each emitted list.
        viewModel.mediaItems.observe(this) { FavoriteClickListener(this, 3)(it) }
        viewModel.fetchByType(mediaType)
    }

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.adFrameLayout)
    }

    override fun onBeforeLayout() {
        detailLauncherFavoriteHataki = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK reloads the list, using whichever type is selected when the detail
            // screen returns. Other result codes leave the list unchanged.
            if (it.resultCode == Activity.RESULT_OK) selectMediaType(mediaType)
        }

        binding.recyclerView2.adapter = galleryAdapter
        // Item taps go to ItemDetailLauncher with index 4, while the gallery screen uses index 0.
        galleryAdapter.onItemClick = ItemDetailLauncher(this, 4)
        this.selectMediaType("IMAGE")

    }

    fun selectMediaType(s: String) {
        mediaType = s
        // The two branches mirror each other: one toggle gets the "on" drawables and white text,
        // the other gets the "off" drawables and color_434343.
        if (mediaType == "IMAGE") {
            binding.constraintLayout2.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.tvInfo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.guideImageButton.setImageResource(R.drawable.ic_image_gallery_on)

            binding.topBar.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.tvSeekCapture.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.imageView2.setImageResource(R.drawable.ic_video_gallery_off)

        } else {
            binding.topBar.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.tvSeekCapture.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.imageView2.setImageResource(R.drawable.ic_video_gallery_on)

            binding.constraintLayout2.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.tvInfo.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.guideImageButton.setImageResource(R.drawable.ic_image_gallery_off)
        }
        viewModel.fetchByType(mediaType)
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
