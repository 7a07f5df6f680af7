/*
 * Each open attempt gets its own callback holding the attempt count. On a failure the device is
 * closed first, and then that count goes to retryCameraOperation.
 */
package app.camera5

import android.hardware.camera2.CameraDevice
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes [BaseCameraManager.openCamera] with the opened device, or retries the open on failure. */
class CameraOpenCallback(
    private val cont: CancellableContinuation<CameraDevice>,
    private val manager: BaseCameraManager,
    private val retryCount: Int
) : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {
        // A device that opens after the waiting coroutine was cancelled is closed, so it is not
        // left open.
        if (cont.isActive) cont.resume(camera) else camera.close()
    }

    override fun onDisconnected(camera: CameraDevice) {
        camera.close()
        BaseCameraManager.retryCameraOperation(manager, cont, retryCount, "disconnected")
    }

    override fun onError(camera: CameraDevice, error: Int) {
        camera.close()
        BaseCameraManager.retryCameraOperation(manager, cont, retryCount, "error $error")
    }
}
