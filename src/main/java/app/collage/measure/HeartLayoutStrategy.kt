/*
 * Positions the child views of a collage parent inside a rectangle, using one of twenty-nine
 * numbered arrangements (or a fallback) chosen by the integer passed at construction.
 * layoutChildren takes the rectangle's edges and a margin, derives cell sizes with integer
 * division, and calls layout on entries of parent.imageViews by list position. It adds left and
 * top to every offset, so the bounds share the coordinate space of the edges passed in. Lookups go
 * through getOrNull or firstOrNull, so a list shorter than an arrangement leaves later cells empty
 * instead of throwing. The only state kept is the chosen arrangement number.
 */
package app.collage.measure

import android.util.Log
import app.views.PathBitmapView
import collage.LayoutStrategy
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import shapes.RoundedSquareView

/**
 * Implements LayoutStrategy. An instance keeps one arrangement for its whole life, because the
 * constructor argument is copied into a read-only property and nothing else is stored.
 */
class HeartLayoutStrategy(totalPlaceholders: Int) : LayoutStrategy {
    /**
     * Selects the branch in layoutChildren. Values 0 through 28 each have their own case, and any
     * other value, including negatives, falls to the final left-aligned case.
     */
    val layoutType = totalPlaceholders
    /**
     * Receives the rectangle to fill and the gap to leave between cells. A margin of 0 makes cells
     * touch. Most branches divide (extent minus gaps) by the cell count. Because that division
     * truncates, cells that end at right or bottom take the leftover pixels, while cells whose far
     * edge is computed can leave a few pixels unused. Views beyond the count an arrangement places
     * are not laid out here. The figures in the comments below assume width 1000, height 1200 and
     * margin 10.
     */
    override fun layoutChildren(
        parent: DynamicPhotoLayout,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        margin: Int
    ) {
        // Every branch measures from these two extents and the passed edges, never from the
        // parent's own size.
        val availableWidth = right - left
        val availableHeight = bottom - top

        when (layoutType) {
            0 -> {
                // Case 0 stacks three full-width views. Each is a quarter of the height left after
                // two margins, so in the sample (1200 - 20) / 4 = 295, and the stack is pushed
                // down by the offset computed next.
                val visibleViewCount = 3
                val heightPerView = (availableHeight - (2 * margin)) / 4  // This will give us the first view's height

                // Vertical offset placed above the first view
                val extraSpaceBetweenViews =
                    (((availableHeight - (2 * margin)) - ((visibleViewCount * heightPerView) + (2 * margin))) / 2)

                // With the sample sizes the offset is (1180 - (885 + 20)) / 2 = 137. The views
                // then span 137..432, 442..737 and 747..1042, leaving 158 pixels below the stack.
                val firstTopView = 0
                val secondTopView = 1
                val centerView = 2

                // First view - full width
                parent.imageViews.getOrNull(firstTopView)?.layout(
                    left,
                    top + extraSpaceBetweenViews,
                    right,
                    top + extraSpaceBetweenViews + heightPerView
                )

                // Second view - full width
                parent.imageViews.getOrNull(secondTopView)?.layout(
                    left,
                    top + extraSpaceBetweenViews + heightPerView + margin,
                    right,
                    top + extraSpaceBetweenViews + (heightPerView * 2) + margin
                )

                // viewHeight is the distance from the stack's top to the third view's bottom
                // (three heights plus two margins), not the third view's own height. That view is
                // still heightPerView tall, 747..1042 in the sample.
                val viewHeight = heightPerView * 3 + 2 * margin
                parent.imageViews.getOrNull(centerView)?.layout(
                    left,
                    top + extraSpaceBetweenViews + 2 * (heightPerView + margin),
                    right,
                    top + extraSpaceBetweenViews + viewHeight
                )
            }

            1 -> {
                // Case 1 puts two side-by-side views above two full-width rows. Here width
                // actually holds the row height, (1200 - 20) / 3 = 393, and horizontalViewHeight
                // holds the column width, (1000 - 10) / 2 = 495.
                val width = ((availableHeight - 2 * margin) / 3)
                val horizontalViewHeight = (availableWidth - margin) / 2

                // Top two views (left and right)
                parent.imageViews.getOrNull(0)?.layout(
                    left, top,
                    left + horizontalViewHeight, top + width
                )

                // The right column starts one margin after the left one, at 505, and ends at
                // right, so it absorbs the odd pixel when the width after the margin is odd.
                parent.imageViews.getOrNull(1)?.layout(
                    left + horizontalViewHeight + margin, top,
                    right, top + width
                )

                // Middle full-width row
                val secondRowTop = top + width + margin
                // Rows sit one margin apart: the middle row spans 403..796 and the bottom row
                // 806..1199. The bottom edge is computed rather than pinned to bottom, so one
                // pixel stays unused in the sample.
                parent.imageViews.getOrNull(2)?.layout(
                    left, secondRowTop,
                    right, secondRowTop + width
                )

                // Bottom full-width row
                val thirdRowTop = secondRowTop + width + margin
                parent.imageViews.getOrNull(3)?.layout(
                    left, thirdRowTop,
                    right, thirdRowTop + width
                )
            }

            2 -> {
                // Case 2 is case 1 turned upside down: a full-width top row, a two-column middle
                // row and a full-width bottom row. Here width is the column width (495) and
                // horizontalViewHeight the row height (393).
                val width = (availableWidth - margin) / 2
                val horizontalViewHeight = ((availableHeight - 2 * margin) / 3)

                // Top view
                parent.imageViews.getOrNull(0)?.layout(
                    left, top,
                    right, top + horizontalViewHeight
                )

                // Second row views
                val secondRowTop = top + horizontalViewHeight + margin
                // The middle row starts at 403. The left half spans 0..495 and the right half
                // 505..1000, because it ends at right.
                parent.imageViews.getOrNull(1)?.layout(
                    left, secondRowTop,
                    left + width, secondRowTop + horizontalViewHeight
                )

                parent.imageViews.getOrNull(2)?.layout(
                    left + width + margin, secondRowTop,
                    right, secondRowTop + horizontalViewHeight
                )

                // Third row view (full width)
                val thirdRowTop = secondRowTop + horizontalViewHeight + margin
                // The last row runs to bottom, so it takes the truncation remainder: 806..1200 in
                // the sample, one pixel taller than the other rows.
                parent.imageViews.getOrNull(3)?.layout(
                    left, thirdRowTop,
                    right, bottom
                )
            }

            3 -> {
                // Four equal columns separated by margins
                val baseWidth = (availableWidth - (3 * margin)) / 4

                // Every column spans the full height. Column lefts step by baseWidth + margin, so
                // with a base width of (1000 - 30) / 4 = 242 the first three start at 0, 252 and
                // 504, and the fourth at 756 becomes 244 wide.
                parent.imageViews.getOrNull(0)?.layout(left, top, left + baseWidth, bottom)

                parent.imageViews.getOrNull(1)?.layout(
                    left + baseWidth + margin, top,
                    left + (2 * baseWidth) + margin, bottom
                )

                parent.imageViews.getOrNull(2)?.layout(
                    left + (2 * baseWidth) + (2 * margin), top,
                    left + (3 * baseWidth) + (2 * margin), bottom
                )

                // Last view takes the remaining width
                parent.imageViews.getOrNull(3)?.layout(
                    left + (3 * baseWidth) + (3 * margin), top,
                    right, bottom
                )
            }

            4 -> {
                // Calculate each cell's width and height considering margins
                val cellWidth = (availableWidth - margin) / 2
                // Case 4 is a 2 by 2 grid. Halving after one margin gives 495 by 595 cells, and
                // the right column and bottom row end at right and bottom, so they absorb any odd
                // pixel.
                val cellHeight = (availableHeight - margin) / 2

                // Define base angle
                val baseAngle = 0f

                parent.imageViews.getOrNull(0)?.let { view ->
                    view.layout(
                        left,
                        top,
                        left + cellWidth,
                        top + cellHeight
                    )
                }

                parent.imageViews.getOrNull(1)?.let { view ->
                    view.layout(
                        left + cellWidth + margin,
                        top,
                        right,
                        top + cellHeight
                    )
                }

                parent.imageViews.getOrNull(2)?.let { view ->
                    view.layout(
                        left,
                        top + cellHeight + margin,
                        left + cellWidth,
                        bottom
                    )
                }

                parent.imageViews.getOrNull(3)?.let { view ->
                    view.layout(
                        left + cellWidth + margin,
                        top + cellHeight + margin,
                        right,
                        bottom
                    )
                }

                // Apply rotation to the rounded square views
                val angles = listOf(baseAngle, 90f, -90f, baseAngle)
                // Runs after all four views are placed and touches only views whose runtime type
                // is RoundedSquareView. Indexes 0 and 3 get no turn, index 1 turns 90 degrees and
                // index 2 turns -90. The index < angles.size guard keeps views past the fourth
                // from reading beyond the list, so their rotation is left unchanged.
                parent.imageViews.forEachIndexed { index, view ->
                    if (view is RoundedSquareView && index < angles.size) {
                        // View rotation is a drawing transform around the view's pivot and does
                        // not move the bounds set above.
                        view.rotation = angles[index]
                    }
                }
            }

            // Case 5 stacks four full-width rows. (1200 - 30) / 4 = 292 puts the tops at 0, 302,
            // 604 and 906, and the last row stretches to bottom, making it 294 tall.
            5 -> {
                // Calculate heights including margins
                val cellHeight = (availableHeight - (3 * margin)) / 4

                // View 0 - Full width, first height
                parent.imageViews.getOrNull(0)?.layout(
                    left,
                    top,
                    right,
                    top + cellHeight
                )

                // View 1 - Full width, second height
                parent.imageViews.getOrNull(1)?.layout(
                    left, top + cellHeight + margin,
                    right, top + cellHeight + margin + cellHeight
                )

                // View 2 - Full width, third height
                parent.imageViews.getOrNull(2)?.layout(
                    left, top + (2 * cellHeight) + (2 * margin),
                    right, top + (2 * cellHeight) + (2 * margin) + cellHeight
                )

                // View 3 - Full width, fourth height
                parent.imageViews.getOrNull(3)?.layout(
                    left, top + (3 * cellHeight) + (3 * margin),
                    right, bottom
                )
            }

            // Case 6 has two full-width rows over a row split into two halves: rows are 393 tall
            // and halves 495 wide. Unlike case 2, the last row ends at a computed edge (1199), not
            // at bottom.
            6 -> {
                // Calculate cell dimensions including margins
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val cellWidth = (availableWidth - margin) / 2

                // View 0 - Full width, first height
                parent.imageViews.getOrNull(0)?.layout(
                    left,
                    top,
                    right,
                    top + cellHeight
                )

                // View 1 - Full width, second height
                parent.imageViews.getOrNull(1)?.layout(
                    left,
                    top + cellHeight + margin,
                    right,
                    top + cellHeight + margin + cellHeight
                )

                // View 2 - Left side, third height
                parent.imageViews.getOrNull(2)?.layout(
                    left,
                    top + (2 * cellHeight) + (2 * margin),
                    left + cellWidth,
                    top + (3 * cellHeight) + (2 * margin)
                )

                // View 3 - Right side, third height
                parent.imageViews.getOrNull(3)?.layout(
                    left + cellWidth + margin,
                    top + (2 * cellHeight) + (2 * margin),
                    right,
                    top + (3 * cellHeight) + (2 * margin)
                )
            }

            // Case 7 stretches the first view over the whole rectangle only when that view is a
            // PathBitmapView. For any other type the as? cast yields null, so nothing is laid out
            // at all.
            7 -> {
                (parent.imageViews.firstOrNull() as? PathBitmapView)?.apply {
                    layout(
                        left, top,
                        right, bottom
                    )
                }
            }

            8 -> {
                // Case 8 builds the same 2 by 2 grid as case 4, but inline and without the
                // rotation step, so any rotation a view already carries stays as it was.
                parent.imageViews.getOrNull(0)?.layout(
                    left, top,
                    left + (availableWidth - margin) / 2, top + (availableHeight - margin) / 2
                )
                parent.imageViews.getOrNull(1)?.layout(
                    left + (availableWidth - margin) / 2 + margin, top,
                    right, top + (availableHeight - margin) / 2
                )
                parent.imageViews.getOrNull(2)?.layout(
                    left, top + (availableHeight - margin) / 2 + margin,
                    left + (availableWidth - margin) / 2, bottom
                )
                parent.imageViews.getOrNull(3)?.layout(
                    left + (availableWidth - margin) / 2 + margin, top + (availableHeight - margin) / 2 + margin,
                    right, bottom
                )
            }

            9 -> {
                // Case 9 makes two full-height columns, each a truncated quarter of the width
                // (1000 * 0.25 = 250), and splits the width to their right into two stacked cells
                // of (1200 - 10) / 2 = 595. The quarter ignores the margin, so the right column
                // gets whatever the two columns and two gaps leave.
                val cellWidth = ((availableWidth) * 0.25f).toInt()
                val cellHeight = (availableHeight - margin) / 2

                val firstImageView = 0
                val secondImageView = 1
                val thirdImageView = 2
                val fourthImageView = 3

                // The first column spans 0..250, measured from left, and runs from top to bottom.
                parent.imageViews.getOrNull(firstImageView)?.layout(
                    left,
                    top,
                    left + cellWidth,
                    bottom
                )

                // The next left edge is the previous right edge plus one gap, so in the sample the
                // second column spans 260..510.
                val currentLeft = left + cellWidth + margin
                parent.imageViews.getOrNull(secondImageView)?.layout(
                    currentLeft,
                    top,
                    currentLeft + cellWidth,
                    bottom
                )

                // The right column starts at 520 and ends at right, giving it 480 pixels in the
                // sample.
                val rightCellLeft = currentLeft + cellWidth + margin

                // The upper right cell is 595 tall. The lower one starts one margin below it at
                // 605 and runs to bottom.
                parent.imageViews.getOrNull(thirdImageView)?.layout(
                    rightCellLeft,
                    top,
                    right,
                    top + cellHeight
                )

                parent.imageViews.getOrNull(fourthImageView)?.layout(
                    rightCellLeft,
                    top + cellHeight + margin,
                    right,
                    bottom
                )
            }

            10 -> {
                // Case 10 places a row of three cells over two full-width rows. Thirds after two
                // margins give cells 326 wide and 393 tall.
                val cellWidth = (availableWidth - (2 * margin)) / 3
                val cellHeight = (availableHeight - (2 * margin)) / 3

                // Set bounds for first three views
                for (i in 0..2) {
                    // This local left shadows the parameter only inside the loop, giving column
                    // lefts 0, 336 and 672. After the loop, left means the parameter again, which
                    // the full-width rows below depend on.
                    val left = left + (i * (cellWidth + margin))
                    parent.imageViews.getOrNull(i)?.layout(
                        left,
                        top,
                        left + cellWidth,
                        top + cellHeight
                    )
                }

                // Set bounds for fourth view (full width)
                parent.imageViews.getOrNull(3)?.layout(
                    left,
                    top + cellHeight + margin,
                    right,
                    top + cellHeight + margin + cellHeight
                )

                // Set bounds for fifth view (full width, regular height)
                parent.imageViews.getOrNull(4)?.layout(
                    left,
                    top + (2 * cellHeight) + (2 * margin),
                    right,
                    top + (2 * cellHeight) + (2 * margin) + cellHeight
                )
            }

            // Case 11 turns case 10 around: two full-width rows (0..393 and 403..796), then three
            // cells in the bottom row.
            11 -> {
                val cellWidth = (availableWidth - (2 * margin)) / 3
                val cellHeight = (availableHeight - (2 * margin)) / 3

                // Set bounds for first two views (full width)
                parent.imageViews.getOrNull(0)?.layout(
                    left,
                    top,
                    right,
                    top + cellHeight
                )

                parent.imageViews.getOrNull(1)?.layout(
                    left,
                    top + cellHeight + margin,
                    right,
                    top + (2 * cellHeight) + margin
                )

                // Set bounds for last three views
                for (i in 0..2) {
                    // Uses the same shadowing as case 10. Index i + 2 sends views 2, 3 and 4 to
                    // the bottom row, left to right. The third cell ends at 998, two pixels short
                    // of right, because the thirds truncate.
                    val left = left + (i * (cellWidth + margin))
                    parent.imageViews.getOrNull(i + 2)?.layout(
                        left,
                        top + (2 * cellHeight) + (2 * margin),
                        left + cellWidth,
                        top + (3 * cellHeight) + (2 * margin)
                    )
                }
            }

            12 -> {
                // Case 12 puts three cells between two full-width rows. Each row is 393 tall, and
                // the last one ends at a computed 1199.
                val cellWidth = (availableWidth - (2 * margin)) / 3
                val cellHeight = (availableHeight - (2 * margin)) / 3

                // Set bounds for first view (full width)
                parent.imageViews.getOrNull(0)?.layout(
                    left,
                    top,
                    right,
                    top + cellHeight
                )

                // Set bounds for middle three views
                for (i in 0..2) {
                    val left = left + (i * (cellWidth + margin))
                    // i + 1 skips past the full-width first view, so views 1, 2 and 3 fill the
                    // middle row. View 4 takes the last row.
                    parent.imageViews.getOrNull(i + 1)?.layout(
                        left,
                        top + cellHeight + margin,
                        left + cellWidth,
                        top + (2 * cellHeight) + margin
                    )
                }

                // Set bounds for last view (full width)
                parent.imageViews.getOrNull(4)?.layout(
                    left,
                    top + (2 * cellHeight) + (2 * margin),
                    right,
                    top + (3 * cellHeight) + (2 * margin)
                )
            }

            13 -> {
                // Cases 13 to 22 all split the height into three rows of (1200 - 20) / 3 = 393 and
                // vary how many cells each row holds. In every one the last row runs to bottom and
                // is 394 tall in the sample. A running currentLeft is reset to left before each
                // row and advanced by one cell width plus margin.
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val cellWidth = (usableWidth - (2 * margin)) / 3
                // Case 13 places three thirds (326 wide) on top, then two rows of two halves (495
                // wide), seven views in all.
                val halfCellWidth = (usableWidth - margin) / 2

                // First three views (equal width)
                var currentLeft = left
                for (i in 0..2) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top,
                        currentLeft + cellWidth,
                        top + cellHeight
                    )
                    // Advancing by cellWidth + margin starts the next cell one gap after the last
                    // one. The third cell ends at 998 in the sample, not at right.
                    currentLeft += cellWidth + margin
                }

                // Next two views (half width)
                currentLeft = left
                val secondRowTop = top + cellHeight + margin
                for (i in 3..4) {
                    // The halves start at 0 and 505, and the second ends at exactly 1000, because
                    // 505 + 495 reaches the right edge.
                    val layout = parent.imageViews.getOrNull(i)
                    layout?.layout(
                        currentLeft,
                        secondRowTop,
                        currentLeft + halfCellWidth,
                        secondRowTop + cellHeight
                    )
                    // The extra margin added after the last half is never used; currentLeft is
                    // reset before the next row.
                    currentLeft += halfCellWidth + margin
                }

                // Last two views (half width)
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                for (i in 5..6) {
                    val layout = parent.imageViews.getOrNull(i)
                    layout?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + halfCellWidth,
                        bottom
                    )
                    // Views 5 and 6 repeat the half-width split in the bottom row, and both run to
                    // bottom.
                    currentLeft += halfCellWidth + margin
                }
            }

            14 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val halfCellWidth = (usableWidth - margin) / 2
                // Case 14 places one full-width view, two halves, then four quarters of (1000 -
                // 30) / 4 = 242 starting at 0, 252, 504 and 756. The fourth quarter ends at 998.
                val quarterCellWidth = (usableWidth - (3 * margin)) / 4

                // First view (full width)
                parent.imageViews.getOrNull(0)?.layout(
                    left,
                    top,
                    left + usableWidth,
                    top + cellHeight
                )

                // Next two views (half width)
                var currentLeft = left
                val secondRowTop = top + cellHeight + margin
                for (i in 1..2) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        secondRowTop,
                        currentLeft + halfCellWidth,
                        secondRowTop + cellHeight
                    )
                    currentLeft += halfCellWidth + margin
                }

                // Last four views (quarter width)
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                // Views 3 to 6 fill the bottom row. With more margin relative to the width, the
                // quarters shrink by three gaps before dividing.
                for (i in 3..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + quarterCellWidth,
                        bottom
                    )
                    currentLeft += quarterCellWidth + margin
                }
            }

            // Case 15 swaps case 14's lower rows: four quarters in the middle (views 1 to 4) and
            // two halves at the bottom (views 5 and 6).
            15 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val quarterCellWidth = (usableWidth - (3 * margin)) / 4
                val halfCellWidth = (usableWidth - margin) / 2

                // First view (full width)
                parent.imageViews.getOrNull(0)?.layout(
                    left,
                    top,
                    left + usableWidth,
                    top + cellHeight
                )

                // Next four views (quarter width)
                var currentLeft = left
                val secondRowTop = top + cellHeight + margin
                for (i in 1..4) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        secondRowTop,
                        currentLeft + quarterCellWidth,
                        secondRowTop + cellHeight
                    )
                    currentLeft += quarterCellWidth + margin
                }

                // Last two views (half width)
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                for (i in 5..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + halfCellWidth,
                        bottom
                    )
                    currentLeft += halfCellWidth + margin
                }
            }

            // Case 16 puts four quarters on top (views 0 to 3), view 4 across the middle row, and
            // two halves at the bottom.
            16 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val quarterCellWidth = (usableWidth - (3 * margin)) / 4
                val halfCellWidth = (usableWidth - margin) / 2

                // First four views (quarter width)
                var currentLeft = left
                for (i in 0..3) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top,
                        currentLeft + quarterCellWidth,
                        top + cellHeight
                    )
                    currentLeft += quarterCellWidth + margin
                }

                // Fifth view (full width)
                val secondRowTop = top + cellHeight + margin
                parent.imageViews.getOrNull(4)?.layout(
                    left,
                    secondRowTop,
                    right,
                    secondRowTop + cellHeight
                )

                // Last two views (half width)
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                for (i in 5..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + halfCellWidth,
                        bottom
                    )
                    currentLeft += halfCellWidth + margin
                }
            }

            // Case 17 places two rows of halves above a row of three thirds, filling views 0-1,
            // 2-3 and 4-6 in that order.
            17 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val halfCellWidth = (usableWidth - margin) / 2
                val cellWidth = (usableWidth - (2 * margin)) / 3

                // First two views (half width)
                var currentLeft = left
                for (i in 0..1) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top,
                        currentLeft + halfCellWidth,
                        top + cellHeight
                    )
                    currentLeft += halfCellWidth + margin
                }

                // Next two views (half width)
                currentLeft = left
                val secondRowTop = top + cellHeight + margin
                for (i in 2..3) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        secondRowTop,
                        currentLeft + halfCellWidth,
                        secondRowTop + cellHeight
                    )
                    currentLeft += halfCellWidth + margin
                }

                // Last three views (third width)
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                for (i in 4..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + cellWidth,
                        bottom
                    )
                    currentLeft += cellWidth + margin
                }
            }

            // Case 18 puts one full-width row over two rows of three thirds, seven views in all.
            18 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val cellWidth = (usableWidth - (2 * margin)) / 3

                // First view (full width)
                parent.imageViews.getOrNull(0)?.layout(
                    left,
                    top,
                    right,
                    top + cellHeight
                )

                // Next three views
                var currentLeft = left
                val secondRowTop = top + cellHeight + margin
                for (i in 1..3) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        secondRowTop,
                        currentLeft + cellWidth,
                        secondRowTop + cellHeight
                    )
                    currentLeft += cellWidth + margin
                }

                // Last three views
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                for (i in 4..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + cellWidth,
                        bottom
                    )
                    currentLeft += cellWidth + margin
                }
            }

            // Case 19 inverts case 18: two rows of thirds for views 0 to 5, then view 6 across the
            // full bottom row from 806 to bottom.
            19 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val cellWidth = (usableWidth - (2 * margin)) / 3

                // First three views
                var currentLeft = left
                for (i in 0..2) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top,
                        currentLeft + cellWidth,
                        top + cellHeight
                    )
                    currentLeft += cellWidth + margin
                }

                // Next three views
                currentLeft = left
                val secondRowTop = top + cellHeight + margin
                for (i in 3..5) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        secondRowTop,
                        currentLeft + cellWidth,
                        secondRowTop + cellHeight
                    )
                    currentLeft += cellWidth + margin
                }

                // Last view (full width)
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                parent.imageViews.getOrNull(6)?.layout(
                    left,
                    thirdRowTop,
                    right,
                    bottom
                )
            }

            // Case 20 fills rows of two, three and two views: halves, thirds, then halves again.
            20 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val halfCellWidth = (usableWidth - margin) / 2
                val cellWidth = (usableWidth - (2 * margin)) / 3

                // First two views (half width)
                var currentLeft = left
                for (i in 0..1) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top,
                        currentLeft + halfCellWidth,
                        top + cellHeight
                    )
                    currentLeft += halfCellWidth + margin
                }

                // Next three views (third width)
                currentLeft = left
                val secondRowTop = top + cellHeight + margin
                for (i in 2..4) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        secondRowTop,
                        currentLeft + cellWidth,
                        secondRowTop + cellHeight
                    )
                    currentLeft += cellWidth + margin
                }

                // Last two views (half width)
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                for (i in 5..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + halfCellWidth,
                        bottom
                    )
                    currentLeft += halfCellWidth + margin
                }
            }

            // Case 21 places two halves, one full-width view (index 2), then four quarters for
            // views 3 to 6.
            21 -> {
                val usableWidth = availableWidth
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val halfCellWidth = (usableWidth - margin) / 2
                val quarterCellWidth = (usableWidth - (3 * margin)) / 4

                // First two views (half width)
                var currentLeft = left
                for (i in 0..1) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top,
                        currentLeft + halfCellWidth,
                        top + cellHeight
                    )
                    currentLeft += halfCellWidth + margin
                }

                // Third view (full width)
                val secondRowTop = top + cellHeight + margin
                parent.imageViews.getOrNull(2)?.layout(
                    left,
                    secondRowTop,
                    right,
                    secondRowTop + cellHeight
                )

                // Last four views (quarter width)
                currentLeft = left
                val thirdRowTop = top + (2 * cellHeight) + (2 * margin)
                for (i in 3..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        thirdRowTop,
                        currentLeft + quarterCellWidth,
                        bottom
                    )
                    currentLeft += quarterCellWidth + margin
                }
            }

            // Case 22 puts three thirds on top, view 3 across the middle row, and three thirds at
            // the bottom.
            22 -> {
                val cellHeight = (availableHeight - (2 * margin)) / 3
                val cellWidth = (availableWidth - (2 * margin)) / 3

                // First row (three views)
                var currentLeft = left
                for (i in 0..2) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top,
                        currentLeft + cellWidth,
                        top + cellHeight
                    )
                    currentLeft += cellWidth + margin
                }

                // Second row (single view, full width)
                val secondRowTop = top + cellHeight + margin
                parent.imageViews.getOrNull(3)?.layout(
                    left,
                    secondRowTop,
                    right,
                    secondRowTop + cellHeight
                )

                // Third row (three views)
                currentLeft = left
                // The bottom row's top is written as 2 * (cellHeight + margin), which equals the
                // 806 the other cases compute.
                for (i in 4..6) {
                    parent.imageViews.getOrNull(i)?.layout(
                        currentLeft,
                        top + 2 * (cellHeight + margin),
                        currentLeft + cellWidth,
                        bottom
                    )
                    currentLeft += cellWidth + margin
                }
            }

            23 -> {
                val numColumns = 4
                // Case 23 is a four-column, two-row grid for up to eight views. Cells are (1000 -
                // 30) / 4 = 242 wide and (1200 - 10) / 2 = 595 tall, and no cell is pinned to
                // right or bottom.
                val cellWidth = (availableWidth - 3 * margin) / numColumns
                val cellHeight = (availableHeight - margin) / 2

                for (i in 0 until 8) {
                    // Integer division and remainder map the index to a cell in row-major order.
                    // For example, i = 5 gives row 1, column 1, so that view's top-left corner is
                    // (left + 252, top + 605).
                    val row = i / numColumns
                    val ordinalInRow = i % numColumns

                    // Calculate left and top positions while considering
                    // column and row orientations.
                    val viewLeft = left + ordinalInRow * (cellWidth + margin)
                    val viewTop = top + row * (cellHeight + margin)

                    parent.imageViews.getOrNull(i)?.layout(
                        viewLeft,
                        viewTop,
                        viewLeft + cellWidth,
                        viewTop + cellHeight
                    )
                }
            }

            24 -> {
                // Centres the single view in the available area
                // using the view's measured width/height instead of forcing them.

                val view = parent.imageViews.firstOrNull() // The single ImageView
                view?.let {
                    // Case 24 places only the first list entry and uses the size from the
                    // preceding measure pass. If the measured size exceeds the rectangle, the
                    // subtraction below goes negative and the view starts before left or top; for
                    // example, 1100 wide in 1000 gives left - 50. A measured size of zero gives
                    // the view zero size at the centre.
                    val measuredW = it.measuredWidth
                    val measuredH = it.measuredHeight

                    // Centering the view within the available width/height
                    val leftPos = (availableWidth - measuredW) / 2 + left
                    val topPos = (availableHeight - measuredH) / 2 + top

                    // Writes one debug line with the final size and position on every layout pass
                    // that reaches this branch.
                    Log.d(
                        "HeartLayout", "Final layout - view: ${measuredW}x$measuredH at ($leftPos,$topPos)"
                    )

                    it.layout(
                        leftPos,
                        topPos,
                        leftPos + measuredW,
                        topPos + measuredH
                    )
                }
            }

            // Case 25 repeats case 24: the first view is centred at its measured size, with the
            // same log line.
            25 -> {
                // Centres the single view in the available area
                // using the view's measured width/height instead of forcing them.

                val view = parent.imageViews.firstOrNull() // The single ImageView
                view?.let {
                    val measuredW = it.measuredWidth
                    val measuredH = it.measuredHeight

                    // Centering the view within the available width/height
                    val leftPos = (availableWidth - measuredW) / 2 + left
                    val topPos = (availableHeight - measuredH) / 2 + top

                    Log.d(
                        "HeartLayout", "Final layout - view: ${measuredW}x$measuredH at ($leftPos,$topPos)"
                    )

                    it.layout(
                        leftPos,
                        topPos,
                        leftPos + measuredW,
                        topPos + measuredH
                    )
                }
            }

            26 -> {
                val view = parent.imageViews.firstOrNull() // The single ImageView
                view?.let {
                    // Case 26 ignores the measured size and stretches the first view over the
                    // whole rectangle. Here measuredW and measuredH are simply the available width
                    // and height.
                    val measuredW = availableWidth
                    val measuredH = availableHeight

                    it.layout(
                        left,
                        top,
                        left + measuredW,
                        top + measuredH
                    )
                }
            }

            // Case 27 repeats the centring and logging of case 24 for the first view.
            27 -> {
                // Centres the single view in the available area
                // using the view's measured width/height instead of forcing them.

                val view = parent.imageViews.firstOrNull() // The single ImageView
                view?.let {
                    val measuredW = it.measuredWidth
                    val measuredH = it.measuredHeight

                    // Centering the view within the available width/height
                    val leftPos = (availableWidth - measuredW) / 2 + left
                    val topPos = (availableHeight - measuredH) / 2 + top

                    Log.d(
                        "HeartLayout", "Final layout - view: ${measuredW}x$measuredH at ($leftPos,$topPos)"
                    )

                    it.layout(
                        leftPos,
                        topPos,
                        leftPos + measuredW,
                        topPos + measuredH
                    )
                }
            }

            28 -> {
                // Aligns the single view to the right edge
                parent.imageViews.firstOrNull()?.let {

                    // Case 28 keeps the first view's measured width but forces the full height,
                    // pinning the right edge to right. A view wider than the rectangle therefore
                    // starts to the left of left.
                    val measuredW = it.measuredWidth

                    val rightPos = right
                    val leftPos = rightPos - measuredW

                    it.layout(
                        leftPos,
                        top,
                        rightPos,
                        bottom
                    )
                }
            }

            else -> {
                // Aligns the single view to the left edge
                parent.imageViews.firstOrNull()?.let {

                    // Any layoutType not matched above, such as 29 or -1, ends here. Only the
                    // first view is placed, left-aligned at its measured width and stretched to
                    // the full height.
                    val measuredW = it.measuredWidth
                    val leftPos = left

                    it.layout(
                        leftPos,
                        top,
                        leftPos + measuredW,
                        bottom
                    )
                }
            }
        }
    }
}
