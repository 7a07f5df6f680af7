/*
 * Feeds each frame's animated Float into the overlay's focusSize and redraws it.
 */
package app.camera.ui

import android.animation.ValueAnimator
import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView

class FocusAnimationListener(val overlay: FocusOverlayView, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both branches run identical steps, so mode does not change the outcome; a non-Float
        // animatedValue makes the cast throw.
        if (mode == 0) {
            overlay.focusSize = animation.animatedValue as Float
            overlay.invalidate()
        } else {
            overlay.focusSize = animation.animatedValue as Float
            overlay.invalidate()
        }
    }
}
