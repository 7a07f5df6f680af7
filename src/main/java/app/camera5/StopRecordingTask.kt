package app.camera5

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class StopRecordingTask(
    private val manager: BaseCameraManager, private val callback: (Any?) -> Any
) {
    suspend fun stop() {
        manager.cameraMutex.withLock {
            // The flag is cleared first, while the mutex is held, before the recorder is torn
            // down.
            manager.isRecording = false
            var stopFailed = false
            try {
                delay(300L)
                manager.mediaRecorder?.apply {
                    try {
                        stop()
                    } catch (e: RuntimeException) {
                        stopFailed = true
                        Log.e("BaseCameraManager", "Error stopping recording: ${e.message}", e)
                    }
                    reset()
                    release()
                }
                manager.mediaRecorder = null
                BaseCameraManager.closeCaptureSession(manager)
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error stopping recording: ${e.message}", e)
                stopFailed = true
            }

            // A failed stop leaves no playable video, so its file is deleted rather than published.
            val mediaUri =
                manager.outputFile?.let { if (stopFailed) { it.delete(); null } else publishVideo(manager.context, it) }
            // The path is cleared so the next recording must set a new one.
            manager.outputFile = null

            withContext(Dispatchers.Main) {
                // mediaUri is null when there was no output file or stopping failed; the callback
                // still runs so the screen leaves the recording state. CropCoroutine, i.e.
                // stopRecordingTimer (app/layer/CropCoroutine.kt, not built: it sits with the
                // collage maker's helpers), as it stands there.
                manager.recordingTimerHandler?.removeCallbacksAndMessages(null)
                manager.recordingTimerHandler = null
                callback(mediaUri)
                // The recording session was closed above, so the preview starts over on a new one.
                if (manager.cameraDevice != null && manager.getSurfaceHolder().surface?.isValid == true && !manager.isCameraReleased) {
                    manager.startCamera {}
                }
            }
        }
    }
}
