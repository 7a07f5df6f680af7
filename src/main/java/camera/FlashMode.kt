package camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView

/** Focus-ring animation end: the ring stays shown until the next tap or SessionTask hides it. */
class FlashMode(private val view: FocusOverlayView, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.invalidate()
    }
}
