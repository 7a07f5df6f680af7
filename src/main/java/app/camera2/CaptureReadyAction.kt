package app.camera2

import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity

/** The shot at the end of the timer's countdown: the controls come back as on a cancel (case 5), then the photo. */
class CaptureReadyAction(
    private val activity: CameraHatakiActivity,
    private val isCollage: Boolean,
    private val button: View?
) : () -> Unit {
    override fun invoke() {
        CameraActionHandler(activity, 5).invoke(null)
        activity.capturePhoto(button, isCollage)
    }
}
