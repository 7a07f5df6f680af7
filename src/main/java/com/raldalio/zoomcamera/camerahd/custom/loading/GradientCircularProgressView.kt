/*
 * Draws a circular progress ring: a full grey track circle with a round-capped arc over it whose
 * sweep follows a percentage. The stroke width is read from styled attributes at construction and
 * applied to both paints; setProgress clamps the value and invalidates so onDraw redraws.
 */
package com.raldalio.zoomcamera.camerahd.custom.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withRotation
import com.raldalio.zoomcamera.camerahd.R
import androidx.core.content.ContextCompat

class GradientCircularProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Percentage from 0 to 100, kept in range by setProgress.
     */
    private var progress = 0
    private var strokeWidth = 20f
    private val arcBounds = RectF()

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#D4D0D9")
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.GradientCircularProgressView, 0, 0).apply {
            // Index 0 of the styleable array supplies the stroke width, defaulting to 20 pixels
            // when absent.
            strokeWidth = getDimension(0, 20f)
            recycle()
        }
        progressPaint.strokeWidth = strokeWidth
        trackPaint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width
        val viewHeight = height

        // Side of the square holding the ring, taken from the top-left corner.
        val radius = minOf(viewWidth, viewHeight)

        // Insetting by half the stroke keeps it inside the square; a 300×200 view with stroke 20
        // gets bounds 10,10,190,190.
        val left = strokeWidth / 2
        val top = strokeWidth / 2
        val right = radius - strokeWidth / 2
        val bottom = radius - strokeWidth / 2

        arcBounds.set(left, top, right, bottom)
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)

        val startColor = ContextCompat.getColor(
            context,
            R.color.primary
        )

        val gradientColors =
            intArrayOf(startColor, startColor, startColor)
        val gradientPositions = floatArrayOf(0f, 0.5f, 1f)
        val gradient =
            SweepGradient(width / 2f, height / 2f, gradientColors, gradientPositions)

        progressPaint.shader = gradient

        // Start the progress arc at the top of the circle
        canvas.withRotation(-90f, arcBounds.centerX(), arcBounds.centerY()) {
            // Progress 25 gives 0.25 × 360 = 90 degrees of sweep.
            drawArc(arcBounds, 0f, progress / 100f * 360f, false, progressPaint)
        }
    }

    fun setProgress(progress: Int) {
        // Clamps input, so 150 becomes 100; invalidate schedules onDraw.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }
}
