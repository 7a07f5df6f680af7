package app.layer

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import app.config.InsertConfig
import app.editor.layer.BaseComponent

/**
 * # StrokeRectItem
 *
 * Custom [BaseComponent] that draws a [Bitmap] stretched to the component size
 * with an optional stroke border using [InsertConfig].
 */
class StrokeRectItem(
    private val fixedWidth: Float? = null,
    private val fixedHeight: Float? = null,
    id: String = System.currentTimeMillis().toString()
) : BaseComponent(id) {

    /** Paint used for drawing the bitmap. */
    private val fillPaint = Paint()

    /** Paint used for drawing stroke border. */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Strokes straddle the path, so half the border width falls outside bounds.
        style = Paint.Style.STROKE
    }

    /** Bounds rectangle used for drawing (fixed size, not scaled). */
    private val bounds = RectF()

    /** Configuration for bitmap, opacity and border. */
    var config: InsertConfig = InsertConfig()
        private set

    override fun copy2(context: Context): BaseComponent {
        return StrokeRectItem(fixedWidth, fixedHeight, id).apply {
            matrix.set(this@StrokeRectItem.matrix)
            applyConfig(this@StrokeRectItem.config)
        }
    }
    override fun newInstance(context: Context): BaseComponent {
        return StrokeRectItem(fixedWidth, fixedHeight, id).apply {
            matrix.set(this@StrokeRectItem.matrix)
            applyConfig(this@StrokeRectItem.config)
        }
    }

    /**
     * config is still the default here, so height is 0 unless both fixed sizes are set;
     * applyConfig resets bounds.
     */
    init {
        val width = this.width
        val height = this.height
        bounds.set(0f, 0f, width, height)
    }

    override val height: Float get() {
        return if (fixedWidth != null && fixedHeight != null) {
            fixedHeight
        } else {
            // Height follows the bitmap's aspect ratio: width 240, bitmap 800x600 gives 180.
            val bitmap = config.image ?: return 0f;

            width * bitmap.height / bitmap.width;
        }
    }

    override val width: Float get() {
        return fixedWidth ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * Bitmap first so the border is drawn on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        config.image?.let {
            canvas.drawBitmap(it, null, bounds, fillPaint)
        }

        // A stroke width of 0 would draw a one-pixel hairline, so no border is drawn unless the
        // width is positive.
        if (config.borderWidth > 0f) {
            canvas.drawRect(bounds, strokePaint)
        }
    }

    /** Re-lays out the bounds from the current config. */
    fun updateLayout() = applyConfig(config)

    fun refresh() = applyConfig(config)

    fun applyConfig(config: InsertConfig) {
        this.config = config

        // Recomputed because the height depends on the new config's bitmap.
        val newWidth = width
        val newHeight = height

        // Always update drawing bounds, not transform matrix
        bounds.set(0f, 0f, newWidth, newHeight)

        fillPaint.alpha = config.opacity
        strokePaint.strokeWidth = config.borderWidth
        strokePaint.color = config.borderColor
    }

}
