/*
 * Two source kinds: an image, or NONE when there is none.
 */
package app.layer

enum class ImageSourceType { IMAGE, NONE }
