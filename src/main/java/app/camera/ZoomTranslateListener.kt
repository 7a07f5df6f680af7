package app.camera

import android.animation.ValueAnimator
import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView

/**
 * Moves a [ZoomImageView] as the animation runs and reports the remaining
 * fraction once it drops below the threshold.
 */
class ZoomTranslateListener(
    private val targetOffset: Float,
    private val view: ZoomImageView,
    private val threshold: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translateBy(
            0.0f - (0.0f * animation.animatedFraction),
            targetOffset - (targetOffset * animation.animatedFraction),
            true
        )

        // Progress is reported only once the remaining fraction drops below threshold. With a
        // threshold of 0.2, a fraction of 0.9 reports 0.1.
        if ((1.0f - animation.animatedFraction) < threshold) {
            view.onProgressChange(1.0f - animation.animatedFraction)
        }
    }
}
