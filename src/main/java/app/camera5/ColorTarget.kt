package app.camera5

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

/**
 * Starts the recording session (StartRecordingTask names this step ColorTarget): one capture
 * session on the preview and the recorder's surface, which SessionStateCallback mode 1 starts
 * recording on, and a one-second tick of the elapsed seconds to [onTick] until the recording stops.
 */
class ColorTarget(private val manager: BaseCameraManager, private val onTick: (Any?) -> Any) {
    fun run() {
        val device = manager.cameraDevice ?: return
        val recorder = manager.mediaRecorder ?: return
        try {
            device.createCaptureSession(
                listOf(manager.getSurfaceHolder().surface, recorder.surface),
                SessionStateCallback(1, manager),
                manager.cameraHandler
            )
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error creating recording session: ${e.message}", e)
            manager.releaseResources()
            return
        }
        val handler = Handler(Looper.getMainLooper())
        manager.recordingTimerHandler = handler
        val start = SystemClock.elapsedRealtime()
        handler.post(object : Runnable {
            override fun run() {
                onTick(((SystemClock.elapsedRealtime() - start) / 1000).toInt())
                handler.postDelayed(this, 1000L)
            }
        })
    }
}
