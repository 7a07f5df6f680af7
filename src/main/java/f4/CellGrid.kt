package f4

/** Start of cell [index] in a row of cells of [size] with [gap] between them, from [origin]. */
fun cellStart(size: Int, gap: Int, index: Int, origin: Int): Int = origin + index * (size + gap)

/** Size of one of [count] cells in [total] after [a] times [b] of gaps. */
fun cellSize(a: Int, b: Int, total: Int, count: Int): Int = (total - a * b) / count

/** Size of one of [count] cells between [start] and [end] after [gaps]. */
fun cellSpan(end: Int, start: Int, gaps: Int, count: Int): Int = (end - start - gaps) / count

/** Offset from [origin] of a child of [size] in [total], the free space divided by [parts]. */
fun cellSpanAlt(total: Int, size: Int, parts: Int, origin: Int): Int = origin + (total - size) / parts
