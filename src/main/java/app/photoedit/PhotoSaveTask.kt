/*
 * Runs one of two editor jobs on the `PhotoEditHatakiActivity`, chosen by `kind`. Kind 0 renders
 * the logo view to a bitmap and crops away its fully transparent border. It then writes the result
 * as a PNG in the cache directory, starts `LoadPhotoDataCoroutine` with a `CollageMakerModel`
 * describing it, and opens `GeneratingHatakiActivity` after a 3-second delay. Any other kind
 * updates and refreshes the insert component, then copies the logo view's width and height into
 * activity fields.
 */
package app.photoedit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.config.ImageTemplateConfig
import app.layer.FillType
import app.layer.ImageSourceType
import app.models.CollageMakerModel
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.GeneratingHatakiActivity
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoSaveTask(
    private val kind: Int,
    private val activity: PhotoEditHatakiActivity
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val logoView = activity.binding.logoView
                val componentList = logoView.componentList
                val backgroundComponent = logoView.backgroundComponent

                if (backgroundComponent != null && backgroundComponent.state.backgroundType == FillType.NONE) {
                    // When the background's fill type is NONE, the item at index 0 is removed
                    // before `getBitmap`. `backgroundComponent` is added back at index 0 after the
                    // bitmap is taken.
                    componentList.removeAt(0)
                }

                logoView.getImagesTemplateComponent().forEach { placeholder ->
                    val config = placeholder.config

                    // If no image is found, apply a new config with no source type.
                    if (config.image == null) {
                        // A placeholder without an image is given a new config with
                        // `ImageSourceType.NONE`. Its URI, opacity, flips and scale are kept.
                        placeholder.applyConfig(
                            ImageTemplateConfig(
                                config.uri,
                                config.image, // Will be null in this case
                                ImageSourceType.NONE,
                                config.opacity,
                                config.isFlippedHorizontal,
                                config.isFlippedVertical,
                                config.scale
                            )
                        )
                    }
                }

                var collageBitmap = logoView.getBitmap()
                if (backgroundComponent != null && backgroundComponent.state.backgroundType == FillType.NONE) {
                    componentList.add(0, backgroundComponent)
                }

                // Crops the bitmap to the bounds of its non-transparent pixels
                val width = collageBitmap.width
                val height = collageBitmap.height
                // The minimums start past the last index and the maximums at -1, so the first
                // opaque pixel sets all four bounds.
                var minX = width
                var minY = height
                var maxX = -1
                var maxY = -1
                // Every pixel is read with `getPixel`, so the cost grows with width times height.
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        if (Color.alpha(collageBitmap.getPixel(x, y)) > 0) {
                            minX = minOf(minX, x)
                            maxX = maxOf(maxX, x)
                            minY = minOf(minY, y)
                            maxY = maxOf(maxY, y)
                        }
                    }
                }
                // A fully transparent bitmap leaves `maxX` at -1, below `minX`, so it is kept
                // uncropped. Example: opaque pixels spanning x 10..19 and y 5..8 give a 10x4
                // bitmap taken from (10, 5).
                if (maxX >= minX && maxY >= minY) {
                    collageBitmap = Bitmap.createBitmap(
                        collageBitmap,
                        minX,
                        minY,
                        maxX - minX + 1,
                        maxY - minY + 1
                    )
                }

                // The name uses hour-minute-second, then day-month-year. `Locale.US` keeps the
                // digits ASCII whatever the device locale.
                val timeStamp = SimpleDateFormat("HHmmss_ddMMyyyy", Locale.US).format(Date())
                val photoFile = File(activity.cacheDir, "dynamic_photo_$timeStamp.png")

                try {
                    // `use` closes the stream even if compression throws. PNG is lossless, so the
                    // quality value 100 has no effect.
                    FileOutputStream(photoFile).use { out ->
                        collageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                    }

                    val model = CollageMakerModel(
                        name = "Image Photo Edit $timeStamp",
                        imgUrl = photoFile.absolutePath,
                        type = "Photo Edit",
                        favorite = true
                    )

                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled if
                    // the activity is destroyed.
                    activity.lifecycleScope.launch { LoadPhotoDataCoroutine(activity, model) }

                    // The delayed block runs on the main thread after 3000 ms, whichever thread
                    // ran this task. The dialog is hidden just before navigation.
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.hideLoadingDialog()
                        activity.startActivity(
                            Intent(activity, GeneratingHatakiActivity::class.java)
                                .putExtra("image_path", photoFile.absolutePath)
                                .putExtra("MEDIA_ITEM_DETAIL", model)
                                .putExtra("TYPE_FUNCTION", "Photo Edit")
                        )
                    }, 3000L)

                } catch (e: IOException) {
                    // Only an `IOException` is caught. In that case no model is created, no
                    // navigation happens, and the user sees a toast.
                    e.printStackTrace()
                    Toast.makeText(activity, activity.getString(R.string.image_save_failed), Toast.LENGTH_SHORT).show()
                    activity.hideLoadingDialog()
                }
            }
            else -> {
                // `getInsertAfterRemoveComponent` is called again after `updateLayout`, and
                // `refresh` is applied to that second result. Either call does nothing when it
                // returns null.
                val insertComponent = activity.binding.logoView.getInsertAfterRemoveComponent()
                insertComponent?.updateLayout()
                val insertComponentAgain = activity.binding.logoView.getInsertAfterRemoveComponent()
                insertComponentAgain?.refresh()

                // The view's current width goes into `logoWidth` and its height into
                // `rotationAngle`.
                activity.logoWidth = activity.binding.logoView.width
                activity.rotationAngle = activity.binding.logoView.height

            }
        }
    }
}
