package app.camera

import android.animation.ValueAnimator
import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView

/**
 * Animates the zoom of a [ZoomImageView] around a focus point.
 */
class ZoomScaleListener(
    private val view: ZoomImageView,
    private val focusX: Float,
    private val focusY: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val zoom = animation.animatedValue as Float
        // Read the current scale from the matrix values
        view.zoomMatrix.getValues(view.matrixValues)
        // Index 0 holds the matrix x scale, so the view is zoomed by the ratio of target to
        // current. For example, a zoom of 2 at a current scale of 1.5 applies 1.33.
        view.zoomBy(zoom / view.matrixValues[0], focusX, focusY)
    }
}
