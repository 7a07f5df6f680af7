package app.camera5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import androidx.core.util.component1
import androidx.core.util.component2
import app.camera.getSavedPhotoResolution
import app.imaging.computeRotation
import app.imaging.rotateBitmap
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class CollagePhotoCoroutine(
    private val cameraManager: BaseCameraManager,
    private val onDone: (String?) -> Unit
)
{
    /**
     * Exceptions from takePhoto are not caught here and reach the caller.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        BaseCameraManager.takePhoto(cameraManager).use { photo ->
            val image = photo.image
            try {
                val bitmap = BaseCameraManager.imageToBitmap(cameraManager, image)
                // No bitmap means onDone gets null, on the current dispatcher rather than Main.
                if (bitmap != null) {
                    // LENS_FACING_FRONT is 0
                    val isFront = cameraManager.cameraCharacteristics
                        ?.get(CameraCharacteristics.LENS_FACING) == 0
                    val oriented = rotateBitmap(bitmap, computeRotation(photo.orientation, isFront))
                    val cm = cameraManager.colorFilter
                    // If filtering returns null, the unfiltered oriented bitmap is delivered.
                    val filtered = if (cm != null) PhotoEditHatakiActivity.applyColorMatrix(oriented, cm) ?: oriented else oriented
                    withContext(Dispatchers.Main) {
                        cameraManager.cropCoroutine(filtered, onDone)
                    }
                } else {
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

/**
 * app/layer/CropCoroutine.kt's cropCoroutine (the DeliverBitmapCoroutine above), written here because
 * that file also holds collage-maker crops that cannot compile; app.tasks.SwitchTask kind 1 (the
 * composite) is written at its call. Crops a captured bitmap to the size of the next free slot of
 * the focus overlay, stores it in that slot and saves the composite once every slot is filled.
 */
internal suspend fun BaseCameraManager.cropCoroutine(bitmap: Bitmap, notifyImageCaptured: (String?) -> Unit): Unit? {
    // 1. Ensure layout is set in FocusOverlayView
    if (focusOverlay?.getCurrentLayout() == null) {
        // The layout is taken from the current effect mode. If that mode has none, the overlay
        // stays without a layout.
        val mode = effectSettings.collageMode
        effectSettings.layouts[mode]?.let { layout ->
            focusOverlay?.setLayout(layout)
        }
    }

    // 2. Decide photo target resolution
    val targetResolution = getSavedPhotoResolution(context)

    // 3. Get target slot dimensions (if any)
    val targetSlotSize = focusOverlay?.getNextSlotSize()

    // 4. Crop bitmap if slot size is available
    val finalBitmap = if (targetSlotSize != null) {
        val (targetWidth, targetHeight) = targetSlotSize
        try {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // Scale to fill the slot; the limiting side matches the slot exactly
            val (_, scaledWidth, scaledHeight) =
                if (bitmapWidth.toFloat() / bitmapHeight > targetWidth.toFloat() / targetHeight) {
                    val scale = targetHeight.toFloat() / bitmapHeight
                    Triple(scale, (scale * bitmapWidth).toInt(), targetHeight)
                } else {
                    val scale = targetWidth.toFloat() / bitmapWidth
                    Triple(scale, targetWidth, (scale * bitmapHeight).toInt())
                }

            // Scale bitmap
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)

            // Crop center
            val x = (scaledWidth - targetWidth) / 2
            val y = (scaledHeight - targetHeight) / 2

            Bitmap.createBitmap(scaledBitmap, x, y, targetWidth, targetHeight)
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error cropping bitmap: ${e.message}", e)
            bitmap
        }
    } else {
        bitmap
    }

    // 5. Update slot bitmaps & check for collage completion
    return focusOverlay?.let { overlay ->
        if (overlay.slotLayout != null && overlay.slotBitmaps.isNotEmpty()) {
            val bitmaps = overlay.slotBitmaps.toMutableList()
            val nextIndex = bitmaps.indexOfFirst { it == null }
            // When every slot is already filled, the bitmap is dropped.
            if (nextIndex != -1) {
                bitmaps[nextIndex] = finalBitmap
                overlay.slotBitmaps = bitmaps
                overlay.invalidate()

                // If collage is complete: SwitchTask kind 1, the composite JPEG in filesDir.
                if (bitmaps.all { it != null }) {
                    val w = targetResolution.width
                    val h = targetResolution.height
                    val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    // Scales overlay coordinates to photo pixels.
                    val canvas = Canvas(result)
                    canvas.scale(w.toFloat() / overlay.width, h.toFloat() / overlay.height)
                    overlay.slotLayout?.drawImages(canvas, overlay.slotBitmaps, overlay.width, overlay.height)
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(Date())
                    val file = File(context.filesDir, "IMG_${timeStamp}.jpg")
                    FileOutputStream(file).use { out -> result.compress(Bitmap.CompressFormat.JPEG, 100, out) }
                    result.recycle()
                    notifyImageCaptured(file.absolutePath)
                }
            }
        }
    }
}
