/*
 * Handles pinch zoom for the zoomable image: each scale step applies the detector's factor around
 * its focus point through zoomBy. When the pinch ends below fit scale, the image animates back to
 * 1.
 */
package app.camera

import android.view.ScaleGestureDetector
import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView

class ZoomScaleListener2(private val zoomView: ZoomImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Degenerate factors are dropped and the gesture step is not consumed.
        if (detector.scaleFactor.isNaN() || detector.scaleFactor.isInfinite()) return false
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        // Zooming in stops once the scale passes 3 while zooming out is still allowed: at scale
        // 3.2 a factor of 1.1 is ignored but 0.9 applies.
        if (zoomView.matrixValues[0] > 3f && detector.scaleFactor > 1f) return false
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        zoomView.lastScale = zoomView.matrixValues[0]
        zoomView.zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        zoomView.lastScale = zoomView.matrixValues[0]
        zoomView.zoomMatrix.getValues(zoomView.matrixValues)
        if (zoomView.matrixValues[0] < 1f) {
            zoomView.animateZoomTo(1f, detector.focusX, detector.focusY)
        }
    }
}
