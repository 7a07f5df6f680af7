package app.layer

import android.graphics.Bitmap
import android.util.Log
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.i1_2
import app.camera.getSavedPhotoResolution
import app.camera5.BaseCameraManager
import app.collage.CollageItem
import app.tasks.SwitchTask
import app.util.coroutineScopeOf
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * Crops a captured bitmap to the size of the next free slot of the focus overlay,
 * stores it in that slot and runs the capture task once every slot is filled.
 */
internal suspend fun BaseCameraManager.cropCoroutine(bitmap: Bitmap, notifyImageCaptured: i1_2): Unit? {
    // 1. Ensure layout is set in FocusOverlayView
    if (focusOverlay?.getCurrentLayout() == null) {
        // The layout is taken from the current effect mode. If that mode has none, the overlay
        // stays without a layout.
        val mode = effectSettings.state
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

                // If collage is complete, notify
                if (bitmaps.all { it != null }) {
                    SwitchTask(
                        this@cropCoroutine,
                        targetResolution,
                        notifyImageCaptured,
                        1
                    ).invoke()
                }
            }
        }
    }
}

/**
 * Crops the selection of the crop view, widened by its margin and clamped to the view,
 * and hands the result to the photo layout. Runs [onComplete] on the main thread
 * when the area is empty.
 */
internal suspend fun CropView.cropToPhotoLayout(onComplete: () -> Unit, layout: DynamicPhotoLayout) {
    // The selection is widened by margin on each side and clamped to the view; toInt truncates the
    // edges.
    val left = max(selection.left - margin, 0f).toInt()
    val top = max(selection.top - margin, 0f).toInt()
    val right = min(selection.right + margin, width.toFloat()).toInt()
    val bottom = min(selection.bottom + margin, height.toFloat()).toInt()
    // An empty area skips cropping but still completes, so callers are always released.
    if (right > left && bottom > top) {
        val bitmap = cropBitmap(left, top, right, bottom)
        // left and top are passed as offsets so the handler can map the result back into the
        // layout.
        processCrop(bitmap, CropResultHandler(left, this, top, onComplete, layout))
    } else {
        // Posted to the main thread, like the completion on the crop path.
        CoroutineScope(Dispatchers.Main).launch { onComplete() }
    }
}

/**
 * Crops the selection of the crop view, widened by its margin and clamped to the view,
 * and hands the result to the logo view. Runs [onComplete] on the main thread
 * when the area is empty.
 */
internal suspend fun CropView.cropToLogo(onComplete: () -> Unit, logoView: LogoView) {
    val left = max(selection.left - margin, 0f).toInt()
    val top = max(selection.top - margin, 0f).toInt()
    val right = min(selection.right + margin, width.toFloat()).toInt()
    val bottom = min(selection.bottom + margin, height.toFloat()).toInt()
    // Same bounds rule as cropToPhotoLayout, targeting the logo view.
    if (right > left && bottom > top) {
        val bitmap = cropBitmap(left, top, right, bottom)
        processCrop(bitmap, CropResultHandler(left, this, top, onComplete, logoView))
    } else {
        CoroutineScope(Dispatchers.Main).launch { onComplete() }
    }
}

/** Applies the chosen collage item and its layers to the collage view. */
internal suspend fun CollageMakerHatakiActivity.applyCollageItem(item: CollageItem, layers: ArrayList<*>) {
    binding.collageView.applyLayout(item.layout)
    binding.collageView.setLayerData(layers)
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
    if (camera != null && surfaceHolder.surface.isValid && !isReleased) {
        coroutineScopeOf(lifecycleOwner).launch { startPreview() }
    }
}
