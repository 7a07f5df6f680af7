/*
 * Draws a bitmap given at construction, stretched to the bounds, with opacity plus either a color
 * tint or an overlay image from an IconConfig. Size, aspectRatio and bounds are fixed in init;
 * applyConfig only updates paints and may render tintedBitmap, which onDraw prefers.
 */
package app.layer

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.TypedValue
import android.view.ViewGroup
import app.config.IconConfig
import app.editor.layer.BaseComponent

/**
 * # TintedBitmapItem
 *
 * Custom [BaseComponent] that draws a [Bitmap] stretched to the component size,
 * tinted with a color or masked with an overlay image from [IconConfig].
 */
class TintedBitmapItem(
    val sourceBitmap: Bitmap? = null,
    private val fixedWidth: Float? = null,
    private val fixedHeight: Float? = null,
    id: String = System.currentTimeMillis().toString()
) : BaseComponent(id) {

    private val bitmapPaint = Paint()

    /** Bounds rectangle used for drawing (fixed size, not scaled). */
    private val bounds = RectF()
    private val maskPaint = Paint()
    var config: IconConfig = IconConfig()

    /**
     * Set only when applyConfig gets an overlay; a later call without one resets it to null.
     */
    private var tintedBitmap: Bitmap? = null

    override fun copy2(context: Context): BaseComponent {
        // Gives the copy its own immutable copy of the pixels, whereas newInstance passes the same
        // Bitmap instance.
        return TintedBitmapItem(
            sourceBitmap?.copy(sourceBitmap.config!!, false),
            fixedWidth,
            fixedHeight,
            id
        ).apply {
            this.matrix.set(this@TintedBitmapItem.matrix)
            applyConfig(this@TintedBitmapItem.config)
        }
    }

    override fun newInstance(context: Context): BaseComponent {
        return TintedBitmapItem(
            sourceBitmap,
            fixedWidth,
            fixedHeight,
            id
        ).apply {
            this.matrix.set(this@TintedBitmapItem.matrix)
            applyConfig(this@TintedBitmapItem.config)
        }
    }

    var aspectRatio: Float
    private var fitWidth = width
    override val height: Float get() {
        // fixedHeight applies only when both fixed sizes are set; otherwise the bitmap ratio
        // holds, e.g. 120dp width and a 400x200 bitmap give 60dp.
        return if (fixedWidth != null && fixedHeight != null) {
            fixedHeight
        } else {
            (width * (sourceBitmap?.height ?: 0) / (sourceBitmap?.width
                ?: 0))
        }
    }

    override val width: Float get() {
        return fixedWidth ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        )
    }

    override fun onAttached(container: ViewGroup) {
    }

    override fun onDraw(canvas: Canvas) {
        tintedBitmap?.let {
            // No paint here: alpha was baked in while rendering tintedBitmap, so applying it again
            // would fade it twice.
            canvas.drawBitmap(it, null, bounds, null);
        } ?: kotlin.run {
            // bitmapPaint carries opacity and any SRC_IN color filter; this path needs
            // sourceBitmap to be set.
            canvas.drawBitmap(sourceBitmap!!, null, bounds, bitmapPaint);
        }
    }

    fun applyConfig(config: IconConfig) {
        val image = config.bitmapOverlay

        this.config = config

        bitmapPaint.alpha = config.opacity

        if (image == null) {
            tintedBitmap = null

            bitmapPaint.colorFilter =
                config.color?.let {
                    // SRC_IN recolors each visible pixel with the config color while keeping its
                    // alpha; a null color removes the filter.
                    PorterDuffColorFilter(
                        it.toInt(),
                        PorterDuff.Mode.SRC_IN
                    )
                }
        } else {
            bitmapPaint.colorFilter = null

            // SRC_ATOP shows the overlay only over pixels already drawn from the source, so it
            // takes the icon's shape.
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            val shader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            maskPaint.setShader(shader)

            // Dimensions are width and height truncated to whole pixels; bounds from init cover
            // the same area.
            tintedBitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)

            val canvas = Canvas(tintedBitmap!!)

            canvas.drawBitmap(sourceBitmap!!, null, bounds, bitmapPaint)
            canvas.drawRect(bounds, maskPaint)
        }
    }

    init {
        // Computed once from constructor values, e.g. 120dp / 60dp = 2 for a 400x200 bitmap;
        // applyConfig never changes it.
        aspectRatio = width / height

        // Create the base bounds rectangle
        bounds.set(0f, 0f, width, height)
        this@TintedBitmapItem.aspectRatio = this.aspectRatio
        fitWidth = width

        // Limit the width so that it fits the height at this aspect ratio
        val maxW = fitWidth
        val maxH: Float = height
        val aspect = this.aspectRatio

        if (aspect != 0f && maxW / aspect > maxH) {
            fitWidth = maxH * aspect
        }
    }

}
