package app.camera5

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.view.MotionEvent
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A tap on the preview: AF and AE meter on the tapped region with a one-shot AF trigger, and the
 * preview repeats with those regions (no lock, unlike a long press).
 */
class FocusTapCoroutine(
    private val event: MotionEvent,
    private val view: AutoFitSurfaceView,
    private val manager: BaseCameraManager
) {
    suspend fun run() {
        val (normX, normY) = BaseCameraManager.SurfaceTouchMapper(view.holder).toNormalizedPoint(event.x, event.y)
        val region = BaseCameraManager.toMeteringRectangle(normX, normY, manager.cameraCharacteristics!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!)
        withContext(Dispatchers.Main) {
            val builder = manager.previewRequestBuilder ?: return@withContext
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(region))
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(region))
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            manager.captureSession?.capture(builder.build(), null, manager.cameraHandler)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
            manager.captureSession?.setRepeatingRequest(builder.build(), null, manager.cameraHandler)
        }
    }
}
