/*
 * Positions a collage parent's image views in one of three arrangements, chosen by mode. It works
 * as a LayoutStrategy that receives the parent, four bounds values and a gap as untyped arguments
 * and casts them inside each branch. Modes 0 and 1 read payload as a list of cell counts. They
 * split the space into equal bands, then split each band into equal cells. Any other mode reads
 * payload as a layout whose aspect ratio sets the cell height. Views are taken from the parent's
 * imageViews in list order, and every offset comes from cellPosition using cell thickness, gap,
 * index and start padding.
 */
package app.collage.measure

import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import functions.LayoutStrategy
import geometry.cellPosition
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * What payload must hold depends on mode: a List<Int> for 0 and 1, and a DynamicPhotoLayout
 * otherwise. Any other type fails at its cast.
 */
class PhotoPlacer(
    @JvmField val payload: Any?,
    @JvmField val mode: Int,
) : LayoutStrategy {

    override fun invoke(
        parentLayout: Any?,
        leftPx: Any?,
        topPx: Any?,
        rightPx: Any?,
        bottomPx: Any?,
        gapPx: Any?,
    ): Any {
        // Every branch casts with as, so a null or wrongly typed argument throws instead of being
        // skipped.
        when (mode) {
            // Rows of equal height; each payload entry is the number of cells in that row.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listOfGroups = payload as List<Int>
                val collageViewParent = parentLayout as DynamicPhotoLayout
                val verticalSpacingPx = topPx as Int
                val horizontalSpacingPx = leftPx as Int
                val width = rightPx as Int
                val height = bottomPx as Int
                // Here leftPx and topPx act as start paddings, rightPx and bottomPx as the totals
                // those paddings are subtracted from, and gapPx as the space between cells.
                val parentStartX = gapPx as Int
                val totalRows = listOfGroups.size
                // Band height shares what remains after the top padding and the gaps between rows.
                // For example, height 1000, top 20, three rows and gap 10 give (1000 - 20 - 20) /
                // 3 = 320, and integer division drops any remainder. An empty payload divides by
                // zero and throws ArithmeticException.
                val rowThickness =
                    (height - verticalSpacingPx - (totalRows - 1) * parentStartX) / totalRows
                // The counter runs across all rows, so views fill row by row, left to right, in
                // imageViews order.
                var childViewIndex = 0
                for (groupIndex in 0 until totalRows) {
                    val cols = listOfGroups[groupIndex]
                    // Each row divides the width by its own count, so rows with different counts
                    // get cells of different widths. A count of zero would divide by zero.
                    val colThickness =
                        (width - horizontalSpacingPx - (cols - 1) * parentStartX) / cols

                    val topOffset =
                        cellPosition(
                            cellThickness = rowThickness,
                            gapThickness = parentStartX,
                            cellPosition = groupIndex,
                            startPadding = verticalSpacingPx
                        )

                    for (colIndex in 0 until cols) {
                        val leftOffset = cellPosition(
                            cellThickness = colThickness,
                            gapThickness = parentStartX,
                            cellPosition = colIndex,
                            startPadding = horizontalSpacingPx
                        )
                        // getOrNull leaves cells beyond the number of views empty. Views beyond
                        // the total cell count are not positioned by this call.
                        val childImageView = collageViewParent.imageViews.getOrNull(childViewIndex)
                        childImageView?.layout(
                            leftOffset,
                            topOffset,
                            leftOffset + colThickness,
                            topOffset + rowThickness
                        )
                        childViewIndex++
                    }
                }
            }

            // Columns of equal width; each payload entry is the number of cells in that column.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val listOfGroups = payload as List<Int>
                val collageViewParent = parentLayout as DynamicPhotoLayout
                val horizontalSpacingPx = leftPx as Int
                val verticalSpacingPx = topPx as Int
                val width = rightPx as Int
                val height = bottomPx as Int
                val parentStartX = gapPx as Int
                val totalCols = listOfGroups.size
                // This mirrors mode 0 with the axes swapped. Column width comes from the number of
                // groups, each column splits the height by its own count, and views fill top to
                // bottom within a column, column by column.
                val colThickness =
                    (width - horizontalSpacingPx - (totalCols - 1) * parentStartX) / totalCols
                var childViewIndex = 0
                for (groupIndex in 0 until totalCols) {
                    val rows = listOfGroups[groupIndex]
                    val rowThickness =
                        (height - verticalSpacingPx - (rows - 1) * parentStartX) / rows

                    val leftOffset =
                        cellPosition(
                            cellThickness = colThickness,
                            gapThickness = parentStartX,
                            cellPosition = groupIndex,
                            startPadding = horizontalSpacingPx
                        )

                    for (rowIndex in 0 until rows) {
                        val topOffset = cellPosition(
                            cellThickness = rowThickness,
                            gapThickness = parentStartX,
                            cellPosition = rowIndex,
                            startPadding = verticalSpacingPx
                        )
                        val childImageView = collageViewParent.imageViews.getOrNull(childViewIndex)
                        childImageView?.layout(
                            leftOffset,
                            topOffset,
                            leftOffset + colThickness,
                            topOffset + rowThickness
                        )
                        childViewIndex++
                    }
                }
            }

            // Near-square grid centred in the parent; cell height follows the payload layout's aspect ratio.
            else -> {
                val ratioSource = payload as DynamicPhotoLayout
                val collageViewParent = parentLayout as DynamicPhotoLayout
                val spacingPx = gapPx as Int
                // This mode ignores the bounds arguments and uses the parent's own width and
                // height. Its views come from imageViews.
                val out = collageViewParent.imageViews
                // Columns are the ceiling of the square root of the view count, and rows are
                // whatever that leaves. For example, 5 views give ceil(2.24) = 3 columns and
                // ceil(5 / 3) = 2 rows. coerceAtLeast(1) keeps the divisions below away from zero
                // when there are no views.
                val itemCount = out.size.toDouble()
                val cols = ceil(sqrt(itemCount)).toInt().coerceAtLeast(1)
                val rows = ceil(itemCount / cols).toInt().coerceAtLeast(1)
                val childWidth =
                    (collageViewParent.width - (cols - 1) * spacingPx) / cols
                // Height is width divided by the payload's aspect ratio, then truncated. It is not
                // limited to the parent's height, so a tall grid can overflow.
                val childHeight =
                    ((childWidth / ratioSource.aspectRatio.value).toInt())
                // Both paddings halve the unused space to centre the grid. Horizontally this only
                // absorbs the remainder left by integer division. topPadding turns negative when
                // the grid is taller than the parent.
                val leftPadding = (collageViewParent.width - (childWidth * cols + (cols - 1) * spacingPx)) / 2
                val topPadding = (collageViewParent.height - ((rows - 1) * spacingPx + childHeight * rows)) / 2

                var itemIndex = 0
                for (childImageView in out) {
                    // Views fill row by row. With 3 columns, view index 4 lands in column 1 of row
                    // 1.
                    val columnIndex = itemIndex % cols
                    val rowIndex = itemIndex / cols
                    val left = cellPosition(childWidth, spacingPx, columnIndex, leftPadding)
                    val top = cellPosition(childHeight, spacingPx, rowIndex, topPadding)
                    childImageView.layout(left, top, left + childWidth, top + childHeight)
                    itemIndex++
                }
            }
        }
        // The result carries no value; the effect is the layout calls above.
        return Unit
    }
}
