package ai

/** End of the [count]-th cell of [size] from [origin], with [gap] between cells. */
fun cellEnd(size: Int, count: Int, origin: Int, gap: Int): Int = origin + count * size + (count - 1) * gap
