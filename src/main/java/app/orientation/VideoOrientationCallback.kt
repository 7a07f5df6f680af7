package app.orientation

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.sensors.OrientationCallback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineHorizontalView
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineVerticalView
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import ui.binding.ControlPanelBinding

/**
 * The video screen's level guides: CallbackHolder.onGyroscopeChanged (that class mixes ad and
 * Firebase callbacks and is not built). Within ±1° a guide is level (color_second, hidden), up to
 * ±12° it shows in white and turns with the device, beyond that it is hidden.
 */
class VideoOrientationCallback(private val activity: VideoHatakiActivity) : OrientationCallback {

    override fun onOrientationChanged(roll: Float, pitch: Float) {
        val binding = activity.binding
        activity.pendingZoom = guide(binding.verticalGyroscope, roll, activity.pendingZoom, true)
        activity.zoomLevel = guide(binding.horizontalGyroscope, pitch, activity.zoomLevel, false)
    }

    /** Shows one guide for [angle]; returns the angle it now turns towards. */
    private fun guide(panel: ControlPanelBinding, angle: Float, current: Float, vertical: Boolean): Float {
        val level = angle in -1f..1f
        val range = angle in -12f..12f
        val color = activity.getColor(if (level) R.color.color_second else R.color.white)
        val alpha = if (!level && range) 1f else 0f
        val views = listOf(panel.leadingView, panel.mainView, panel.trailingView)
        views.forEach { if (range) it.animate().alpha(alpha).setDuration(100).start() else { it.animate().cancel(); it.alpha = 0f } }
        var next = current
        // Jitter under 0.5° does not restart the animation.
        if (range && Math.abs(current - (-angle)) >= 0.5f) {
            val old = if (vertical) activity.scaleAnimator else activity.alphaAnimator
            old?.cancel()
            val anim = ValueAnimator.ofFloat(current, -angle).setDuration(150)
            anim.interpolator = DecelerateInterpolator()
            anim.addUpdateListener { rotate(panel.mainView, it.animatedValue as Float) }
            anim.start()
            if (vertical) activity.scaleAnimator = anim else activity.alphaAnimator = anim
            next = -angle
        }
        VideoHatakiActivity.tintBackground(color, panel.leadingView)
        VideoHatakiActivity.tintBackground(color, panel.trailingView)
        when (val line = panel.mainView) {
            is GyroscopeLineVerticalView -> line.setLineColor(color)
            is GyroscopeLineHorizontalView -> line.setLineColor(color)
        }
        return next
    }

    private fun rotate(line: View, angle: Float) = when (line) {
        is GyroscopeLineVerticalView -> line.setRotationAngle(angle)
        is GyroscopeLineHorizontalView -> line.setRotationAngle(angle)
        else -> Unit
    }
}
