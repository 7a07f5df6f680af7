package gesture

import android.view.View.MeasureSpec
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The collage's first sizer, before a pattern is chosen: the photo views as cells of a near-square
 * grid across the width, each [ratio] (width / height) in shape; PhotoPlacer's grid mode places them.
 */
class AspectSizer(private val ratio: Float) : (DynamicPhotoLayout, Int, Int, Int) -> Unit {
    override fun invoke(layout: DynamicPhotoLayout, width: Int, height: Int, gap: Int) {
        val count = layout.imageViews.size
        val cols = ceil(sqrt(count.toDouble())).toInt().coerceAtLeast(1)
        val childWidth = (width - (cols - 1) * gap) / cols
        val childHeight = (childWidth / ratio).toInt()
        for (view in layout.imageViews) {
            view.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
            )
        }
    }
}
