/*
 * Draws config.image scaled into a box. The width is widthValue, or 120dp when widthValue is null.
 * The height is heightValue only when both sizes are given; otherwise it is derived from the
 * image's aspect ratio. setConfig recomputes bounds because the height depends on the image.
 */
package app.layer

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import app.config.FrameConfig
import app.editor.layer.BaseComponent

class ImageSticker(
    private val widthValue: Float? = null,
    private val heightValue: Float? = null,
    id: String = System.currentTimeMillis().toString()
) :
    BaseComponent(id) {
    private val paint = Paint()
    private val bounds = RectF()
    private var config: FrameConfig = FrameConfig()


    init {
        bounds.set(0f, 0f, width, height)
    }

    override fun onDraw(canvas: Canvas) {
        config.image?.let { canvas.drawBitmap(it, null, bounds, paint) }
    }

    /**
     * For example, a width of 240 px and a 400×200 image give a height of 120. With no image the
     * height is 0.
     */
    override val height: Float
        get() = if (widthValue == null || heightValue == null) {
            config.image?.run {
                val w = this@ImageSticker.width
                (w * this.height) / this.width
            } ?: 0f
        } else {
            heightValue
        }

    override val width: Float
        get() = widthValue
            ?: TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics)

    /**
     * Both copies keep the id and matrix and reuse the same config object, which setConfig stores
     * without copying.
     */
    override fun newInstance(context: Context) =
        ImageSticker(widthValue, heightValue, id).apply {
            matrix.set(this@ImageSticker.matrix)
            setConfig(this@ImageSticker.config)
        }

    override fun copy2(context: Context) =
        ImageSticker(widthValue, heightValue, id).apply {
            matrix.set(this@ImageSticker.matrix)
            setConfig(this@ImageSticker.config)
        }

    fun setConfig(config: FrameConfig) {
        this.config = config
        val w = width
        val h = height
        bounds.set(0f, 0f, w, h)
        paint.alpha = config.opacity
    }
}
