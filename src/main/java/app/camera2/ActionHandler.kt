package app.camera2

import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import model.PhotoSize

/** 0: a photo resolution was picked (the picker saved it): the camera restarts with a reader of that size. */
class ActionHandler(
    private val activity: CameraHatakiActivity,
    private val kind: Int
) : (PhotoSize) -> Unit {
    override fun invoke(size: PhotoSize) {
        val manager = activity.cameraManagerHataki
        if (manager.isCameraReady()) manager.startCamera(CameraStateAction(activity, 4))
    }
}
