package app.gesture

import android.graphics.Matrix
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/**
 * Posted after the collage's pattern, margins, ratio or photos change: fits each photo to its
 * view again (centre crop) in the matrix the view keeps in its tag.
 */
class LayoutRunnable(private val layout: DynamicPhotoLayout, private val kind: Int) : Runnable {
    override fun run() {
        for (view in layout.imageViews) {
            val drawable = view.drawable ?: continue
            if (view.width == 0 || view.height == 0) continue
            val fitted = DynamicPhotoLayout.fitMatrix(view.width, view.height, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val matrix = view.tag as? Matrix ?: Matrix().also { view.tag = it }
            matrix.set(fitted)
            view.imageMatrix = matrix
        }
    }
}
