package com.raldalio.zoomcamera.camerahd.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class GyroscopeLineVerticalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 1 * resources.displayMetrics.density // độ dày mặc định
        isAntiAlias = true
    }

    // góc xoay hiện tại, đơn vị: độ (degree)
    private var angle: Float = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f

        // bắt đầu xoay ở tâm
        val saveCount = canvas.save()
        // Translate first so rotate pivots on the view center; restoreToCount in finally undoes
        // both even if drawing throws.
        canvas.translate(cx, cy)
        try {
            // xoay theo angle (đơn vị độ)
            canvas.rotate(angle)

            // Half the canvas width each way from center, so the line spans canvas.width in total
            // before rotation.
            val halfLen = canvas.width / 2f
            canvas.drawLine(-halfLen, 0f, halfLen, 0f, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Đặt màu cho line
     */
    fun setLineColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * Đặt góc xoay theo độ, ví dụ 10f hoặc -90f
     */
    fun setRotationAngle(degrees: Float) {
        // Kept as given, not negated as in the horizontal view, so positive degrees rotate
        // clockwise.
        this@GyroscopeLineVerticalView.angle = degrees
        invalidate()
    }
}
