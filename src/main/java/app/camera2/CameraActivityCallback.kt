package app.camera2

import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity

/** 3: the filter list is shown: the saved filter reaches the preview and the photos, and the list scrolls to it. */
class CameraActivityCallback(
    private val activity: CameraHatakiActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        activity.applySelectedFilter()
        DelayedUiTask(activity, 1).run()
    }
}
