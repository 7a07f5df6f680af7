package app.camera2

import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity

/**
 * Camera screen steps run later: 0 switches the lens (after the switch button's spin), 3 follows a
 * photo's row being written (off the main thread), 4 runs once the camera is ready.
 */
class CameraStateAction(
    private val activity: CameraHatakiActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.cameraManagerHataki.switchCamera(
                activity.binding.surfaceView.holder, activity.binding.surfaceView,
                { activity.updateFlashForFacing(true) }, { activity.updateFlashForFacing(false) }
            )
            3 -> activity.dataModel.reload()
            else -> activity.runOnUiThread { activity.onCameraReady() }
        }
    }
}
