package gesture

import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/**
 * Fits a collage photo to its view (centre crop) into [matrix] once the view has a size, and again
 * whenever the size changes.
 */
class ViewLayoutListener(
    private val view: ImageView,
    private val layout: DynamicPhotoLayout,
    private val matrix: Matrix,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val drawable = view.drawable ?: return
        if (view.width == 0 || view.height == 0) return
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return
        matrix.set(DynamicPhotoLayout.fitMatrix(view.width, view.height, drawable.intrinsicWidth, drawable.intrinsicHeight))
        view.imageMatrix = matrix
    }
}
