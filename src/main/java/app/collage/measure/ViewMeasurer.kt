/*
 * Measures a collage parent's image views with EXACTLY specs, with mode taken at construction from
 * the placeholder count. Mode 0 sizes the first view to the given width and height. Modes 1 to 3
 * give it the full width and 70% of the height. Any other mode sizes every view in imageViews as
 * an equal grid cell. ViewLayouter's single-view branches read the measured sizes set here.
 */
package app.collage.measure

import android.util.Log
import android.view.View
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import functions.FourArgFunction
import kotlin.math.ceil
import kotlin.math.sqrt

class ViewMeasurer(
    totalPlaceholders: Int,
) : FourArgFunction {
    @JvmField val mode = totalPlaceholders
    override fun invoke(
        parentLayout: Any?,
        widthPx: Any?,
        heightPx: Any?,
        gapPx: Any?,
    ): Any {
        val collageViewParent = parentLayout as DynamicPhotoLayout
        val width = widthPx as Int
        when (mode) {
            // First view at exactly the given size.
            0 -> {
                val height = heightPx as Int
                Log.d("HeartMeasure", "Measuring view at $width${'x'}$height")
                collageViewParent.imageViews.firstOrNull()?.let { out ->
                    out.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // First view at full width and 70% of the height.
            1, 2, 3 -> {
                val height = heightPx as Int
                // The height is scaled by 0.7 and truncated; for example, 1000 becomes 700.
                val adjustedHeight = (height * 0.7).toInt()
                collageViewParent.imageViews.firstOrNull()?.let { out ->
                    out.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(
                            adjustedHeight,
                            View.MeasureSpec.EXACTLY
                        )
                    )
                }
            }

            // Every view as an equal cell of a near-square grid.
            else -> {
                val height = heightPx as Int
                val outerSize = gapPx as Int
                // The grid is sized from the parent's childCount, while the loop below measures
                // imageViews. With no children it returns before any division by zero.
                val childrenCount = collageViewParent.childCount.takeIf { it > 0 } ?: return Unit
                // The rounding matches the layouter's grid. Five children give 3 cells across
                // (totalGridRows) and 2 down, so each view is (width - 2 * gap) / 3 wide.
                val totalGridRows = ceil(sqrt(childrenCount.toDouble())).toInt()
                val totalGridColumns = ceil(childrenCount.toDouble() / totalGridRows).toInt()
                val viewWidth =
                    (width - (totalGridRows - 1) * outerSize) / totalGridRows
                val viewHeight =
                    (height - (totalGridColumns - 1) * outerSize) / totalGridColumns
                for (out in collageViewParent.imageViews) {
                    out.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            viewWidth,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            viewHeight,
                            View.MeasureSpec.EXACTLY
                        )
                    )
                }
            }
        }
        return Unit
    }
}
