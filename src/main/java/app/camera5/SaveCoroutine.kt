package app.camera5

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * A camera step launched on the manager's lifecycle scope. Kind 2 (SessionStateCallback mode 1):
 * the recording session repeats the record request, which feeds both the preview and the recorder.
 */
class SaveCoroutine(private val camera: BaseCameraManager, private val arg: Any?, private val kind: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            else -> {
                val request = BaseCameraManager.createRecordingRequest(camera) ?: return
                try {
                    camera.captureSession?.setRepeatingRequest(request.build(), null, camera.cameraHandler)
                } catch (e: Exception) {
                    Log.e("BaseCameraManager", "Error repeating the record request: ${e.message}", e)
                }
            }
        }
    }
}
