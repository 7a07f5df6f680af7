/*
 * Shows an image, passed as a URI string in the "IMAGE_CROP" extra, inside a crop view and returns
 * the cropped result as a PNG. onBeforeLayout decodes the image into cropImageView. initViews
 * gives each control its own CropClickHandler, tagged with a distinct index. selectTab restyles
 * the free-crop icon and the ratio tabs so that only one looks selected. When a bitmap is
 * delivered to helper, it writes a cache file, returns that file's URI under the same "IMAGE_CROP"
 * key and finishes the activity.
 */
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
import org.koin.android.ext.android.inject
import service.CropService
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import callback.BitmapCallback
import java.io.File

class CropImageHatakiActivity : BaseActivity<ActivityCropImageBinding>(
    ActivityCropImageBinding::inflate) {
    /**
     * Stays null until onBeforeLayout parses it from the incoming extra.
     */
    var imageUri: Uri? = null
    /**
     * Receives the cropped bitmap: writes it as a PNG in the cache and returns its URI under
     * "IMAGE_CROP" with RESULT_OK (ported from CallbackHolder's crop callback).
     */
    val helper = object : BitmapCallback {
        override fun onBitmapLoaded(bitmap: Bitmap) {
            // The millisecond timestamp keeps each result in its own cache file.
            val file = File(cacheDir, "crop_image_result_" + System.currentTimeMillis() + ".png")
            // `use` closes the stream even if compress throws. PNG is lossless, so the quality
            // value of 100 has no effect on the output.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority must match a FileProvider declared with a path that covers cacheDir.
            // Otherwise getUriForFile throws IllegalArgumentException before any result is set.
            val uri = FileProvider.getUriForFile(this@CropImageHatakiActivity, "$packageName.provider", file)
            // The URI goes back as a string, under the same key that carried the input URI in.
            setResult(Activity.RESULT_OK, Intent().putExtra("IMAGE_CROP", uri.toString()))
            finish()
        }

        override fun onError(exception: Exception) {}
    }
    /**
     * Resolved from Koin on first access, not when the activity is constructed.
     */
    val viewModel: CropService by inject()

    // The free-crop icon first, then the six ratio tabs (ported from SwitchTask 28).
    val selectableViews by lazy {
        // Being lazy, the binding is read on the first selectTab call rather than at construction.
        // Indexes 0 to 6 given in initViews follow this same order.
        listOf<View>(binding.ivCrop, binding.tvRatio11, binding.tvRatio23, binding.tvRatio34,
            binding.tvRatio43, binding.tvRatio916, binding.tvRatio169)
    }



    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }
    override fun onBeforeLayout() {
        // Input and output share the "IMAGE_CROP" key, so a caller reads its result from the key
        // it used to send the image.
        imageUri = Uri.parse(intent.getStringExtra("IMAGE_CROP"))

        // If the stream can't be opened, the safe call gives null. If decodeStream can't parse the
        // data, it also returns null. In both cases setImageBitmap receives null and the view
        // shows no image.
        val bitmap = contentResolver.openInputStream(imageUri!!)?.use { BitmapFactory.decodeStream(it) }
        binding.cropImageView.setImageBitmap(bitmap)
    }

    override fun initViews() {
        // Controls 0 to 6 are the entries of selectableViews. Reset, back and done get 7, 8 and 9.
        binding.ivCrop.tap(CropClickHandler(this,0))
        binding.tvRatio11.tap(CropClickHandler(this, 1))
        binding.tvRatio23.tap(CropClickHandler(this, 2))
        binding.tvRatio34.tap(CropClickHandler(this, 3))
        binding.tvRatio43.tap(CropClickHandler(this,4))
        binding.tvRatio916.tap(CropClickHandler(this,5))
        binding.tvRatio169.tap(CropClickHandler(this,6))
        binding.ivResetCrop.tap(CropClickHandler(this,7))
        binding.ivBack.tap(CropClickHandler(this,8))
        binding.ivDoneCrop.tap(CropClickHandler(this,9))

    }


    /**
     * Each entry is compared with view by equality, so exactly the matching entry is styled as
     * selected and all others as unselected. A view not in the list leaves every entry unselected.
     * For example, selectTab(binding.tvRatio34) gives tvRatio34 white text on a primary tint, and
     * the other tabs black text on color_111111_28.
     */
    fun selectTab(view: View) {
        selectableViews.forEach { itemView ->
            val isSelected = itemView == view
            // The TextView branch is checked first. A view that is neither a TextView nor an
            // ImageView is left unchanged.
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
                    // SRC_IN keeps the icon's shape but replaces its colors with the chosen color.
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
