/*
 * Reacts to a capture session's configuration result according to mode. Mode 0 stores the session
 * and refreshes the preview. Any other mode stores it, launches a SaveCoroutine in the lifecycle
 * scope, and starts the media recorder. Any failed configuration is logged and the camera is
 * released.
 */
package app.camera5

import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SessionStateCallback(
    private val mode: Int,
    private val camera: BaseCameraManager
) : CameraCaptureSession.StateCallback()
{
    override fun onConfigured(session: CameraCaptureSession) {
        when (mode) {
            0 -> {
                camera.captureSession = session
                camera.updatePreview()
            }
            else -> {
                camera.captureSession = session
                try {
                    val scope = camera.lifecycleOwner.lifecycleScope
                    scope.launch { SaveCoroutine(camera, null, 2).invoke(this) }
                    camera.mediaRecorder?.start()
                    // The flag is set only after start returns. If start throws, the catch turns
                    // it off and releases resources.
                    camera.isRecording = true
                } catch (e: Exception) {
                    Log.e("BaseCameraManager", "Error starting recording: ${e.message}", e)
                    camera.isRecording = false
                    camera.releaseResources()
                }
            }
        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        when (mode) {
            0 -> {
                Log.e("BaseCameraManager", "Failed to configure preview session")
                camera.releaseResources()
            }
            else -> {
                Log.e("BaseCameraManager", "Recording session configuration failed")
                camera.isRecording = false
                camera.releaseResources()
            }
        }
    }
}
