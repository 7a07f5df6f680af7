package app.camera2

import android.graphics.ImageFormat
import android.view.SurfaceHolder
import app.camera5.BaseCameraManager
import app.ui.BaseActivity
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity

/**
 * The camera screen's manager: preview on the screen's surface view, JPEG stills. The screen is read
 * through [context]: the base class registers for lifecycle events (onStart) before this class's fields are set.
 */
class PhotoEditAdLambda(activity: BaseActivity<*>, private val kind: Int) :
    BaseCameraManager(activity, activity, ImageFormat.JPEG) {
    // Kind 0 is the camera screen, 1 the video screen (created there as PreviewSurfaceManager(activity, 1)).
    private val preview get() = when (val screen = context) {
        is CameraHatakiActivity -> screen.binding.surfaceView
        else -> (screen as VideoHatakiActivity).binding.cameraPreview
    }

    override fun getSurfaceHolder(): SurfaceHolder = preview.holder

    override fun updateSurface() {
        preview.requestLayout()
    }
}
