/*
 * Captures one collage photo and turns it into a bitmap. The bitmap is rotated upright from the
 * photo orientation and whether the lens faces front. If the camera has a color matrix, that is
 * applied too. The result goes to cropCoroutine on the main thread together with onDone, which
 * receives null when no bitmap is produced or on failure. Any exception also resets the focus
 * overlay and releases the camera.
 */
package app.camera5

import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import app.imaging.computeRotation
import app.imaging.rotateBitmap
import app.layer.cropCoroutine
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollagePhotoCoroutine(
    private val cameraManager: BaseCameraManager,
    private val onDone: (String?) -> Unit
)
{
    suspend operator fun invoke(scope: CoroutineScope) {
        BaseCameraManager.takePhoto(cameraManager).use { photo ->
            val image = photo.image
            try {
                val bitmap = BaseCameraManager.imageToBitmap(cameraManager, image)
                if (bitmap != null) {
                    // LENS_FACING_FRONT is 0
                    val isFront = cameraManager.cameraCharacteristics
                        ?.get(CameraCharacteristics.LENS_FACING) == 0
                    val oriented = rotateBitmap(bitmap, computeRotation(photo.orientation, isFront))
                    val cm = cameraManager.colorFilter
                    // If applyColorMatrix returns null, the rotated bitmap is used instead, so a
                    // failed filter still delivers the photo.
                    val filtered = if (cm != null) PhotoEditHatakiActivity.applyColorMatrix(oriented, cm) ?: oriented else oriented
                    withContext(Dispatchers.Main) {
                        cameraManager.cropCoroutine(filtered, onDone)
                    }
                } else {
                    // This null is reported on the current dispatcher, without the switch to Main
                    // used by the other paths.
                    onDone.invoke(null)
                }
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error processing collage photo: ${e.message}", e)
                // Resets the overlay and reports done with null on Main (CameraStateCoroutine mode 0),
                // then releases the camera.
                withContext(Dispatchers.Main) {
                    cameraManager.focusOverlay?.resetSlots()
                    onDone.invoke(null)
                }
                cameraManager.releaseResources()
            } finally {
                image.close()
            }
        }
    }
}
