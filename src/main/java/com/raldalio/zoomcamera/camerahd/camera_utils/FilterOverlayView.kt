/*
 * Draws a translucent full-view rectangle tinted by an optional ColorMatrix over whatever lies
 * beneath it. setFilter stores the matrix, installs it as the paint's color filter and triggers a
 * redraw; a null matrix leaves the view empty.
 */
package com.raldalio.zoomcamera.camerahd.camera_utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class FilterOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(
    context, attrs
) {
    private val paint = Paint()
    private var colorMatrix: ColorMatrix? = null

    init {
        paint.alpha = 102  // 0.4 * 255 = ~102
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (colorMatrix != null) {
            // The color filter transforms the paint's own colour, not the pixels underneath, so
            // this rectangle is a flat tint at alpha 102.
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }

    fun setFilter(matrix: ColorMatrix?) {
        this.colorMatrix = matrix
        paint.setColorFilter(if (matrix != null) ColorMatrixColorFilter(matrix) else null)
        invalidate()
    }
}
