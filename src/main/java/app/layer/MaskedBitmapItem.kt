/*
 * Draws an icon bitmap from an IconConfig, either recolored by a color filter or with an overlay
 * image painted over its visible pixels. The item starts empty; applyConfig swaps in the config's
 * bitmap, resizes the bounds and, in overlay mode, pre-renders tintedBitmap for onDraw.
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

class MaskedBitmapItem(
    private val fixedWidth: Float? = null,
    private val fixedHeight: Float? = null,
    id: String = System.currentTimeMillis().toString()
) : BaseComponent(id) {

    /**
     * Set only by applyConfig; while null, height falls back to 120dp and onDraw draws nothing.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Non-null only in overlay mode, and then drawn by onDraw instead of sourceBitmap.
     */
    private var tintedBitmap: Bitmap? = null
    private val bounds = RectF()
    private val paint = Paint()
    private val maskPaint = Paint()
    private var config: IconConfig = IconConfig()

    val aspectRatio: Float

    private var fitWidth = width

    override fun copy2(context: Context): BaseComponent {
        return newInstance(context)
    }

    override fun newInstance(context: Context): BaseComponent {
        return MaskedBitmapItem(fixedWidth, fixedHeight, id).apply {
            this.matrix.set(this@MaskedBitmapItem.matrix)
            applyConfig(this@MaskedBitmapItem.config)
        }
    }

    override val height: Float get() {
        val bmp = sourceBitmap
        return when {
            bmp == null -> TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f,
                Resources.getSystem().displayMetrics
            )

            // fixedHeight is used only when both fixed sizes are given; otherwise height follows
            // the bitmap, e.g. width 300 and a 200x100 bitmap give 150.
            fixedWidth != null && fixedHeight != null -> fixedHeight
            else -> (width * bmp.height / bmp.width)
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
        // no-op
    }

    override fun onDraw(canvas: Canvas) {
        // The tinted bitmap needs no paint because opacity was already applied while it was
        // rendered.
        sourceBitmap?.let { src ->
            tintedBitmap?.let { tinted ->
                canvas.drawBitmap(tinted, null, bounds, null)
            } ?: canvas.drawBitmap(src, null, bounds, paint)
        }
    }

    fun applyConfig(config: IconConfig) {
        val image = config.bitmapOverlay
        this.config = config

        paint.alpha = config.opacity

        val src = config.bitmap
        sourceBitmap = src
        bounds.set(0f, 0f, width, height)
        src?.let {
            if (image == null) {
                // প্রথমে tint করার mode
                tintedBitmap = null
                paint.colorFilter = config.color?.let {
                    // SRC_IN keeps each pixel's alpha but replaces its color, filling the icon
                    // shape; a null color clears the filter.
                    PorterDuffColorFilter(it.toInt(), PorterDuff.Mode.SRC_IN)
                }
            } else {
                // এখন mask mode
                paint.colorFilter = null
                maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                // CLAMP repeats the overlay's edge pixels where the bounds exceed it, since the
                // overlay is drawn at its own pixel size from the top-left.
                maskPaint.shader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

                // Sized after sourceBitmap is set, so this matches the bounds recomputed above.
                tintedBitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)

                val tempCanvas = Canvas(tintedBitmap!!)
                // The source is drawn first with the paint's alpha, so the SRC_ATOP rect then
                // paints the overlay only onto its non-transparent pixels.
                tempCanvas.drawBitmap(src, null, bounds, paint)   // সাদামাটা bitmap
                tempCanvas.drawRect(bounds, maskPaint) // overlay image mask apply
            }
        }
    }

    init {
        // Computed while sourceBitmap is still null, so height is the 120dp fallback; with no
        // fixedWidth this gives 1.
        aspectRatio = width / height
        bounds.set(0f, 0f, width, height)

        fitWidth = width
        val maxW = fitWidth
        val maxH = height
        val aspect = aspectRatio

        if (aspect != 0f && maxW / aspect > maxH) {
            fitWidth = maxH * aspect
        }
    }
}
