/*
 * Applies a new aspect ratio to a camera and runs a capture with an optional countdown.
 * applyAspectRatio stores the ratio in the camera's metering settings and, when photo resolution
 * is selected, saves the largest photo size for that ratio to shared preferences. It then releases
 * the camera, resizes the surface view to a chosen preview size and restarts the session through
 * the view's message queue. runCapture either fires the capture action at once or hands it to
 * shutterDelay with a fixed delay.
 */
package app.camera4

import android.content.Context.MODE_PRIVATE
import android.util.Log
import android.view.SurfaceHolder
import androidx.core.content.edit
import app.camera.ui.PreviewSizes
import app.camera2.CameraActionHandler
import app.camera2.CaptureReadyAction
import app.camera5.BaseCameraManager
import model.PhotoSize
import app.util.getPhotoSizeOptionsForRatio
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView

// Captures right away or after the delay of the selected timer mode
fun runCapture(
    timerMode: TimerMode,
    captureAction: CaptureReadyAction,
    shutterDelay: ShutterDelay,
    handler: CameraActionHandler,
) {
    // Delays are fixed per mode in milliseconds: S_3 waits 4,000, S_5 waits 6,000 and S_10 waits
    // 11,000.
    when (timerMode) {
        TimerMode.OFF -> captureAction.invoke()
        TimerMode.S_3 -> shutterDelay.scheduleCapture(4_000L, handler, captureAction, shutterDelay)
        TimerMode.S_5 -> shutterDelay.scheduleCapture(6_000L, handler, captureAction, shutterDelay)
        TimerMode.S_10 -> shutterDelay.scheduleCapture(11_000L, handler, captureAction, shutterDelay)
    }
}

fun applyAspectRatio(
    camera: BaseCameraManager,
    aspectRatio: AspectRatio,
    cameraView: AutoFitSurfaceView,
    holder: SurfaceHolder
) {
    val settings = camera.meteringSettings
    settings.aspectRatio = aspectRatio

    val context = camera.context
    val isPhoto = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        .getBoolean("VALUE_RESOLUTION_PHOTO_IS_SELECTED", false)

    // Store the largest photo size available for the new ratio
    if (isPhoto) {
        val size = context.getPhotoSizeOptionsForRatio(aspectRatio)
            .maxByOrNull { it.width * it.height }

        // The largest size is picked by pixel count, e.g. 4000x3000 (12,000,000) over 1920x1440
        // (2,764,800); an empty list gives null, and both dimensions then fall back to 1920x1080.
        val photoSize = PhotoSize(size?.width ?: 1920, size?.height ?: 1080)

        context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
            .edit {
                putInt("VALUE_RESOLUTION_PHOTO_width", photoSize.width)
                putInt("VALUE_RESOLUTION_PHOTO_height", photoSize.height)
            }
    }

    Log.d("BaseCameraManager", "Setting aspect ratio to: $aspectRatio")

    try {
        // The camera is released before the preview size changes and is reopened only through
        // surfaceCreated below, so a missing ID or missing characteristics leaves it released.
        camera.releaseResources()

        val cameraId = camera.cameraId
        val characteristics = camera.cameraCharacteristics

        if (cameraId == null || characteristics == null) {
            Log.e("BaseCameraManager", "Camera ID or characteristics not initialized")
        } else {
            when (settings.aspectRatio) {
                AspectRatio.FULL -> {
                    val full = PreviewSizes.chooseOutputSize(
                        cameraView.display,
                        camera.cameraCharacteristics!!
                    )
                    camera.previewSize = full
                    cameraView.setAspectRatio(full.width, full.height, true)
                }
                else -> {
                    val selected = settings.choosePreviewSize(characteristics, settings.aspectRatio)
                    camera.previewSize = selected
                    cameraView.setAspectRatio(selected.width, selected.height, false)
                }
            }

            // Runs the restart later on the view's message queue instead of inside this call.
            cameraView.post {
                camera.surfaceCreated(holder)
            }
        }

    } catch (e: Exception) {
        Log.e("BaseCameraManager", "Error setting aspect ratio: ${e.message}", e)
        camera.releaseResources()
    }
}
