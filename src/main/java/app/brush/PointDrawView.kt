/*
 * Wraps one PointF in a data class to hold a stroke point.
 */
package app.brush

import android.graphics.PointF

data class PointDrawView(
    val pointF: PointF
)
