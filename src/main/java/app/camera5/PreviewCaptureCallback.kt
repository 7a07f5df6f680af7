package app.camera5

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

/**
 * Capture results of the manager's requests. Mode 0 (the long-press focus trigger): once AF has
 * locked on the pressed region, AE is locked too and the preview repeats with both locks.
 * Mode 2 (the repeating preview) takes no action.
 */
class PreviewCaptureCallback(private val manager: BaseCameraManager, private val mode: Int) :
    CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        if (mode != 0) return
        val af = result.get(CaptureResult.CONTROL_AF_STATE)
        if (af != CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED && af != CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) return
        val builder = manager.previewRequestBuilder ?: return
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
        builder.set(CaptureRequest.CONTROL_AE_LOCK, true)
        manager.captureSession?.setRepeatingRequest(builder.build(), null, manager.cameraHandler)
    }
}
