package com.raldalio.zoomcamera.camerahd.ui.favorite

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.editor.diff.GalleryAdapter
import app.ads2.AppAdManager
import app.ui.BaseActivity
import ui.binding.MainBinding
import app.callbacks.CallbackRouter
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.camera5.DispatchFunction
import app.dispatch.FunctionWrapper
import app.dispatch.ItemDetailLauncher
import app.dispatch.PhotoDetailViewModel
import favorite.FavoriteClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Favourites list screen that switches between image and video items through selectMediaType.
 */
class FavoriteHatakiActivity : BaseActivity<MainBinding>(MainBinding::inflate) {
    val galleryAdapter by lazy(DispatchFunction(1) as () -> GalleryAdapter)
    val viewModel: PhotoDetailViewModel by viewModel()
    lateinit var pickerLauncher: ActivityResultLauncher<Intent>
    var mediaType: String = "IMAGE"

    override fun initViews() {

        binding.closeIcon.tap(FavoriteClickListener(this, 0))
        binding.bottomBar.tap(FavoriteClickListener(this, 1))
        binding.sideBar.tap(FavoriteClickListener(this, 2))


    }

    override fun bindData() {
        viewModel.loadingState.observe(this, FunctionWrapper(7,FavoriteClickListener(this, 3)))
        viewModel.fetchByType(mediaType)
    }

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.adContainer)
    }

    /**
     * registerForActivityResult has to run before the activity reaches STARTED, so it stays in
     * this early setup step.
     */
    override fun onBeforeLayout() {
        pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackRouter(this, 19))

        binding.itemList.adapter = galleryAdapter
        galleryAdapter.onItemClick = ItemDetailLauncher(this, 4)
        // The image tab is styled and fetched at start, matching the "IMAGE" default of mediaType.
        this.selectMediaType("IMAGE")

    }

    /**
     * Any value other than "IMAGE" is treated as video. Both tabs are restyled on every call so
     * that exactly one looks active. The list is then refetched for the new type.
     */
    fun selectMediaType(s: String) {
        mediaType = s
        if (mediaType == "IMAGE") {
            binding.bottomBar.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.settingsIcon.setImageResource(R.drawable.ic_image_gallery_on)

            binding.sideBar.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.infoText.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.helpIcon.setImageResource(R.drawable.ic_video_gallery_off)

        } else {
            binding.sideBar.setBackgroundResource(R.drawable.bg_btn_gallery_on)
            binding.infoText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.helpIcon.setImageResource(R.drawable.ic_video_gallery_on)

            binding.bottomBar.setBackgroundResource(R.drawable.bg_btn_gallery_off)
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.color_434343))
            binding.settingsIcon.setImageResource(R.drawable.ic_image_gallery_off)
        }
        viewModel.fetchByType(mediaType)
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
