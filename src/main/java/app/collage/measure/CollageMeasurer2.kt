/*
 * Sizes the child image views of a DynamicPhotoLayout for one of several fixed collage
 * arrangements chosen by an integer layout type. collageMeasurer captures that type and returns a
 * function; each call takes the available width, height and gap in pixels and calls measure on
 * children read from parent.imageViews. Every size goes into an EXACTLY MeasureSpec, so each child
 * is measured at exactly the computed size. A child's position in imageViews decides which slot
 * size it gets, and slots past the end of the collection are skipped through getOrNull. Only
 * measurement happens here; nothing in this code places the children.
 */
package app.collage.measure

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.util.gridSpan
import app.views.PathBitmapView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/**
 * The returned lambda names the four arguments, in order: the layout whose children are measured,
 * the width and height in pixels to divide, and the gap in pixels between cells. The function
 * returns Unit, so its only effect is the measure calls it makes on the children.
 */
typealias CollageMeasurer2 =
    (DynamicPhotoLayout, Int, Int, Int) -> Unit

/**
 * The lambda captures layoutType, and the when runs again on every call, so one returned function
 * can be called on each measure pass with new sizes. Types 0 to 28 have their own branches and any
 * other value goes to else. Every division is Int division, so leftover pixels are dropped rather
 * than spread across cells, and a child that a branch does not reach keeps whatever measurement it
 * had before.
 */
