package app.layer

import android.graphics.Bitmap
import android.util.Log
import androidx.core.util.component1
import androidx.core.util.component2
import app.camera.getSavedPhotoResolution
import app.camera5.BaseCameraManager
import android.graphics.Canvas
import app.collage.CollageItem
import app.editor.layer.BaseComponent
import androidx.lifecycle.lifecycleScope
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * Crops a captured bitmap to the size of the next free slot of the focus overlay,
 * stores it in that slot and runs the capture task once every slot is filled.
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
        // Uses the androidx component1/component2 destructuring.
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
            // Any failure falls back to the uncropped bitmap, so the slot may receive an image of
            // another size.
            Log.e("BaseCameraManager", "Error cropping bitmap: ${e.message}", e)
            bitmap
        }
    } else {
        bitmap
    }

    // 5. Update slot bitmaps & check for collage completion
    return focusOverlay?.let { overlay ->
        if (overlay.slotLayout != null && overlay.slotBitmaps.isNotEmpty()) {
            // Works on a copy and assigns it back, so the overlay gets a new list before
            // invalidate.
            val bitmaps = overlay.slotBitmaps.toMutableList()
            val nextIndex = bitmaps.indexOfFirst { it == null }
            // When every slot is already filled, the bitmap is dropped.
            if (nextIndex != -1) {
                bitmaps[nextIndex] = finalBitmap
                overlay.slotBitmaps = bitmaps
                overlay.invalidate()

                // If collage is complete: app.tasks.SwitchTask kind 1 (a mixed class that does not
                // build), written here: the composite JPEG in filesDir.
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

/**
 * Crops the drawn area of the draw view, widened by its padding and clamped to the view,
 * and hands the result to the photo layout. Runs [onComplete] on the main thread
 * when the area is empty.
 */
internal suspend fun DrawView.cropToPhotoLayout(onComplete: () -> Unit, layout: DynamicPhotoLayout) {
    // The drawn area is widened by padding on each side and clamped to the view; toInt truncates the
    // edges.
    val left = max(drawState.minX - padding, 0f).toInt()
    val top = max(drawState.minY - padding, 0f).toInt()
    val right = min(drawState.maxX + padding, width.toFloat()).toInt()
    val bottom = min(drawState.maxY + padding, height.toFloat()).toInt()
    // An empty area skips cropping but still completes, so callers are always released.
    if (right > left && bottom > top) {
        val bitmap = cropDrawing(left, top, right, bottom)
        // left and top are passed as offsets so the handler can map the result back into the
        // layout.
        DrawView.cropToContent(this, bitmap, CropResultHandler(left, this, top, onComplete, layout))
    } else {
        // Posted to the main thread, like the completion on the crop path.
        CoroutineScope(Dispatchers.Main).launch { onComplete() }
    }
}

/**
 * Crops the drawn area of the draw view, widened by its padding and clamped to the view,
 * and hands the result to the logo view. Runs [onComplete] on the main thread
 * when the area is empty.
 */
internal suspend fun DrawView.cropToLogo(onComplete: () -> Unit, logoView: LogoView) {
    val left = max(drawState.minX - padding, 0f).toInt()
    val top = max(drawState.minY - padding, 0f).toInt()
    val right = min(drawState.maxX + padding, width.toFloat()).toInt()
    val bottom = min(drawState.maxY + padding, height.toFloat()).toInt()
    // Same bounds rule as cropToPhotoLayout, targeting the logo view.
    if (right > left && bottom > top) {
        val bitmap = cropDrawing(left, top, right, bottom)
        DrawView.cropToContent(this, bitmap, CropResultHandler(left, this, top, onComplete, logoView))
    } else {
        CoroutineScope(Dispatchers.Main).launch { onComplete() }
    }
}

/** Applies the chosen collage item and its layers to the collage view. */
internal suspend fun CollageMakerHatakiActivity.applyCollageItem(item: CollageItem, layers: ArrayList<*>) {
    binding.dynamicPhotoLayout.applyLayout(item.layout)
    @Suppress("UNCHECKED_CAST")
    binding.dynamicPhotoLayout.setLayerData(layers as List<BaseComponent>)
}

/**
 * Stops the recording timer, reports the saved recording and restarts the preview
 * while the camera and its surface are still usable.
 */
internal suspend fun BaseCameraManager.stopRecordingTimer(outputPath: String?, onRecordingSaved: (String) -> Unit) {
    Log.e("BaseCameraManager", "Stopping recording timer")
    // Passing null removes every pending tick. The handler is cleared so it is not reused.
    recordingTimerHandler?.removeCallbacksAndMessages(null)
    recordingTimerHandler = null
    if (outputPath != null) {
        // The saved path is reported whatever the camera state.
        onRecordingSaved(outputPath)
    }
    // The preview restarts only while the camera exists, the surface is valid and the manager is
    // not released; otherwise it stays stopped.
    if (cameraDevice != null && getSurfaceHolder().surface.isValid && !isCameraReleased) {
        lifecycleOwner.lifecycleScope.launch { BaseCameraManager.startPreview(this@stopRecordingTimer) {} }
    }
}
