package app.camera2

import android.graphics.ImageFormat
import android.view.SurfaceHolder
import app.camera5.BaseCameraManager
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity

/**
 * The camera screen's manager: preview on the screen's surface view, JPEG stills. The screen is read
 * through [context]: the base class registers for lifecycle events (onStart) before this class's fields are set.
 */
class PhotoEditAdLambda(activity: CameraHatakiActivity, private val kind: Int) :
    BaseCameraManager(activity, activity, ImageFormat.JPEG) {
    private val screen get() = context as CameraHatakiActivity

    override fun getSurfaceHolder(): SurfaceHolder = screen.binding.surfaceView.holder

    override fun updateSurface() {
        screen.binding.surfaceView.requestLayout()
    }
}
