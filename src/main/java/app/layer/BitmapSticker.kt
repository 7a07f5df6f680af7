/*
 * Draws a bitmap sticker layer that can be recoloured. setConfig applies opacity, and then does
 * one of two things: it sets a solid-colour SRC_IN filter on the paint, or, when an overlay bitmap
 * is given, it bakes the sticker and the overlay into tintedBitmap once. onDraw draws whichever
 * form exists into bounds, which matches the source bitmap's pixel size. newInstance and copy2
 * clone the pixels, id, matrix and config.
 */
package app.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.createBitmap
import app.config.DrawConfig
import app.editor.layer.BaseComponent

class BitmapSticker(val drawBitmap: Bitmap, id: String = System.currentTimeMillis().toString()) :
    BaseComponent(id) {

    private var tintedBitmap: Bitmap? = null
    private val bounds = RectF()
    private val bitmapPaint = Paint()
    private var config: DrawConfig = DrawConfig()
    private val maskPaint = Paint()

    init {
        bounds.set(0f, 0f, width, height)
    }

    override fun onDraw(canvas: Canvas) {
        // The tinted copy already carries the opacity and the overlay, so it is drawn without a
        // paint.
        tintedBitmap?.let {
            canvas.drawBitmap(it, null, bounds, null)
        } ?: run {
            canvas.drawBitmap(drawBitmap, null, bounds, bitmapPaint)
        }
    }

    override val width: Float get() = drawBitmap.width.toFloat()
    override val height: Float get() = drawBitmap.height.toFloat()
    override fun copy2(context: Context) = newInstance(context)

    override fun newInstance(context: Context): BitmapSticker {
        val copy = drawBitmap.copy(drawBitmap.config!!, false)
        return BitmapSticker(copy, id).apply {
            matrix.set(this@BitmapSticker.matrix)
            setConfig(this@BitmapSticker.config)
        }
    }


    fun setConfig(config: DrawConfig) {
        this.config = config
        val color = config.color
        val opacity = config.opacity
        bitmapPaint.alpha = opacity
        val bitmapOverlay = config.bitmapOverlay
        if (bitmapOverlay == null) {
            tintedBitmap = null
            bitmapPaint.colorFilter = if (color != null) {
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            } else {
                null
            }
            return
        }

        bitmapPaint.colorFilter = null
        maskPaint.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            shader = BitmapShader(bitmapOverlay, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // SRC_ATOP paints the overlay only where the sticker already has pixels and keeps the
        // sticker's alpha. The shader is not scaled, so the overlay sits at its own pixel size
        // from the top-left, and CLAMP repeats its edge pixels beyond that. The opacity from
        // bitmapPaint is baked in here.
        tintedBitmap = drawBitmap.let {
            createBitmap(
                it.width, it.height
            )
        }.also {
            val c = Canvas(it)
            c.drawBitmap(drawBitmap, null, bounds, bitmapPaint)
            c.drawRect(bounds, maskPaint)
        }
    }
}
