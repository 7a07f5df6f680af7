package app.camera5

import android.util.Log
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
        FocusTapCoroutine(event, view, this@handleFocusTap)
    }
}
