package app.gesture

import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import gesture.LayoutStrategy

/**
 * A collage pattern: [sizer] measures the photo views (layout, width, height, gap) in onMeasure,
 * [placer] lays them out (layout, left, top, right, bottom, gap) in onLayout.
 */
class DynamicLayoutStrategy(
    val sizer: (DynamicPhotoLayout, Int, Int, Int) -> Any?,
    val placer: (DynamicPhotoLayout, Int, Int, Int, Int, Int) -> Any?,
) : LayoutStrategy
