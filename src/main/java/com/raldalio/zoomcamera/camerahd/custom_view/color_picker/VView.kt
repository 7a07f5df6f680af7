/*
 * A horizontal slider that picks the brightness (HSV value) for a fixed hue and saturation, over a
 * gradient from black to the full-brightness colour. The thumb's x position maps linearly to
 * hsv[2] in 0..1 across trackRect. onSizeChanged builds the track, thumb geometry and shader, and
 * must run before positions mean anything. Touches move the thumb and report the new value through
 * valueListener, while setValue positions it from outside without calling the listener.
 */
package com.raldalio.zoomcamera.camerahd.custom_view.color_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callback.Callback
import androidx.core.content.ContextCompat
import com.raldalio.zoomcamera.camerahd.R
import slider.ValueHolder

class VView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs),
    ValueHolder {
    private val borderWidth = dp(1.0f)
    private val cornerRadius = dp(8.0f)
    /**
     * Zero until onSizeChanged sets it to 31.25% of the view height.
     */
    private var thumbSize = 0f
    private var thumbX = dp(20.0f)
    private var trackPadding = 0f
    private val topIndicator: Drawable? = ContextCompat.getDrawable(context, R.drawable.circle_color)
    /**
     * Bounds for both indicators are set only in layoutThumbs.
     */
    private val bottomIndicator: Drawable? = ContextCompat.getDrawable(context, R.drawable.circle_color)
    private val borderPaint = Paint().apply { color = Color.WHITE }
    private var trackRect = RectF()
    private val knobPaint =
        Paint().apply { color = Color.WHITE }
    private val knobDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_controller_paint)
    private val gradientPaint = Paint()
    /**
     * Current colour, where only index 2 (value) follows the thumb.
     */
    private val hsv = floatArrayOf(200f, 1f, 1f) // H, S, V
    /**
     * Keeps value at 1 so the gradient's right end stays at full brightness whatever the thumb
     * position.
     */
    private val baseHsv = floatArrayOf(200f, 1f, 1f)

    var valueListener: Callback = Callback { }
    /**
     * Expects percent in 0..1. Before layout trackRect is empty, so thumbX becomes 0, but
     * onSizeChanged recomputes it from hsv[2]. For example, 0.5 with left 10 and width 200 gives
     * thumbX 110.
     */
    override fun setValue(percent: Float) {
        hsv[2] = percent
        val trackWidth = trackRect.width()
        val newX = percent * trackWidth + trackRect.left
        thumbX = newX
        layoutThumbs()
        invalidate()
    }

    fun setOnValueChange(onValueChange: Callback) {
        this.valueListener = onValueChange
    }

    /**
     * Hue and saturation go into both arrays and the shader is rebuilt, while the current value is
     * left unchanged.
     */
    fun setHueSaturation(hue: Float, sat: Float) {
        hsv[0] = hue
        hsv[1] = sat
        baseHsv[0] = hue
        baseHsv[1] = sat
        setupShader(trackRect)
        invalidate()
    }

    private fun setupShader(rect: RectF) {
        val baseColor = Color.HSVToColor(baseHsv)
        // Runs left to right along the top edge. CLAMP holds the end colours beyond the track.
        val shader = LinearGradient(
            rect.left, rect.top, rect.right, rect.top, Color.BLACK, baseColor, Shader.TileMode.CLAMP
        )
        gradientPaint.shader = shader
    }

    /**
     * Centres both indicators on thumbX, one in the top band of height thumbSize and one in the
     * bottom band.
     */
    fun layoutThumbs() {
        topIndicator?.setBounds(
            (thumbX - thumbSize / 2).toInt(),
            0,
            (thumbX + thumbSize / 2).toInt(),
            thumbSize.toInt()
        )
        bottomIndicator?.setBounds(
            (thumbX - thumbSize / 2).toInt(),
            (measuredHeight - thumbSize).toInt(),
            (thumbX + thumbSize / 2).toInt(),
            measuredHeight
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The white rectangle, grown by borderWidth on each side, shows as a border around the
        // gradient drawn over it.
        canvas.drawRoundRect(
            trackRect.left - borderWidth,
            trackRect.top - borderWidth,
            trackRect.right + borderWidth,
            trackRect.bottom + borderWidth,
            cornerRadius,
            cornerRadius,
            borderPaint
        )
        // Gradient fill
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, gradientPaint)
        // The knob is a square the height of the track, centred vertically on thumbX.
        knobDrawable?.run {
            val size = trackRect.height()
            val centerY = measuredHeight / 2f
            setBounds(
                (thumbX - size / 2).toInt(),
                (centerY - size / 2).toInt(),
                (thumbX + size / 2).toInt(),
                (centerY + size / 2).toInt()
            )
            draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With h = 64 and density 1, thumbSize is 20 and trackPadding 8, so the track spans y
        // 9..55 and x 10..w-10.
        thumbSize = h * 0.3125f
        trackPadding = thumbSize * 0.4f
        trackRect = RectF(
            thumbSize / 2,
            borderWidth + trackPadding,
            w - thumbSize / 2,
            h - borderWidth - trackPadding
        )
        // Restores the thumb from the stored value after a resize.
        thumbX = trackRect.left + trackRect.width() * hsv[2]
        layoutThumbs()
        setupShader(trackRect)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Only down and move are handled. Up and cancel fall through to the default handling.
        if (e == null || (e.action != MotionEvent.ACTION_DOWN && e.action != MotionEvent.ACTION_MOVE)) {
            return super.onTouchEvent(e)
        }
        when {
            // Touches past either end are clamped to the track edge, keeping the value within
            // 0..1.
            e.x < trackRect.left -> moveThumbTo(trackRect.left)
            e.x > trackRect.right -> moveThumbTo(trackRect.right)
            e.x >= trackRect.left && e.x <= trackRect.right -> moveThumbTo(e.x)
        }
        invalidate()
        return true
    }

    fun moveThumbTo(x: Float) {
        thumbX = x
        layoutThumbs()

        // Position within the track mapped to 0..1, inverse of setValue
        val colorPercent = ((x - trackRect.left) / trackRect.width())
        hsv[2] = colorPercent
        // Fires on every handled touch step.
        valueListener.invoke(hsv[2])
    }

    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
