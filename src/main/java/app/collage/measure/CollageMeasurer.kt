/*
 * Sets exact sizes on the image views of a collage layout for one of many fixed arrangements,
 * chosen by the index given at construction. The arguments arrive untyped and are cast to the
 * layout, width, height and spacing, so a wrong type throws ClassCastException. Cases 0 to 6 lay
 * views out in rows of fixed counts and measure them in list order, leaving views beyond the
 * counted total untouched. Every later case gives every view in the list the same size. Any index
 * not listed, including a negative one, gets the same sizes as case 25.
 */
package app.collage.measure

import android.view.View.MeasureSpec
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/**
 * Measures the image views of a collage layout; [layoutIndex] selects the layout.
 * Arguments: parent layout, width, height and spacing.
 */
class CollageMeasurer(@JvmField val layoutIndex: Int) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Unit {
        val layout = p1 as DynamicPhotoLayout
        val width = p2 as Int
        val height = p3 as Int
        val spacing = p4 as Int
        // Every size uses integer division or truncation toward zero, so the cells plus their
        // spacings can fall a few pixels short of the full width or height.
        when (layoutIndex) {
            0 -> {
                // Five rows of 6, 5, 5, 4 and 3 use 23 views. With width 1000, height 500 and
                // spacing 10, each row is (500 - 40) / 5 = 92 high, and a row of 6 gets cells
                // (1000 - 50) / 6 = 158 wide.
                val rows = listOf(6, 5, 5, 4, 3)
                val rowHeight = (height - (rows.size - 1) * spacing) / rows.size
                var index = 0
                rows.forEach { cols ->
                    val cellWidth = (width - (cols - 1) * spacing) / cols
                    repeat(cols) {
                        // With getOrNull, a layout may hold fewer views than the pattern counts;
                        // the missing cells are skipped instead of throwing, and the index still
                        // advances.
                        layout.imageViews.getOrNull(index++)?.measure(
                            MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            1 -> {
                // 24 views in five rows; the two rows of 4 get wider cells than the three rows of
                // 5.
                val rows = listOf(4, 5, 5, 5, 4)
                val rowHeight = (height - (rows.size - 1) * spacing) / rows.size
                var index = 0
                rows.forEach { cols ->
                    val cellWidth = (width - (cols - 1) * spacing) / cols
                    repeat(cols) {
                        layout.imageViews.getOrNull(index++)?.measure(
                            MeasureSpec.makeMeasureSpec(
                                cellWidth,
                                MeasureSpec.EXACTLY
                            ), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            2 -> {
                // 23 views, with the two shorter rows at the bottom.
                val rows = listOf(5, 5, 5, 4, 4)
                val rowHeight = (height - (rows.size - 1) * spacing) / rows.size
                var index = 0
                rows.forEach { cols ->
                    val cellWidth = (width - (cols - 1) * spacing) / cols
                    repeat(cols) {
                        layout.imageViews.getOrNull(index++)?.measure(
                            MeasureSpec.makeMeasureSpec(
                                cellWidth,
                                MeasureSpec.EXACTLY
                            ), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            3 -> {
                // The row height uses a fixed 6 rows and 5 spacings rather than the list size, so
                // the list below must keep six entries for the heights to add up. Height 1000 and
                // spacing 10 give 950 / 6 = 158.
                val rowHeight = (height - 5 * spacing) / 6
                // 5 + 4 + 4 + 4 + 4 + 3 = 24 views.
                val rows = listOf(5, 4, 4, 4, 4, 3)
                var index = 0
                rows.forEach { colsInRow ->
                    val cellWidth = (width - (colsInRow - 1) * spacing) / colsInRow
                    repeat(colsInRow) {
                        val view = layout.imageViews.getOrNull(index++)
                        view?.measure(
                            MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            4 -> {
                val rowHeight = (height - 5 * spacing) / 6
                // Also 24 views, with rows of equal count in pairs and the fixed six-row height
                // from above.
                val rows = listOf(5, 5, 4, 4, 3, 3)
                var index = 0
                rows.forEach { colsInRow ->
                    val cellWidth = (width - (colsInRow - 1) * spacing) / colsInRow
                    repeat(colsInRow) {
                        layout.imageViews.getOrNull(index++)?.measure(
                            MeasureSpec.makeMeasureSpec(
                                cellWidth, MeasureSpec.EXACTLY
                            ), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            5 -> {
                // A plain 4-by-6 grid: width 1000 and spacing 10 give cells 970 / 4 = 242 wide.
                // The index comes from repeat, so only the first 24 views are measured.
                val rowHeight = (height - spacing * 5) / 6
                val cols = 4
                val cellWidth = (width - spacing * 3) / cols

                repeat(24) { index ->
                    val view = layout.imageViews.getOrNull(index)
                    view?.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            6 -> {
                val columns = 5

                // A 5x5 grid with four spacings subtracted on each axis. With width 1000 and
                // spacing 10, each cell is 960 / 5 = 192 wide. Only the first 25 views are
                // measured.
                val cellWidth = (width - (columns - 1) * spacing) / columns
                val cellHeight = (height - (columns - 1) * spacing) / columns

                repeat(25) { index ->
                    val view = layout.imageViews.getOrNull(index)
                    view?.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            7 -> {
                val cellHeight = (height - spacing) / 2
                // From here on, every view in the list gets the same size: 80% of the width and
                // half the height after one spacing. Width 1000, height 1000 and spacing 10 give
                // 800 by 495, with the float product truncated.
                val cellWidth = (width * 0.8f).toInt()

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            8 -> {
                // Full width and half the height after one spacing.
                val cellHeight = (height - spacing) / 2
                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            9 -> {
                // Two side-by-side halves at full height: (1000 - 10) / 2 = 495 wide.
                val cellWidth = (width - spacing * 1) / 2

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    )
                }
            }

            10 -> {
                val cellHeight = (height - spacing) / 2
                // Same arithmetic as case 7.
                val cellWidth = (width * 0.8f).toInt()

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            11 -> {
                val columns = 2

                // A two-by-two cell on both axes; each view gets it, however many views the list
                // holds.
                var cellWidth = (width - spacing * (columns - 1)) / columns
                var cellHeight = (height - spacing * (columns - 1)) / columns

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            12 -> {
                // 60% of each axis, computed in double precision with no spacing taken off, so
                // 1000 gives 600.
                var cellWidth = (width * 0.6).toInt()
                var cellHeight = (height * 0.6).toInt()

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            13 -> {
                // 40% of the width at full height.
                var cellWidth = (width * 0.4).toInt()

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    )
                }
            }

            14 -> {
                val columns = 2
                // The 80% cut comes before the spacing is taken off. Height 1000 and spacing 10
                // give (800 - 10) / 2 = 395.
                val cellHeight = ((height * 0.8f).toInt() - spacing * (columns - 1)) / columns
                val cellWidth = width

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            15 -> {
                val columns = 2
                // The 80% height is not split, while the width is halved after one spacing: 1000
                // gives 800 high and 495 wide.
                val cellHeight = (height * 0.8f).toInt()
                var cellWidth = (width - spacing * (columns - 1)) / columns

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            16 -> {
                val columns = 2
                // Same numbers as case 15.
                val cellHeight = (height * 0.8f).toInt()
                var cellWidth = (width - spacing * (columns - 1)) / columns

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            17 -> {
                val columns = 2

                // Same numbers as case 11.
                var cellWidth = (width - spacing * (columns - 1)) / columns
                var cellHeight = (height - spacing * (columns - 1)) / columns

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            18 -> {
                val columns = 2

                // Same numbers as case 14, but the product is taken in double rather than float.
                val cellHeight = ((height * 0.8).toInt() - spacing * (columns - 1)) / columns
                val cellWidth = width

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            19 -> {
                val columns = 2
                // Same numbers as case 15.
                val cellHeight = (height * 0.8f).toInt()
                var cellWidth = (width - spacing * (columns - 1)) / columns

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            20 -> {
                // Same numbers as case 13.
                val cellWidth = (width * 0.4).toInt()
                val cellHeight = height
                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            21 -> {
                val columns = 2
                val cellHeight = ((height * 0.8).toInt() - spacing * (columns - 1)) / columns
                val cellWidth = width

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            22 -> {
                // A third of the width with no spacing taken off, and 75% of the height: 1000 by
                // 1000 gives 333 by 750.
                val cellWidth = width / 3
                var cellHeight = (height * 0.75f).toInt()

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            23 -> {
                // Same numbers as case 22.
                val cellWidth = width / 3
                var cellHeight = (height * 0.75f).toInt()

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            24 -> {
                // Half of each axis after one spacing, the same as case 11.
                val cellWidth = (width - spacing) / 2
                var cellHeight = (height - spacing) / 2

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            25 -> {
                val rows = 3
                val cols = 4
                // Width is three quarters of the full width, so 1000 gives 750. Height is split
                // into three after two spacings: (1000 - 20) / 3 = 326.
                val cellWidth = width * 3 / cols
                val cellHeight = (height - spacing * (rows - 1)) / rows

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            26 -> {
                val rows = 3
                val cellWidth = width
                // Four rows with three spacings taken off: (1000 - 30) / 4 = 242, at full width.
                val cellHeight = (height - spacing * (rows)) / (rows + 1)
                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            27 -> {
                val cols = 3
                // Three full-height columns: (1000 - 20) / 3 = 326 wide.
                val cellWidth = (width - spacing * (cols - 1)) / (cols)
                val cellHeight = height
                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            28 -> {
                val rows = 4
                val cols = 3
                val cellWidth = width
                // Three spacings over four rows, which gives the same height as case 26: (1000 -
                // 30) / 4 = 242.
                val cellHeight = (height - spacing * (cols)) / (rows)
                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }

            else -> {
                val rows = 3
                val cols = 4
                // Repeats case 25, so 1000 by 1000 with spacing 10 gives 750 by 326.
                val cellWidth = width * 3 / cols
                val cellHeight = (height - spacing * (rows - 1)) / rows

                layout.imageViews.forEach { view ->
                    view.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    )
                }
            }
        }
        return Unit
    }
}
