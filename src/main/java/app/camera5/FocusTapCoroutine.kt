package app.camera5

import android.util.Log
import android.hardware.camera2.CaptureRequest
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Tap focus as BaseCameraManager wrote it; FocusTapCoroutine itself is missing.
/**
 * Handle focus tap event from AutoFitSurfaceView
 * @param event MotionEvent from focus tap
 * @param view AutoFitSurfaceView that captured the touch event
 */
fun BaseCameraManager.handleFocusTap(event: MotionEvent, view: AutoFitSurfaceView) {
    if (!isCameraReady()) {
        Log.w("BaseCameraManager", "Camera not ready, cannot handle focus")
        return
    }

    // Run focus handling off the UI thread
    val scope = lifecycleOwner.lifecycleScope

    // Focus handling runs on Dispatchers.Default, off the main thread.
    scope.launch(Dispatchers.Default) {
        FocusTapCoroutine(event, view, this@handleFocusTap).run()
    }
}

/**
 * Tap to focus: the focus mark plays at the tapped point, and one auto-focus scan is triggered on
 * that region (AE metered there too), after which the preview keeps the region without a lock.
 */
class FocusTapCoroutine(
    private val event: MotionEvent,
    private val view: AutoFitSurfaceView,
    private val manager: BaseCameraManager
) {
    fun run() {
        if (!manager.isCameraReady()) return
        try {
            val x = event.x
            val y = event.y
            view.post { manager.focusOverlay?.startFocusAnimation(x, y) }
            val (normX, normY) = BaseCameraManager.SurfaceTouchMapper(view.holder).toNormalizedPoint(x, y)
            val region = arrayOf(BaseCameraManager.toMeteringRectangle(normX, normY))
            val builder = manager.previewRequestBuilder ?: return
            val session = manager.captureSession ?: return
            // A scan already running is cancelled before the new region is triggered.
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
            session.capture(builder.build(), null, manager.cameraHandler)
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, region)
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, region)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            session.capture(builder.build(), null, manager.cameraHandler)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
            session.setRepeatingRequest(builder.build(), null, manager.cameraHandler)
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error handling focus tap: ${e.message}", e)
        }
    }
}
