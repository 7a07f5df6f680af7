package app.layer

import android.graphics.Bitmap
import android.view.View
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives a cropped bitmap with its position inside the crop view and places it,
 * shifted by the crop offset and the view's padding, into the target container.
 */
class CropResultHandler(
    private val offsetX: Int,
    private val cropView: DrawView,
    private val offsetY: Int,
    private val onComplete: () -> Unit,
    private val container: View
) : Function3<Float, Float, Bitmap, Unit> {
    override fun invoke(newX: Float, newY: Float, croppedBitmap: Bitmap) {
        val padding = cropView.padding
        // Converts a crop-view position to container coordinates. With newX 10, offsetX 50 and
        // padding 20, x is 40.
        val x = newX + offsetX - padding
        val y = newY + offsetY - padding
        // Placement touches views, so it is posted to the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // Any other container type is ignored, and onComplete is then never called.
            when (container) {
                is DynamicPhotoLayout -> container.placeCroppedBitmap(croppedBitmap, x, y, onComplete)
                is LogoView -> container.placeCroppedBitmap(croppedBitmap, x, y, onComplete)
            }
        }
    }
}
