/*
 * Positions a DynamicPhotoLayout's image views inside a rectangle, picking one of the presets 0
 * through 28 by layoutType, with any other value using a three-row default. Because layout is an
 * extension on DynamicPhotoLayout, each branch reads that layout's imageViews list and calls
 * layout() on each child directly with absolute left, top, right and bottom edges. Presets come in
 * three kinds: row grids of 23 to 25 cells, two-view splits and three-view strips. Sizes are
 * recomputed from the bounds and gap on every call, so no state is kept between calls. Every
 * branch except 11 reaches views through getOrNull, so a preset with more slots than views leaves
 * the extra slots empty instead of throwing.
 */
package app.collage.measure

import ai.cellEnd
import android.widget.ImageView
import ci.LayoutStrategy
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import f4.cellSize
import f4.cellSpan
import f4.cellSpanAlt
import f4.cellStart

/**
 * Places the collage's image views for the preset chosen by [layoutType];
 * l, t, r and b are the bounds to fill and g is the gap between cells.
 */
class CollageLayout(val layoutType: Int) : LayoutStrategy {

    /**
     * Runs once per layout pass with the parent's bounds. Each branch derives cell sizes from r -
     * l, b - t and g, then hands each child its final edges. Preset 11 also relies on the
     * children's measured sizes, so it only works after a measure pass.
     */
    override fun DynamicPhotoLayout.layout(l: Int, t: Int, r: Int, b: Int, g: Int) {
        when (layoutType) {
            0 -> {
                // Each entry is the number of cells in one row, top to bottom, so this preset lays
                // out 6 + 5 + 5 + 4 + 3 = 23 views.
                val widths = listOf(6, 5, 5, 4, 3)
                // Height left after the four gaps between the five rows, split evenly: with b - t
                // = 1000 and g = 10, (1000 - 40) / 5 = 192. Integer division drops any remainder
                // at the bottom.
                val childHeight = (b - t - (g * (widths.size - 1))) / widths.size
                var top = t
                var index = 0
                for (widthVal in widths) {
                    // Width per cell for this row only, so rows with fewer cells get wider views.
                    // With r - l = 1000, g = 10 and six cells, (1000 - 50) / 6 = 158 and the 2
                    // leftover pixels stay empty.
                    val childWidth = (r - l - (g * (widthVal - 1))) / widthVal
                    repeat(widthVal) { i ->
                        val left = cellStart(childWidth, g, i, l)
                        // index keeps counting across rows, so views are taken in row-major order
                        // and view 6 is the first cell of the second row.
                        imageViews.getOrNull(index)?.layout(
                            left,
                            top,
                            left + childWidth,
                            top + childHeight
                        )
                        index++
                    }
                    // Moves down one row plus one gap before the next row is placed.
                    top += childHeight + g
                }
            }

            1 -> {
                // Same row-by-row placement as preset 0, with a 4-5-5-5-4 pattern that also totals
                // 23 views.
                val widths = listOf(4, 5, 5, 5, 4)
                val childHeight = (b - t - (g * (widths.size - 1))) / widths.size
                var top = t
                var index = 0
                for (widthVal in widths) {
                    val childWidth = (r - l - (g * (widthVal - 1))) / widthVal
                    repeat(widthVal) { i ->
                        val left = cellStart(childWidth, g, i, l)
                        imageViews.getOrNull(index)?.layout(
                            left,
                            top,
                            left + childWidth,
                            top + childHeight
                        )
                        index++
                    }
                    top += childHeight + g
                }
            }

            2 -> {
                // Same row-by-row placement, with 5-5-5-4-4 cells per row for 23 views.
                val widths = listOf(5, 5, 5, 4, 4)
                val childHeight = (b - t - (g * (widths.size - 1))) / widths.size
                var top = t
                var index = 0
                for (widthVal in widths) {
                    val childWidth = (r - l - (g * (widthVal - 1))) / widthVal
                    repeat(widthVal) { i ->
                        val left = cellStart(childWidth, g, i, l)
                        imageViews.getOrNull(index)?.layout(
                            left,
                            top,
                            left + childWidth,
                            top + childHeight
                        )
                        index++
                    }
                    top += childHeight + g
                }
            }

            3 -> {
                val columns = 6
                // Six rows holding 5 + 4 + 4 + 4 + 4 + 3 = 24 views. Every row gets the same
                // childHeight from cellSize, while widths still depend on each row's count.
                val rows = listOf(5, 4, 4, 4, 4, 3)
                val childHeight = cellSize(5, g, b - t, columns)
                var top = t
                var index = 0
                for (colVal in rows) {
                    val childWidth = (r - l - (g * (colVal - 1))) / colVal
                    repeat(colVal) { i ->
                        val left = cellStart(childWidth, g, i, l)
                        imageViews.getOrNull(index)?.layout(
                            left,
                            top,
                            left + childWidth,
                            top + childHeight
                        )
                        index++
                    }
                    top += childHeight + g
                }
            }

            4 -> {
                val columns = 6
                // Six rows with 5-5-4-4-3-3 cells, also 24 views, placed exactly as in preset 3.
                val rows = listOf(5, 5, 4, 4, 3, 3)
                val childHeight = cellSize(5, g, b - t, columns)
                var top = t
                var index = 0
                for (colVal in rows) {
                    val childWidth = (r - l - (g * (colVal - 1))) / colVal
                    repeat(colVal) { i ->
                        val left = cellStart(childWidth, g, i, l)
                        imageViews.getOrNull(index)?.layout(
                            left,
                            top,
                            left + childWidth,
                            top + childHeight
                        )
                        index++
                    }
                    top += childHeight + g
                }
            }

            5 -> {
                val columns = 4
                val rows = 6
                // A uniform 4 by 6 grid of 24 cells; both cell sizes come from cellSize with the
                // gap, the full extent and the count along that axis.
                val childWidth = cellSize(g, 3, r - l, columns)
                val childHeight = cellSize(g, 5, b - t, rows)

                for (row in 0 until rows) {
                    val top = cellStart(childHeight, g, row, t)

                    for (col in 0 until columns) {
                        val left = cellStart(childWidth, g, col, l)
                        // Row-major index: row 2, column 3 gives 2 * 4 + 3 = 11.
                        val index = row * columns + col
                        imageViews.getOrNull(index)?.let {
                            it.layout(left, top, left + childWidth, top + childHeight)
                        }
                    }
                }

            }

            6 -> {
                // A 5 by 5 grid of 25 cells. Four gaps sit between five columns, so with r - l =
                // 1000 and g = 10 each cell is (1000 - 40) / 5 = 192 wide.
                val childWidth = (r - l - g * 4) / 5
                val childHeight = cellSpan(b, t, g * 4, 5)

                for (index in 0 until 25) {
                    // Splits the flat index into grid coordinates: index 13 lands in row 2, column
                    // 3.
                    val row = index / 5
                    val col = index % 5
                    val left = cellStart(childWidth, g, col, l)
                    val top = cellStart(childHeight, g, row, t)

                    imageViews.getOrNull(index)?.layout(
                        left,
                        top,
                        left + childWidth,
                        top + childHeight
                    )
                }
            }

            7 -> {
                val childIndex = 0
                // Two full-width views stacked with one gap. The lower view runs to b, so it
                // absorbs the rounding remainder: with t = 0, b = 1001 and g = 10, the views span
                // 0..495 and 505..1001.
                val childHeight = (b - t - g) / 2
                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    t,
                    r,
                    t + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l,
                    t + childHeight + g,
                    r,
                    b
                )
            }

            8 -> {
                // Side-by-side halves with one gap; the right view ends at r, so any odd leftover
                // pixel goes to it.
                val childWidth = (r - l - g) / 2
                val childIndex = 0

                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    t,
                    l + childWidth,
                    b
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l + childWidth + g,
                    t,
                    r,
                    b
                )
            }

