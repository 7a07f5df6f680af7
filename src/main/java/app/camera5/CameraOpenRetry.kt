/*
 * Waits half a second, reopens the camera with the next attempt number, then passes the device or
 * the exception to a suspended caller's continuation.
 */
package app.camera5

import android.hardware.camera2.CameraDevice
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CameraOpenRetry(
    private val manager: BaseCameraManager,
    private val attempt: Int,
    private val continuation: CancellableContinuation<CameraDevice>
) {
    suspend fun run() {
        // Wait before the next attempt to open the camera
        delay(500L)
        try {
            val camera = manager.openCamera(attempt + 1)
            // A cancelled caller no longer wants the device, so it is closed rather than left
            // open.
            if (continuation.isActive) continuation.resume(camera) else camera.close()
        } catch (e: Exception) {
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }
    }
}
