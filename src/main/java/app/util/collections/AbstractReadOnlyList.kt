/*
 * Supplies read-only lists with element search, iterators, sublist views and value-based equality.
 * equals and hashCode follow the List contract, comparing elements in order and hashing as 31 * h
 * + element hash from 1, so such a list equals any List holding the same elements.
 */
package app.util.collections

abstract class AbstractReadOnlyList<out E> : AbstractCollectionBase<E>(), List<E> {
    override fun indexOf(element: @UnsafeVariance E): Int {
        val iterator = iterator()
        var index = 0
        while (iterator.hasNext()) {
            if (iterator.next() == element)
                return index
            index++
        }
        return -1
    }

    override fun lastIndexOf(element: @UnsafeVariance E): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element)
                // After previous(), nextIndex() is the index of the element just returned.
                return iterator.nextIndex()
        }
        return -1
    }

    override fun iterator() = ReadOnlyIterator(this)

    override fun listIterator() = listIterator(0)

    override fun listIterator(index: Int) = ReadOnlyListIterator(this, index)

    /**
     * Returns a view that reads through to this list rather than a copy.
     */
    override fun subList(fromIndex: Int, toIndex: Int): AbstractReadOnlyList<E> = SubList(this, fromIndex, toIndex)

    /**
     * Final so subclasses cannot break List-compatible equality.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this)
            return true

        if (other !is List<*>)
            return false

        if (size != other.size)
            return false

        val otherIterator = other.iterator()
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (iterator.next() != otherIterator.next())
                return false
        }
        return true
    }

    final override fun hashCode(): Int {
        var hashCode = 1
        iterator().forEach {
            hashCode = (31 * hashCode + (it?.hashCode() ?: 0))
        }
        return hashCode
    }
}
