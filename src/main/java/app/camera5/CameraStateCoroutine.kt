/*
 * Performs a camera state change chosen by mode: mode 0 clears the focus overlay slots and reports
 * null at once, and every other mode starts a main-thread capture run and a save job.
 */
package app.camera5

import android.os.Handler
import android.os.Looper
import app.task.CameraRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CameraStateCoroutine(
    private val mode: Int,
    private val camera: BaseCameraManager,
    private val onDone: (Unit?) -> Unit
)
{
    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                camera.focusOverlay?.resetSlots()
                onDone.invoke(null)
            }
            else -> {
                camera.captureCountMan = 0
                // The main-thread handler is stored in handlerMan before posting. onDone goes to
                // CameraRunnable instead of being called here, so completion in this mode depends
                // on that runnable.
                Handler(Looper.getMainLooper())
                    .also { camera.handlerMan = it }
                    .post(CameraRunnable(12, camera, onDone))
                camera.lifecycleOwner
                    .let { owner ->
                        val collageScope = f0.c_2.v(owner)
                        collageScope.launch {
                            SaveCoroutine(camera, null, 1).invoke(this)
                        }
                    }
            }
        }
    }
}
