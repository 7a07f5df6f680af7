/*
 * A plain width and height pair, used as a resolution item's type.
 */
package model

data class PhotoSize(val width: Int, val height: Int)
