package app.camera2

import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity

/** The shot at the end of the timer's countdown. */
class CaptureReadyAction(
    private val activity: CameraHatakiActivity,
    private val isCollage: Boolean,
    private val button: View?
) : () -> Unit {
    override fun invoke() {
        activity.enableControls()
        activity.capturePhoto(button, isCollage)
    }
}
