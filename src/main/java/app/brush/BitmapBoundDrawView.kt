/*
 * Pairs an optional bitmap with bounds whose defaults start at Float extremes.
 */
package app.brush

import android.graphics.Bitmap

data class BitmapBoundDrawView(
    val bitmap: Bitmap? = null,
    val minX: Float = Float.MAX_VALUE,
    val minY: Float = Float.MAX_VALUE,
    val maxX: Float = Float.MIN_VALUE,
    val maxY: Float = Float.MIN_VALUE
)
