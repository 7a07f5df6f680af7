/*
 * Seven fill kinds, IMAGE through TRANSPARENT, with no fields of their own.
 */
package app.layer

enum class FillType { IMAGE, COLOR, GRADIENT, PATTERN, BLUR, NONE, TRANSPARENT }
