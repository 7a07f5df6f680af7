/*
 * Draws one line through the view's centre, turned by a supplied angle and stroked in a settable
 * colour. Each setter stores its value and calls invalidate, and onDraw then translates to the
 * centre, rotates and strokes the line.
 */
package com.raldalio.zoomcamera.camerahd.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class GyroscopeLineHorizontalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 1 * resources.displayMetrics.density
    }

    private var angle = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f

        val saveCount = canvas.save()
        canvas.translate(cx, cy)
        try {

            canvas.rotate(angle)

            // The line runs half the canvas height above and below the centre.
            val lineHeight = canvas.height / 2f
            canvas.drawLine(0f, -lineHeight, 0f, lineHeight, paint)

        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setRotationAngle(angle: Float) {
        this@GyroscopeLineHorizontalView.angle = -angle
        invalidate()
    }

}
