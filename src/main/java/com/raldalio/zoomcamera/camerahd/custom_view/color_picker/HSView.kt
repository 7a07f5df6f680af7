/*
 * Turns touches on a colour wheel into a hue and saturation, combines them with a brightness held
 * in the same hsv array, and reports each colour. setColor fills the array, touches rewrite hue
 * and saturation, and setValue rewrites brightness; the linked VView gets hue and saturation on
 * every change.
 */
package com.raldalio.zoomcamera.camerahd.custom_view.color_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callback.Callback
import slider.ValueHolder
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * Hue/saturation wheel of the colour picker: the angle is the hue, the distance from the centre
 * the saturation; the paired VView sets the value (brightness). Each change reports the colour.
 */
class HSView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), ValueHolder {
    /**
     * Hue, saturation, value; starts as white.
     */
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private val wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var onColorChange: (Int) -> Unit = {}
    private var valueView: VView? = null

    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        // Unlike a touch, setColor does not call the listener.
        valueView?.setHueSaturation(hsv[0], hsv[1])
        valueView?.setValue(hsv[2])
        invalidate()
    }

    fun setupWith(view: VView) {
        valueView = view
        view.setHueSaturation(hsv[0], hsv[1])
        view.setValue(hsv[2])
    }

    fun setOnColorChange(listener: (Any?) -> Unit) {
        onColorChange = { listener(it) }
    }

    override fun setValue(percent: Float) {
        hsv[2] = percent
        onColorChange(Color.HSVToColor(hsv))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Seven stops at 0, 60 … 360 degrees, so the sweep ends on the red it starts with.
        val colors = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        wheelPaint.shader = SweepGradient(width / 2f, height / 2f, colors, null)
        canvas.drawCircle(width / 2f, height / 2f, min(width, height) / 2f, wheelPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        // atan2 gives -180..180 and SweepGradient also measures clockwise from the right; a touch
        // straight above the centre gives -90, mapped to 270.
        hsv[0] = ((Math.toDegrees(atan2(dy, dx).toDouble()) + 360) % 360).toFloat()
        // Distance over radius, clamped: in a 200 by 300 view the radius is 100, so a touch 50 px
        // out gives 0.5, and any touch outside gives 1.
        hsv[1] = (hypot(dx, dy) / (min(width, height) / 2f)).coerceIn(0f, 1f)
        valueView?.setHueSaturation(hsv[0], hsv[1])
        onColorChange(Color.HSVToColor(hsv))
        return true
    }
}
