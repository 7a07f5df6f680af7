package app.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.config.DrawConfig
import app.editor.layer.BaseComponent

/**
 * # BitmapItem
 *
 * A custom [BaseComponent] implementation that draws a given [Bitmap] onto the canvas.
 *
 * @property drawBitmap Source bitmap to draw.
 * @property id Optional unique identifier (default is current time-based).
 */
class BitmapItem(
    private val drawBitmap: Bitmap,
    id: String = System.currentTimeMillis().toString()
) : BaseComponent(id) {

    /** Bounding box representing the bitmap area. */
    private val bounds = RectF()

    /** Paint object used for rendering bitmap pixels. */
    val paint: Paint = Paint()

    /** Drawing configuration passed on to copies. */
    private var config: DrawConfig = DrawConfig()

    /**
     * Size is the bitmap's pixel size, with no dp conversion.
     */
    override val height: Float get() = drawBitmap.height.toFloat()
    override val width: Float get() = drawBitmap.width.toFloat()

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(drawBitmap, null, bounds, paint)
    }

    /**
     * Returns a CopyBitmapItem holding an immutable copy of the pixels; this throws if the
     * bitmap's config is null.
     */
    override fun newInstance(context: Context): BitmapSticker {
        val newBitmap =
            drawBitmap.copy(drawBitmap.config!!, false)

        return BitmapSticker(newBitmap, id).apply {
            matrix.set(this@BitmapItem.matrix)
            setConfig(this@BitmapItem.config)
        }
    }

    override fun copy2(context: Context): BaseComponent {
        return newInstance(context)
    }

    /**
     * drawBitmap is a val, so bounds are set once here.
     */
    init {
        // Set the correct bounds with current size
        val h = height
        val w = width
        bounds.set(0f, 0f, w, h)
    }
}
