/*
 * Takes one photo and writes it to a file on the IO dispatcher. When the file ends in "jpg" it
 * stamps the EXIF orientation, then hands the file to SaveImageCoroutine on the main thread. If
 * the camera is not ready, it logs a warning and does nothing.
 */
package app.camera5

import android.util.Log
import androidx.exifinterface.media.ExifInterface
import app.camera2.SavePhotoCallback
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CapturePhotoCoroutine(
    private val camera: BaseCameraManager,
    private val resultCallback: SavePhotoCallback
)
{
    suspend operator fun invoke() {
        if (!camera.isCameraReady()) {
            Log.w("BaseCameraManager", "Camera not ready, cannot capture photo")
            return
        }
        try {
            BaseCameraManager.takePhoto(camera).use { photo ->
                val image = photo.image
                try {
                    val file = withContext(Dispatchers.IO) { JpegSaver(photo, camera).save() }
                    // EXIF data is only written for JPEG files
                    if (file.extension == "jpg") {
                        ExifInterface(file.absolutePath).apply {
                            setAttribute(ExifInterface.TAG_ORIENTATION, photo.orientation.toString())
                            saveAttributes()
                        }
                        Log.d("BaseCameraManager", "EXIF metadata saved: ${file.absolutePath}")
                    }
                    withContext(Dispatchers.Main) {
                        // SaveImageCoroutine receives the continuation directly, so it can either
                        // finish at once or resume this coroutine later.
                        suspendCoroutineUninterceptedOrReturn<Unit> { SaveImageCoroutine(resultCallback, file, photo, null).invoke(this, it) }
                    }
                } catch (e: IOException) {
                    Log.e("BaseCameraManager", "Error saving photo: ${e.message}", e)
                } finally {
                    // The photo is closed by use and its image here, so the image is released even
                    // when saving throws.
                    image.close()
                }
            }
        } catch (e: Exception) {
            // IOException from saving is only logged. Any other exception from capture or saving
            // reaches this catch and also releases the camera resources.
            Log.e("BaseCameraManager", "Error capturing photo: ${e.message}", e)
            camera.releaseResources()
        }
    }
}