fun collageMeasurer(layoutType: Int): CollageMeasurer2 =
    { parent: DynamicPhotoLayout, width: Int, height: Int, gap: Int ->
        when (layoutType) {
            // Each child gets the full width and one quarter of the height left after two gaps are
            // taken off.
            0 -> {
                // With width 1000, height 1200 and gap 10, each view is 1000 by (1200 - 20) / 4 =
                // 295.
                val viewHeight = (height - 2 * gap) / 4
                // forEach measures every child in the collection with the same spec, including any
                // past the fourth, and does nothing when the collection is empty.
                parent.imageViews.forEach { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Gives the same full-width rows as type 0, but takes three gaps off the height before
            // dividing by four.
            1 -> {
                // With height 1200 and gap 10: (1200 - 30) / 4 = 1170 / 4 = 292, and the half
                // pixel is lost to integer division.
                val viewHeight = (height - gap * 3) / 4
                parent.imageViews.forEach { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Indexes 0 and 1 get half-width cells and indexes 2 and 3 get full-width cells, all
            // at one third of the height. No child past index 3 is measured in this branch.
            2 -> {
                // With width 1000, height 1200 and gap 10, the height is (1200 - 20) / 3 = 393 and
                // the half width is (1000 - 10) / 2 = 495.
                val topHeight = (height - 2 * gap) / 3
                val topWidth = (width - gap) / 2
                // first two views
                for (i in 0 until 2) {
                    // getOrNull returns null for an index past the end, so a layout with fewer
                    // children skips the missing slots instead of throwing.
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                topWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(topHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
                // last two views
                for (i in 2 until 4) {
                    // These two get the whole width unchanged, because no gap is subtracted within
                    // a single-view row.
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(topHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Index 0 and index 3 span the full width, with the half-width pair at indexes 1 and 2
            // between them. All four use the same third-of-height value.
            3 -> {
                val topHeight = (height - 2 * gap) / 3
                val middleWidth = (width - gap) / 2
                // If imageViews is empty, nothing in this branch is measured.
                parent.imageViews.getOrNull(0)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(topHeight, View.MeasureSpec.EXACTLY)
                    )
                }
                // middle two views
                for (i in 1 until 3) {
                    // Each of the two middle views gets (width - gap) / 2, for example 495 when
                    // width is 1000 and gap is 10.
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                middleWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(topHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
                // The fourth child is measured like the first, at full width and the shared
                // height.
                parent.imageViews.getOrNull(3)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(topHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Four columns side by side at full height. Children past the fourth are still
            // measured at the column width.
            4 -> {
                // With width 1000 and gap 10: (1000 - 30) / 4 = 970 / 4 = 242.
                val viewWidth = (width - gap * 3) / 4
                parent.imageViews.forEach { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Every child gets one uniform cell: half the width and half the height, each less one
            // gap.
            5 -> {
                val viewWidth = (width - gap) / 2
                // With width 1000, height 1200 and gap 10, each cell is 495 by 595.
                val viewHeight = (height - gap) / 2
                parent.imageViews.forEach { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Indexes 0 and 1 are full-width rows, then indexes 2 and 3 share a row as half-width
            // cells. All four get the same third-of-height value.
            6 -> {
                val viewHeight = (height - 2 * gap) / 3
                // With width 1000 and gap 10, the side cells are (1000 - 10) / 2 = 495 wide, and
                // with height 1200 every row is 393 high.
                val sideWidth = (width - gap) / 2
                parent.imageViews.getOrNull(0)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                    )
                }
                parent.imageViews.getOrNull(1)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                    )
                }
                // The loop stops at index 3, so a fifth child is not measured in this branch.
                for (i in 2 until 4) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                sideWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Only the first child is measured, and only when it is a PathBitmapView. Otherwise
            // the as? cast yields null and nothing is measured. The gap plays no part here.
            7 -> {
                // Single full view
                (parent.imageViews.firstOrNull() as? PathBitmapView)?.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }

            8 -> {
                // 2x2 grid
                val cellWidth = (width - gap) / 2
                // For the same inputs this gives the same cell sizes as type 5: 495 by 595 for
                // width 1000, height 1200 and gap 10.
                val cellHeight = (height - gap) / 2
                // As in type 5, every child is measured, however many there are.
                parent.imageViews.forEach { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Multiplying by 0.25f and calling toInt truncates, so width 1000 gives 250 and width
            // 1003 gives 250.75, cut to 250.
            9 -> {
                // Two quarter-width columns, then two stacked views
                val mainWidth = (width * 0.25f).toInt()

                // First view: quarter width, full height
                parent.imageViews.getOrNull(0)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(mainWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                }

                // Second view: quarter width, full height
                parent.imageViews.getOrNull(1)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(mainWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                }

                // This is the width left after the two quarter columns and two gaps: 1000 - 250 -
                // 250 - 20 = 480. Because it comes from subtraction rather than division, the
                // pixels that truncation drops from mainWidth end up here.
                val sideWidth = width - mainWidth - mainWidth - gap * 2

                // Last two views share the remaining width and split the height
                val bottomHeight = (height - gap) / 2
                // With height 1200 and gap 10, bottomHeight is (1200 - 10) / 2 = 595, so indexes 2
                // and 3 are each measured at 480 by 595.
                for (i in 2 until 4) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(sideWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(bottomHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // With width 1000, height 1200 and gap 10, the row height is (1200 - 20) / 3 = 393 and
            // the third width is (1000 - 20) / 3 = 326. Because 980 / 3 truncates, two pixels of
            // the row go unassigned.
            10 -> {
                // Three small views, then two full-width views
                val rowHeight = (height - gap * 2) / 3
                val thirdWidth = (width - gap * 2) / 3

                // First three views
                for (i in 0 until 3) {
                    // Indexes 0 to 2 get the third width. If there are fewer children, the missing
                    // slots are skipped.
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                thirdWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Next two views (full width)
                for (i in 3 until 5) {
                    // Indexes 3 and 4 take the whole width. A sixth child or any later one is not
                    // measured.
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // The order is reversed from type 10: full-width rows at indexes 0 and 1, then
            // third-width cells at indexes 2 to 4, with the same row height throughout.
            11 -> {
                // Two full-width views, then three small ones
                val rowHeight = (height - gap * 2) / 3
                val thirdWidth = (width - gap * 2) / 3

                // First two views (full width)
                for (i in 0 until 2) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Last three small views
                for (i in 2 until 5) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                thirdWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // At most five children are measured: index 0 and index 4 at full width, indexes 1 to
            // 3 in thirds.
            12 -> {
                // Symmetrical 3 rows: 1+3+1
                val rowHeight = (height - gap * 2) / 3
                val thirdWidth = (width - gap * 2) / 3

                // Top (full width)
                parent.imageViews.getOrNull(0)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }

                // Middle (3 views)
                for (i in 1 until 4) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                thirdWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Bottom (full width)
                parent.imageViews.getOrNull(4)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Index 0 spans the width. Indexes 1 to 6 all get the third width and the same row
            // height, so with width 1000, height 1200 and gap 10 each is 326 by 393.
            13 -> {
                // Hero top + 6 grid
                val rowHeight = (height - gap * 2) / 3
                val thirdWidth = (width - gap * 2) / 3

                // Hero top
                parent.imageViews.getOrNull(0)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }

                // Bottom 6 views
                for (i in 1 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                thirdWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Indexes 0 to 2 are measured in thirds and indexes 3 to 6 in halves, every one at the
            // single row height.
            14 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val thirdWidth = (width - gap * 2) / 3
                // With width 1000 and gap 10, the half width is 495 and the third width from the
                // line above is 326.
                val halfWidth = (width - gap) / 2

                // Top row (3 views)
                for (i in 0 until 3) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                thirdWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Remaining 4 views (half width)
                for (i in 3 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(halfWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // topHeight and middleHeight use the same formula, so every view in this branch gets
            // the same height, and the bottom four are measured with middleHeight.
            15 -> {
                // 7-view complex
                val topHeight = (height - gap * 2) / 3
                val middleHeight = (height - gap * 2) / 3
                // This is the only width in the branch taken from gridSpan; the others are
                // computed inline from width and gap.
                val bottomWidth = gridSpan(gap, 3, width, 4)
                // The middle pair at indexes 1 and 2 each get (1000 - 10) / 2 = 495 when width is
                // 1000 and gap is 10.
                val middleWidth = (width - gap) / 2

                // Hero top
                parent.imageViews.getOrNull(0)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(topHeight, View.MeasureSpec.EXACTLY)
                    )
                }

                // Middle pair
                for (i in 1 until 3) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                middleWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                middleHeight,
                                View.MeasureSpec.EXACTLY
                            )
                        )
                    }
                }

                // Bottom 4 views
                for (i in 3 until 7) {
                    // Indexes 3 to 6 all get the gridSpan width; slots past the end of imageViews
                    // are skipped.
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                bottomWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                middleHeight,
                                View.MeasureSpec.EXACTLY
                            )
                        )
                    }
                }
            }

            // Index 0 gets the full width, indexes 1 to 4 the gridSpan width, and indexes 5 and 6
            // the half width, all at one row height.
            16 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val bottomWidth = gridSpan(gap, 3, width, 4)
                // Half width, 495 for width 1000 and gap 10; in this branch it applies only to
                // indexes 5 and 6.
                val topWidth = (width - gap) / 2

                // Hero top
                parent.imageViews.getOrNull(0)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }

                // Middle row (4 views)
                for (i in 1 until 5) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                bottomWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Bottom pair
                for (i in 5 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(topWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Indexes 0 to 3 get the gridSpan width, index 4 the full width, and indexes 5 and 6
            // the half width.
            17 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val topWidth = gridSpan(gap, 3, width, 4)
                // With width 1000 and gap 10 this is 495, used for indexes 5 and 6.
                val bottomWidth = (width - gap) / 2

                // Top row (4 views)
                for (i in 0 until 4) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(topWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Full-width view
                parent.imageViews.getOrNull(4)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }

                // Last pair
                for (i in 5 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                bottomWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Indexes 0 to 3 all use the half width topWidth, two per row, and indexes 4 to 6 take
            // thirds.
            18 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val topWidth = (width - gap) / 2
                // With width 1000 and gap 10, the bottom thirds are 326 wide and the upper halves
                // 495.
                val bottomWidth = (width - gap * 2) / 3

                // Top pair
                for (i in 0 until 2) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(topWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Middle row (2 views)
                for (i in 2 until 4) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(topWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Bottom row (3 views)
                for (i in 4 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                bottomWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Indexes 0 to 5 all use the third width bottomWidth, three per row, and index 6 alone
            // spans the width.
            19 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val bottomWidth = (width - gap * 2) / 3

                // Top row (3 views)
                for (i in 0 until 3) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(bottomWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Middle row (3 views)
                for (i in 3 until 6) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(bottomWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Last view
                parent.imageViews.getOrNull(6)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Widths go half, third, half: indexes 0 and 1 and indexes 5 and 6 use topWidth, and
            // indexes 2 to 4 use bottomWidth.
            20 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val topWidth = (width - gap) / 2
                val bottomWidth = (width - gap * 2) / 3

                // Top pair
                for (i in 0 until 2) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(topWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Middle row (3 views)
                for (i in 2 until 5) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(bottomWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Bottom pair
                for (i in 5 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(topWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Indexes 0 and 1 get the half width, index 2 the full width, and indexes 3 to 6 the
            // gridSpan width.
            21 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val topWidth = (width - gap) / 2
                val bottomWidth = gridSpan(gap, 3, width, 4)

                // Top pair
                for (i in 0 until 2) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(topWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Hero middle
                parent.imageViews.getOrNull(2)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }

                // Bottom row (4 views)
                for (i in 3 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                bottomWidth,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Indexes 0 to 2 and 4 to 6 share the third width, and only index 3 is measured at the
            // full width.
            22 -> {
                // 7-view variation
                val rowHeight = (height - gap * 2) / 3
                val firstWidth = (width - gap * 2) / 3
                // The full width is used as is, with no gap taken off, because index 3 fills its
                // row alone.
                val secondWidth = width

                // Top row (3 views)
                for (i in 0 until 3) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(firstWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }

                // Hero middle
                parent.imageViews.getOrNull(3)?.let { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(secondWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                    )
                }

                // Bottom row (3 views)
                for (i in 4 until 7) {
                    parent.imageViews.getOrNull(i)?.let { view ->
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(firstWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY)
                        )
                    }
                }
            }

            // Every child gets a quarter column and a half row, 242 by 595 for width 1000, height
            // 1200 and gap 10.
            23 -> {
                // Four columns, two rows
                val viewWidth = (width - gap * 3) / 4
                val viewHeight = (height - gap) / 2

                // forEach measures every child at this one cell size, however many there are.
                parent.imageViews.forEach { view ->
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                    )
                }
            }

            // Only a first child that is an ImageView is measured. With width 1000, (1000 *
            // 0.7).toInt() gives 700; the height is passed through whole and the gap is not used.
            24 -> {
                // Single view at 70% of the width
                val targetWidth = (width * 0.7).toInt()
                (parent.imageViews.firstOrNull() as? ImageView)?.measure(
                    View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }

            // Types 25, 26 and 28 log the size at debug level under the tag HeartMeasure before
            // measuring. The measurement itself is the same as type 27.
            25 -> {
                // The log shows the width and height passed in, such as 1000x1200.
                Log.d("HeartMeasure", "Measuring view at ${width}x${height}")
                (parent.imageViews.firstOrNull() as? ImageView)?.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }

            26 -> {
                // Same debug log and full-size measure of an ImageView first child as type 25.
                Log.d("HeartMeasure", "Measuring view at ${width}x${height}")
                (parent.imageViews.firstOrNull() as? ImageView)?.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }

            // Like type 25 without the log. If the first child is not an ImageView, it is left
            // unmeasured.
            27 -> {
                (parent.imageViews.firstOrNull() as? ImageView)?.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }

            28 -> {
                // Same log and full-size measure as types 25 and 26.
                Log.d("HeartMeasure", "Measuring view at ${width}x${height}")
                (parent.imageViews.firstOrNull() as? ImageView)?.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }

            // Default measurement
            else -> {
                // Any type outside 0 to 28, including negative values, ends up here and gets the
                // same 70 percent width as type 24: 700 for width 1000.
                val targetWidth = (width * 0.7).toInt()
                (parent.imageViews.firstOrNull() as? ImageView)?.measure(
                    View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }
        }
    }
