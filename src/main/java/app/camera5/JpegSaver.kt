/*
 * Turns a captured JPEG frame into an image file. It decodes the bytes to a bitmap, rotates it for
 * the capture orientation and lens facing, and crops the centre to match the manager's zoom ratio.
 * It then applies the manager's colour filter when one is set and writes a full-quality JPEG into
 * the app's private files directory. The manager supplies the characteristics, zoom state, filter
 * and context.
 */
package app.camera5

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import app.camera5.BaseCameraManager.Companion.CombinedCaptureResult
import app.imaging.computeRotation
import app.imaging.rotateBitmap
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JpegSaver(
    private val capture: CombinedCaptureResult,
    private val manager: BaseCameraManager
) {
    @Throws(IOException::class)
    fun save(): File {
        val manager = this.manager
        if (capture.format != 256) throw RuntimeException("Unsupported image format: " + capture.image.format)
        try {
            // The first plane's remaining bytes are copied into an array because BitmapFactory
            // decodes from a byte array.
            val buffer = capture.image.planes[0].buffer
            val remaining = buffer.remaining()
            val bytes = ByteArray(remaining)
            buffer.get(bytes)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)

            val lensFacingFront =
                manager.cameraCharacteristics?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            val matrix = computeRotation(capture.orientation, lensFacingFront)
            var createBitmap = rotateBitmap(bitmap, matrix)

            val e = manager.zoomState.zoomRatio
            // Zoom is applied by cropping: a 4000x3000 bitmap at ratio 2.0 keeps a 2000x1500
            // region starting at (1000, 750).
            if (e > 1.0f) {
                val width: Int = createBitmap.getWidth()
                val height: Int = createBitmap.getHeight()
                val cropWidth = (width / e).toInt()
                val cropHeight = (height / e).toInt()
                createBitmap = Bitmap.createBitmap(
                    createBitmap,
                    (width - cropWidth) / 2,
                    (height - cropHeight) / 2,
                    cropWidth,
                    cropHeight
                )
            }

            manager.colorFilter?.let {
                val filtered = PhotoEditHatakiActivity.applyColorMatrix(createBitmap, it)
                // A null result from the filter leaves the unfiltered bitmap in place.
                if (filtered != null) createBitmap = filtered
            }

            // Names have one-second resolution, so two saves in the same second share a name and
            // the later write replaces the earlier file.
            val format =
                "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"
            val outputFile = File(manager.context.filesDir, format)
            FileOutputStream(outputFile).use { outputStream ->
                createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            createBitmap.recycle()
            return outputFile
        } catch (e: IOException) {
            Log.e("BaseCameraManager", "Error saving JPEG image: " + e.message, e)
            throw e
        }
    }
}
