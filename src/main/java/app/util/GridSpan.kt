package app.util

/** Size of one of [count] cells in [total] after [gaps] gaps of [gap]. */
fun gridSpan(gap: Int, gaps: Int, total: Int, count: Int): Int = (total - gap * gaps) / count
