/*
 * Pairs a value with its position, giving data-class equality, hashing and destructuring.
 */
package app.util.collections

data class IndexedValue<out T>(val index: Int, val value: T)
