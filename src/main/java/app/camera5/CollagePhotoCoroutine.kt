package app.camera5

import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import androidx.lifecycle.i1_2
import app.layer.DeliverBitmapCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollagePhotoCoroutine(
    private val cameraManager: BaseCameraManager,
    private val onDone: i1_2
)
{
    /**
     * Exceptions from takePhoto are not caught here and reach the caller.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        cameraManager.takePhoto().use { photo ->
            val image = photo.image
            try {
                val bitmap = cameraManager.imageToBitmap(image)
                // No bitmap means onDone gets null, on the current dispatcher rather than Main.
                if (bitmap != null) {
                    // LENS_FACING_FRONT is 0
                    val isFront = cameraManager.cameraCharacteristics
                        ?.get(CameraCharacteristics.LENS_FACING) == 0
                    val oriented = ng.a_2.U(bitmap, ng.a_2.q(photo.orientation, isFront))
                    val cm = cameraManager.colorFilter
                    // If filtering returns null, the unfiltered oriented bitmap is delivered.
                    val filtered = if (cm != null) f0.c_2.c(oriented, cm) ?: oriented else oriented
                    withContext(Dispatchers.Main) {
                        DeliverBitmapCoroutine(cameraManager, filtered, onDone, null, 3).invoke(this)
                    }
                } else {
                    onDone.invoke(null)
                }
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error processing collage photo: ${e.message}", e)
                // Resets the overlay and reports done with null on Main, then releases the camera.
                withContext(Dispatchers.Main) {
                    CameraStateCoroutine(0, cameraManager, onDone).invoke(this)
                }
                cameraManager.releaseResources()
            } finally {
                image.close()
            }
        }
    }
}
