/*
 * Places a collage parent's image views inside the given bounds, with mode taken at construction
 * from the photo count. Modes 0 to 3 position only the first entry of imageViews and read its
 * measured width or height, so measuring must run first; ViewMeasurer gives that view exact sizes
 * for those modes. Any other mode lays out every view as an equal cell of a grid, sizing cells
 * with cellSize and placing them with cellPosition. With an empty imageViews list, modes 0 to 3 do
 * nothing.
 */
package app.collage.measure

import android.util.Log
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import functions.LayoutStrategy
import geometry.alignOffset
import geometry.cellPosition
import geometry.cellSize
import kotlin.math.ceil
import kotlin.math.sqrt

class ViewLayouter(
    photosCount: Int,
) : LayoutStrategy {
    /**
     * The value is copied straight from photosCount. A count of 0 to 3 selects a single-view
     * placement, and anything else selects the grid.
     */
    @JvmField val mode = photosCount
    override fun invoke(
        parentLayout: Any?,
        leftPx: Any?,
        topPx: Any?,
        rightPx: Any?,
        bottomPx: Any?,
        gapPx: Any?,
    ): Any {
        val collageViewParent = parentLayout as DynamicPhotoLayout
        // leftPx is cast before the when because every branch uses it as the left edge. The other
        // bounds are cast only in the branches that need them.
        val imageViewLeft = leftPx as Int
        when (mode) {
            // First view at its measured size, centred in the bounds.
            0 -> {
                val imageViewTop = topPx as Int
                val imageViewRight = rightPx as Int
                val imageViewBottom = bottomPx as Int
                collageViewParent.imageViews.firstOrNull()?.let { v ->
                    val vw = v.measuredWidth
                    val vh = v.measuredHeight
                    // alignOffset gets the available span (right minus left), the measured width,
                    // an alignment code and the left edge as the start. The vertical call below
                    // does the same with bottom minus top and the top edge.
                    val x = alignOffset(
                        imageViewLeft = imageViewRight - imageViewLeft,
                        childSize = vw,
                        innerAlignment = 2,
                        imageViewTop = imageViewLeft
                    )
                    val y = alignOffset(
                        imageViewLeft = imageViewBottom - imageViewTop,
                        childSize = vh,
                        innerAlignment = 2,
                        imageViewTop = imageViewTop
                    )
                    Log.d(
                        "HeartLayout",
                        "Final layout - view: ${vw}x${vh} at ($x,$y)"
                    )
                    // The right and bottom edges come from the measured size, not the bounds, so a
                    // view measured larger than the bounds extends past them.
                    v.layout(x, y, x + vw, y + vh)
                }
            }

            // First view across the full width, aligned to the top.
            1 -> {
                val imageViewTop = topPx as Int
                val imageViewRight = rightPx as Int
                // Only the height comes from measurement. The right edge is rightPx as given, so
                // the width follows the bounds whatever was measured.
                collageViewParent.imageViews.firstOrNull()?.let { v ->
                    v.layout(imageViewLeft, imageViewTop, imageViewRight, imageViewTop + v.measuredHeight)
                }
            }

            // First view across the full width, aligned to the bottom.
            2 -> {
                val imageViewRight = rightPx as Int
                val imageViewBottom = bottomPx as Int
                collageViewParent.imageViews.firstOrNull()?.let { v ->
                    v.layout(imageViewLeft, imageViewBottom - v.measuredHeight, imageViewRight, imageViewBottom)
                }
            }

            // First view across the full width, centred vertically.
            3 -> {
                val imageViewTop = topPx as Int
                val imageViewRight = rightPx as Int
                val imageViewBottom = bottomPx as Int
                collageViewParent.imageViews.firstOrNull()?.let { v ->
                    val vh = v.measuredHeight
                    // The offset is half the spare height, truncated. For example, bounds 100..900
                    // and a 560-pixel view give (800 - 560) / 2 = 120, so y = 220. A view taller
                    // than the bounds gets a negative offset and rises above the top.
                    val centerOffset = ((imageViewBottom - imageViewTop - vh) / 2)
                    val y = imageViewTop + centerOffset
                    v.layout(imageViewLeft, y, imageViewRight, y + vh)
                }
            }

            // All views as equal cells of a near-square grid filling the bounds.
            else -> {
                val imageViewTop = topPx as Int
                val imageViewRight = rightPx as Int
                val imageViewBottom = bottomPx as Int
                val gap = gapPx as Int
                val itemCount = collageViewParent.imageViews.size
                // Despite its name, totalGridRows is the number of cells across, since cellWidth
                // divides the horizontal span by it. totalGridColumns is the number of lines down.
                // Five views give 3 across and 2 down.
                val totalGridRows = ceil(sqrt(itemCount.toDouble())).toInt()
                val totalGridColumns = ceil(itemCount.toDouble() / totalGridRows).toInt()
                val cellWidth = cellSize(imageViewRight, imageViewLeft, ((totalGridRows - 1) * gap), totalGridRows)
                val cellHeight = cellSize(imageViewBottom, imageViewTop, ((totalGridColumns - 1) * gap), totalGridColumns)
                for (itemIndex in collageViewParent.imageViews.withIndex()) {
                    // Views fill row by row. index / totalGridRows picks the line down and index %
                    // totalGridRows picks the cell across, so view index 4 of 5 lands second
                    // across on the second line.
                    val currentColumn = itemIndex.index / totalGridRows
                    val currentRow = itemIndex.index % totalGridRows
                    val left = cellPosition(
                        cellThickness = cellWidth,
                        gapThickness = gap,
                        cellPosition = currentRow,
                        startPadding = imageViewLeft
                    )
                    val top = cellPosition(
                        cellThickness = cellHeight,
                        gapThickness = gap,
                        cellPosition = currentColumn,
                        startPadding = imageViewTop
                    )
                    itemIndex.value.layout(left, top, left + cellWidth, top + cellHeight)
                }
            }
        }
        return Unit
    }
}