            9 -> {
                // Both views share a column covering the left 80 percent of the width (800 of
                // 1000), stacked with cellSpan heights and a gap. The right 20 percent stays
                // empty.
                val childWidth = ((r - l) * 0.80f).toInt()
                val childHeight = cellSpan(b, t, g, 2)
                val leftOfSmall = l + childWidth
                val childIndex = 0
                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    t,
                    leftOfSmall,
                    childHeight + t
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l,
                    childHeight + t + g,
                    leftOfSmall,
                    childHeight + childHeight + t + g
                )
            }

            10 -> {
                // Diagonal pair: view 0 takes the top-right quarter and view 1 the bottom-left
                // quarter, so the other two quarters stay empty.
                val childWidth = (r - l - g) / 2
                val childHeight = cellSpan(b, t, g, 2)
                val childIndex = 0
                imageViews.getOrNull(childIndex)?.layout(
                    l + childWidth + g,
                    t,
                    r,
                    t + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l,
                    t + childHeight + g,
                    childWidth + l,
                    b
                )
            }

            11 -> {
                val childIndex = 0
                // This is the only branch that indexes directly, so the guard skips it entirely
                // unless at least two views exist.
                if (imageViews.size >= 2) {

                    (imageViews[childIndex] as ImageView).apply {
                        val top = t
                        val left = l
                        // Uses the size the view reported in its last measure pass, so the view
                        // keeps its own size and is pinned to the top-left corner.
                        layout(left, top, left + measuredWidth, top + measuredHeight)
                    }

                    (imageViews[childIndex + 1] as ImageView).apply {
                        // Anchors the second view's measured box to the bottom-right corner by
                        // subtracting its size from r and b.
                        val left = r - measuredWidth
                        val top = b - measuredHeight
                        layout(left, top, left + measuredWidth, top + measuredHeight)
                    }
                }
            }

            12 -> {
                val childIndex = 0
                val childHeight = cellSpan(b, t, g, 2)

                // A column 80 percent wide aligned to the right edge: with l = 0 and r = 1000,
                // both views start at 200 and end at 1000.
                val slopRightLeftSpace = ((0.8f) * (r - l)).toInt()
                val startOfSlopLeft = r - slopRightLeftSpace

                imageViews.getOrNull(childIndex)?.layout(
                    startOfSlopLeft,
                    t,
                    r,
                    t + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    startOfSlopLeft,
                    t + childHeight + g,
                    r,
                    t + childHeight + childHeight + g
                )
            }

            13 -> {
                val childIndex = 0
                // Two columns each 40 percent of the width, placed edge to edge without the gap.
                // With 1000 wide, the views span 0..400 and 400..800, leaving the right fifth
                // empty.
                val childWidth = (.40 * (r - l)).toInt()
                val childHeight = b - t

                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    t,
                    l + childWidth,
                    t + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l + childWidth,
                    t,
                    l + childWidth + childWidth,
                    t + childHeight
                )

            }

            14 -> {
                // A band 80 percent of the height holds two full-width rows. Each row is (band -
                // g) / 2 high, for example (800 - 10) / 2 = 395. The band's top comes from
                // cellSpanAlt, given the full height, the band height, 2 and t.
                val childHeight = (.80f * (b - t)).toInt()
                val height = (childHeight - g) / 2
                val top2 = cellSpanAlt(b - t, childHeight, 2, t)

                val childIndex = 0
                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    top2,
                    r,
                    top2 + height
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l,
                    top2 + height + g,
                    r,
                    top2 + height + g + height
                )

            }

            15 -> {
                // Side-by-side halves covering the bottom 80 percent: with b - t = 1000 the views
                // span from b - 800 down to b, leaving the top strip empty.
                val headerHeight = ((.80f) * (b - t)).toInt()
                val headerWidth = (r - l - g) / 2
                val headerRightToLeft = l + headerWidth
                val headerLeftToRight = l + headerWidth + g
                val headerTopToBottom = b - headerHeight
                val headerBottomToTop = b

                val childIndex = 0
                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    headerTopToBottom,
                    headerRightToLeft,
                    headerBottomToTop
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    headerLeftToRight,
                    headerTopToBottom,
                    headerLeftToRight + headerWidth,
                    headerBottomToTop
                )
            }

            16 -> {
                // Mirror of preset 15: the two halves cover the top 80 percent, from t to t + 80
                // percent of the height.
                val headerHeight = ((.80f) * (b - t)).toInt()
                val headerWidth = (r - l - g) / 2
                val headerRightToLeft = l + headerWidth
                val headerLeftToRight = l + headerWidth + g
                val headerBottomToTop = t + headerHeight

                val childIndex = 0
                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    t,
                    headerRightToLeft,
                    headerBottomToTop
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    headerLeftToRight,
                    t,
                    headerLeftToRight + headerWidth,
                    headerBottomToTop
                )
            }

            17 -> {
                val childIndex = 0
                val childWidth = (r - l - g) / 2
                val childHeight = cellSpan(b, t, g, 2)

                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    t,
                    l + childWidth,
                    t + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l + childWidth + g,
                    t + childHeight + g,
                    r,
                    b
                )
            }

            18 -> {
                val childIndex = 0
                // The float band keeps fractions until the final toInt. The top offset is only
                // half of what rounding lost, so the pair starts at or just below t. With b - t =
                // 1001 and g = 10, the band is 800.8, childHeight is 395, heightWithGap is 800 and
                // the offset is 0.
                val space = 0.80f * (b - t)
                val childHeight = ((space - g) / 2).toInt()
                val heightWithGap = (childHeight * 2) + g
                val top = t + ((space - heightWithGap) / 2).toInt()

                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    top,
                    r,
                    top + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l,
                    top + childHeight + g,
                    r,
                    top + childHeight + g + childHeight
                )
            }

            19 -> {
                val childIndex = 0
                val childHeight = (.80f * (b - t)).toInt()
                val childWidth = (r - l - g) / 2
                // The second view's left edge skips one half-width plus the gap. The
                // 80-percent-tall pair is placed vertically with cellSpanAlt, as in preset 14.
                val childWidth2 = childWidth + g
                val top = cellSpanAlt(b - t, childHeight, 2, t)

                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    top,
                    l + childWidth,
                    top + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l + childWidth2,
                    top,
                    l + childWidth2 + childWidth,
                    top + childHeight
                )
            }

            20 -> {
                val childIndex = 0
                // Two 40-percent columns pushed against the right edge: with l = 0 and r = 1000,
                // right1 = 600 and left1 = 200, giving 200..600 and 600..1000.
                val childWidth = (.40 * (r - l)).toInt()
                val childHeight = b - t

                val right1 = r - childWidth
                val left1 = right1 - childWidth

                imageViews.getOrNull(childIndex)?.layout(
                    left1,
                    t,
                    left1 + childWidth,
                    t + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    right1,
                    t,
                    right1 + childWidth,
                    t + childHeight
                )
            }

            21 -> {
                val childIndex = 0
                // Same band arithmetic as preset 18, but anchored to the bottom. bottomStart puts
                // the block's lower edge at b, and the second view stretches exactly to b.
                val space = 0.80f * (b - t)
                val childHeight = ((space - g) / 2).toInt()
                val heightWithGap = (childHeight * 2) + g

                val bottomStart = b - heightWithGap

                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    bottomStart,
                    r,
                    bottomStart + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l,
                    bottomStart + childHeight + g,
                    r,
                    b
                )
            }

            22 -> {
                val childIndex = 0
                // Three equal thirds with no gaps over the bottom 75 percent. The last view ends
                // at r, so it absorbs the width remainder: 1000 wide gives 333, 333 and 334.
                val childWidth = (r - l) / 3
                val top = b - (0.75f * (b - t)).toInt()

                imageViews.getOrNull(childIndex)?.layout(
                    l,
                    top,
                    l + childWidth,
                    b
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l + childWidth,
                    top,
                    l + childWidth + childWidth,
                    b
                )

                imageViews.getOrNull(childIndex + 2)?.layout(
                    l + childWidth + childWidth,
                    top,
                    r,
                    b
                )

            }

            23 -> {
                val childIndex = 0
                // The same diagonal as preset 10, with view 2 also filling the top-left quarter,
                // so only the bottom-right quarter stays empty.
                val childWidth = (r - l - g) / 2
                val childHeight = cellSpan(b, t, g, 2)

                imageViews.getOrNull(childIndex)?.layout(
                    l + childWidth + g,
                    t,
                    r,
                    t + childHeight
                )

                imageViews.getOrNull(childIndex + 1)?.layout(
                    l,
                    t + childHeight + g,
                    l + childWidth,
                    b
                )

                imageViews.getOrNull(childIndex + 2)?.layout(
                    l,
                    t,
                    childWidth + l,
                    childHeight + t
                )
            }

            24 -> {
                // Three stacked rows, each three quarters of the width (750 of 1000) and aligned
                // left. cellSize receives the gap, the two gaps between rows, the height and the
                // row count.
                val childWidth = (r - l) * 3 / 4
                val childHeight = cellSize(g, 2, b - t, 3)
                repeat(3) { idx ->
                    imageViews.getOrNull(idx)?.layout(
                        l,
                        cellStart(childHeight, g, idx, t),
                        l + childWidth,
                        cellStart(childHeight, g, idx, t) + childHeight
                    )
                }
            }
            25 -> {
                // Height is divided into four slots with three gaps. Slot 0 at the top stays empty
                // and the three views fill slots 1, 2 and 3.
                val childHeight = cellSize(g, 3, b - t, 4)

                imageViews.getOrNull(0)?.layout(
                    l,
                    t + childHeight + g,
                    r,
                    cellEnd(childHeight, 2, t, g)
                )

                val idx1Top = cellStart(childHeight, g, 2, t)
                // Bottom of the third slot: t plus three row heights and the two gaps between
                // them.
                val idx1Bottom = (2 * g) + (3 * childHeight + t)

                imageViews.getOrNull(1)?.layout(
                    l,
                    idx1Top,
                    r,
                    idx1Bottom
                )

                val idx3Top = cellStart(childHeight, g, 3, t)
                val idx3Bottom = b
                // The last view stretches to b, so it takes any remainder that cellSize left over.
                imageViews.getOrNull(2)?.layout(
                    l,
                    idx3Top,
                    r,
                    idx3Bottom
                )
            }

            26 -> {
                val childWidth = (r - l) / 3
                // Three gapless thirds along the top 75 percent of the height; the third view ends
                // at r.
                val childHeight = ((b - t) * 0.75f).toInt()

                imageViews.getOrNull(0)?.layout(
                    l,
                    t,
                    l + childWidth,
                    t + childHeight
                )

                imageViews.getOrNull(0 + 1)?.layout(
                    l + childWidth,
                    t,
                    l + childWidth + childWidth,
                    t + childHeight
                )

                imageViews.getOrNull(0 + 2)?.layout(
                    l + childWidth + childWidth,
                    t,
                    r,
                    t + childHeight
                )
            }

            27 -> {
                // Three full-height columns with gaps between them; the third column runs to r so
                // it takes the leftover width.
                val childWidth = cellSize(g, 2, r - l, 3)
                val idx1Left = l + childWidth + g
                val idx2Left = cellStart(childWidth, g, 2, l)

                imageViews.getOrNull(0)?.layout(
                    l,
                    t,
                    l + childWidth,
                    b
                )
                imageViews.getOrNull(1)?.layout(
                    idx1Left,
                    t,
                    cellEnd(childWidth, 2, l, g),
                    b
                )
                imageViews.getOrNull(2)?.layout(
                    idx2Left,
                    t,
                    r,
                    b
                )
            }

            28 -> {
                // Same four-slot split as preset 25, but the views fill slots 0, 1 and 2, leaving
                // the bottom slot empty.
                val childHeight = cellSize(g, 3, b - t, 4)

                imageViews.getOrNull(0)?.layout(
                    l,
                    t,
                    r,
                    t + childHeight
                )

                imageViews.getOrNull(1)?.layout(
                    l,
                    t + childHeight + g,
                    r,
                    cellEnd(childHeight, 2, t, g)
                )

                val idx2Top = cellStart(childHeight, g, 2, t)
                val idx2Bottom = (2 * g) + (3 * childHeight + t)
                imageViews.getOrNull(2)?.layout(
                    l,
                    idx2Top,
                    r,
                    idx2Bottom
                )
            }

            else -> {
                // Default layout: three stacked rows like preset 24, shifted right by a quarter.
                // With 1000 wide, the left edge is l + 250 and the width is 750, so the right edge
                // lands on r.
                val space = (r - l)
                val childWidth = space * 3 / 4
                val padding = space / 4
                val left = l + padding

                val childHeight = cellSize(g, 2, b - t, 3)
                repeat(3) { idx ->
                    imageViews.getOrNull(idx)?.layout(
                        left,
                        cellStart(childHeight, g, idx, t),
                        left + childWidth,
                        cellStart(childHeight, g, idx, t) + childHeight
                    )
                }


            }
        }
    }
}
