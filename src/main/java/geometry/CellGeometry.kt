package geometry

/** Start of the cell at [cellPosition] from [startPadding]. */
fun cellPosition(cellThickness: Int, gapThickness: Int, cellPosition: Int, startPadding: Int): Int =
    startPadding + cellPosition * (cellThickness + gapThickness)

/** Size of one of [count] cells between [start] and [end] after [gaps]. */
fun cellSize(end: Int, start: Int, gaps: Int, count: Int): Int = (end - start - gaps) / count

/** Start of a child of [childSize] in the span [imageViewLeft] from [imageViewTop], the free space divided by [innerAlignment]. */
fun alignOffset(imageViewLeft: Int, childSize: Int, innerAlignment: Int, imageViewTop: Int): Int =
    imageViewTop + (imageViewLeft - childSize) / innerAlignment
