/*
 * Defers camera UI work behind a `Runnable` selected by `kind`. Kind 0 runs when the flip
 * animation ends and switches the camera, passing two setup callbacks. Any other kind removes the
 * blur overlay and brings back both bars.
 */
package app.camera.video

import android.view.View
import extensions.show
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity

class DelayedCameraAction(private val activity: VideoHatakiActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = activity.baseVideoManagerHataki
                activity.baseVideoManagerHataki.switchCamera(activity.binding.cameraPreview.holder, activity.binding.cameraPreview, VideoHatakiSetupAction(activity, 1), VideoHatakiSetupAction(activity, 2))
                return
            }
            else -> {
                activity.binding.blurOverlay.visibility = View.GONE
                activity.binding.topBar.root.show()
                activity.binding.bottomBar.root.show()
                return
            }
        }
    }
}
