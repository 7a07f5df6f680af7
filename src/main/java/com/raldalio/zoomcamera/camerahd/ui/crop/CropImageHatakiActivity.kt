package com.raldalio.zoomcamera.camerahd.ui.crop

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads2.AppAdManager
import app.ui.BaseActivity
import ui.binding.ActivityCropImageBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import crop.CropClickHandler
import app.dispatch.SwitchTask
import org.koin.android.ext.android.inject
import service.CropService
import app.ads3.CallbackHolder

/**
 * Activity for cropping one image, passed in by the "IMAGE_CROP" extra. Each control routes its
 * tap through a CropClickHandler.
 */
class CropImageHatakiActivity : BaseActivity<ActivityCropImageBinding>(
    ActivityCropImageBinding::inflate) {
    var imageUri: Uri? = null
    val helper = CallbackHolder(this)
    val viewModel: CropService by inject()

    val selectableViews by lazy(SwitchTask(this, 28))



    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.adContainer)
    }
    override fun onBeforeLayout() {
        // The picture is decoded and shown before the layout callbacks finish. It is decoded at
        // full size, with no sampling options.
        imageUri = Uri.parse(intent.getStringExtra("IMAGE_CROP"))

        val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(imageUri!!))
        binding.imageView.setImageBitmap(bitmap)
    }

    /**
     * The handlers differ only by their index argument, so every control here passes a distinct
     * value.
     */
    override fun initViews() {
        binding.cropButton.tap(CropClickHandler(this,0))
        binding.rotateButton.tap(CropClickHandler(this, 1))
        binding.flipButton.tap(CropClickHandler(this, 2))
        binding.ratio1Tab.tap(CropClickHandler(this, 3))
        binding.ratio2Tab.tap(CropClickHandler(this,4))
        binding.ratio3Tab.tap(CropClickHandler(this,5))
        binding.ratio4Tab.tap(CropClickHandler(this,6))
        binding.freeTab.tap(CropClickHandler(this,7))
        binding.lockButton.tap(CropClickHandler(this,8))
        binding.saveButton.tap(CropClickHandler(this,9))

    }


    /**
     * Only the view equal to the argument ends up selected. Every other entry in selectableViews
     * is reset to the unselected colours.
     */
    fun selectTab(view: View) {
        (selectableViews as List<View>).forEach { itemView ->
            val isSelected = itemView == view
            // Views that are neither a TextView nor an ImageView keep their current state.
            when (itemView) {
                is TextView -> {
                    itemView.isSelected = isSelected
                    itemView.setTextColor(ContextCompat.getColor(this, if (isSelected) R.color.white else R.color.black))
                    itemView.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            if (isSelected) R.color.primary else R.color.color_111111_28
                        )
                    )
                }

                is ImageView -> {
                    itemView.isSelected = isSelected
                    // SRC_IN paints the colour only where the icon is opaque, so the icon keeps
                    // its shape.
                    itemView.setColorFilter(
                        ContextCompat.getColor(this, if (isSelected) R.color.primary else R.color.color_111111_28),
                        PorterDuff.Mode.SRC_IN
                    )
                    itemView.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            if (isSelected) R.color.primary else R.color.color_111111_28
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
