/*
 * Orders Comparable values ascending for ASCENDING and descending for any other direction.
 */
package util.order

import java.util.Comparator

class SortOrderComparator(val direction: Int) : Comparator<Any> {

    object Order {
        const val ASCENDING = 0
        const val DESCENDING = 1
    }

    override fun compare(a: Any, b: Any): Int {
        return when (direction) {
            // Both arguments are cast to Comparable, so non-comparable or mismatched types throw
            // ClassCastException.
            Order.ASCENDING -> (a as Comparable<Any>).compareTo(b)
            else -> (b as Comparable<Any>).compareTo(a)
        }
    }

    override fun reversed(): Comparator<Any> {
        return when (direction) {
            // Returns the shared opposite instance rather than wrapping this comparator.
            Order.ASCENDING -> descending
            else -> ascending
        }
    }

    companion object {
        @JvmField
        val ascending: SortOrderComparator = SortOrderComparator(Order.ASCENDING)

        @JvmField
        val descending: SortOrderComparator = SortOrderComparator(Order.DESCENDING)
    }
}
