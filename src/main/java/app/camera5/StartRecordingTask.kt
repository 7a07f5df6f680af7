/*
 * Starts a video recording while holding the manager's camera mutex, so it cannot interleave with
 * other work that takes the same lock. It checks that the camera is ready, loads the saved
 * resolution, creates the output file and prepares the recorder through BaseCameraManager. Then it
 * runs ColorTarget on the main thread to begin the session. Readiness, file and preparation
 * failures only log and return.
 */
package app.camera5

import android.util.Log
import app.camera.video.CameraClickHandler
import app.camera.getSavedResolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class StartRecordingTask(
    private val manager: BaseCameraManager,
    private val cameraSettings: CameraClickHandler
) {
    suspend fun run() {
        manager.cameraMutex.withLock {
            // The log lists each readiness input so a refused start shows which piece was missing.
            if (!manager.isCameraReady()) {
                Log.w(
                    "BaseCameraManager", "Camera not ready for recording: " +
                            "session=${manager.captureSession != null}, " +
                            "camera=${manager.cameraDevice != null}, " +
                            "imageReader=${manager.imageReader != null}, " +
                            "previewRequestBuilder=${manager.previewRequestBuilder != null}, " +
                            "surfaceValid=${manager.getSurfaceHolder().surface?.isValid}, " +
                            "isCameraReleased=${manager.isCameraReleased}"
                )
                return
            }
            try {
                val context = manager.context
                // The resolution is reread from saved settings on every start, so target size and
                // bit rate follow the latest choice.
                manager.videoSettings.resolution = getSavedResolution(context)

                val (width, height) = manager.videoSettings.getTargetSize()

                val bitRate: Int = manager.videoSettings.resolution.bitRate

                manager.outputFile = createVideoFile(context)

                val outputPath = manager.outputFile
                // The parent directory must exist and be writable before the recorder is given the
                // path.
                if (outputPath == null || outputPath.parentFile?.exists() != true || manager.outputFile?.parentFile?.canWrite() != true) {
                    Log.e(
                        "BaseCameraManager",
                        "Invalid output file or directory not writable: ${manager.outputFile?.absolutePath}"
                    )
                    return
                }

                if (!BaseCameraManager.prepareRecorder(manager, width, height, bitRate)) {
                    Log.e("BaseCameraManager", "MediaRecorder preparation failed")
                    return
                }

                // The recording session is started on the main thread.
                withContext(Dispatchers.Main) {
                    ColorTarget(manager, cameraSettings).run()
                }
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error starting recording: ${e.message}", e)
                // Unlike the early returns above, an unexpected exception also releases the
                // manager's resources.
                manager.releaseResources()
            }
        }
    }
}
