/*
 * Runs TextStyleFragment's menu actions as a function object, with one instance per actionType.
 * Code 0 opens the photo picker on the host activity, 1 rotates the background image, 2 and 3
 * mirror it, and any other code posts menuEvent on the fragment's view model. Codes 0 to 3 reach
 * the activity through host.listener and do nothing while it is null. The listener must be a
 * PhotoEditHatakiActivity, or the cast throws. Each transform builds a new bitmap, stores it in
 * the background component and redraws logoView.
 */
package app.editor.listener

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

class MenuActionHandler(
    private val host: TextStyleFragment,
    private val actionType: Int
) : (Any?) -> Any {

    /**
     * For every code, input must be a non-null View or the cast throws. The result is always Unit.
     */
    override fun invoke(input: Any?): Any = when (actionType) {
        0 -> {
            val view = input as View
            val target = host.listener
            if (target != null) {
                val activity = target as PhotoEditHatakiActivity
                activity.binding.logoView.clearSelection()
                activity.pickImageLauncher.launch(PickVisualMediaRequest())
            }
            Unit
        }

        1 -> {
            val view = input as View
            val target = host.listener
            if (target != null) {
                val activity = target as PhotoEditHatakiActivity
                Log.d("MenuBottom", "onRotate")
                val backgroundComponent = activity.binding.logoView.backgroundComponent
                if (backgroundComponent != null) {
                    val source = backgroundComponent.state.image
                    if (source != null) {
                        val matrix = Matrix()
                        // postRotate(90) turns the image clockwise about the origin. createBitmap
                        // places the result at the origin and swaps its size, so 400x300 becomes
                        // 300x400. Passing true for filter smooths the resampling.
                        matrix.postRotate(90.0f)
                        val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                        backgroundComponent.setBitmap(bitmap)
                        // The state copy carries the new bitmap as its image, so state.image names
                        // the transformed bitmap for the next action.
                        backgroundComponent.setBackground(backgroundComponent.state.copy(image = bitmap))
                    }
                }
                // The view is redrawn even with no background or image, in which case the picture
                // stays unchanged.
                activity.binding.logoView.invalidate()
            }
            Unit
        }

        2 -> {
            val view = input as View
            val target = host.listener
            if (target != null) {
                val activity = target as PhotoEditHatakiActivity
                Log.d("MenuBottom", "onFlipVertical")
                val backgroundComponent = activity.binding.logoView.backgroundComponent
                if (backgroundComponent != null) {
                    val source = backgroundComponent.state.image
                    if (source != null) {
                        val matrix = Matrix()
                        // Scaling y by -1 mirrors the image top to bottom. The size does not
                        // change, so 400x300 stays 400x300.
                        matrix.preScale(1.0f, -1.0f)
                        val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                        backgroundComponent.setBitmap(bitmap)
                        backgroundComponent.setBackground(backgroundComponent.state.copy(image = bitmap))
                    }
                }
                activity.binding.logoView.invalidate()
            }
            Unit
        }

        3 -> {
            val view = input as View
            val target = host.listener
            if (target != null) {
                val activity = target as PhotoEditHatakiActivity
                Log.d("MenuBottom", "onFlipHorizontal")
                val backgroundComponent = activity.binding.logoView.backgroundComponent
                if (backgroundComponent != null) {
                    val source = backgroundComponent.state.image
                    if (source != null) {
                        val matrix = Matrix()
                        // Scaling x by -1 mirrors the image left to right, keeping its size.
                        matrix.preScale(-1.0f, 1.0f)
                        val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                        backgroundComponent.setBitmap(bitmap)
                        backgroundComponent.setBackground(backgroundComponent.state.copy(image = bitmap))
                    }
                }
                activity.binding.logoView.invalidate()
            }
            Unit
        }

        else -> {
            val view = input as View
            // postValue may be called from any thread. Several posts made before the main thread
            // handles them are merged into the last one.
            host.viewModel.menuEvent.postValue(Unit)
            Unit
        }
    }
}
