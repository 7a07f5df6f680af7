package gesture

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import android.widget.ImageView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/** Pinch on a collage photo: zooms the photo inside its view about the fingers' focus. */
class ScaleListener(
    private val view: ImageView,
    private val layout: DynamicPhotoLayout,
    private val matrix: Matrix,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        matrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
        view.imageMatrix = matrix
        return true
    }
}
