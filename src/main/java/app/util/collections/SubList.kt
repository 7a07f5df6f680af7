/*
 * Read-only window over an AbstractReadOnlyList from index from up to to, exclusive, reading
 * elements through the backing list instead of copying them.
 */
package app.util.collections

import java.util.RandomAccess

class SubList<out E>(
    private val list: AbstractReadOnlyList<E>,
    val from: Int,
    to: Int
) : AbstractReadOnlyList<E>(), RandomAccess {

    override val size: Int

    init {
        ListRangeChecks.checkRangeIndexes(from, to, list.size)
        size = to - from
    }

    override fun get(index: Int): E {
        ListRangeChecks.checkElementIndex(index, size)
        return list[from + index]
    }

    override fun subList(fromIndex: Int, toIndex: Int): AbstractReadOnlyList<E> {
        ListRangeChecks.checkRangeIndexes(fromIndex, toIndex, size)
        // Offsets into the backing list, so nesting stays one level deep: a sublist over 2 to 8
        // asked for 1 to 3 covers backing indexes 3 to 5.
        return SubList(list, fromIndex + from, toIndex + from)
    }
}
