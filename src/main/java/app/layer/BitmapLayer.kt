/*
 * Draws a picture layer that scales the image held in imageData to fit inside the canvas, keeping
 * its aspect ratio and centring it so equal empty bands are left on the two open sides. Both copy
 * methods build a new layer with the same id, an immutable copy of the constructor bitmap, the
 * same matrix and the result of imageData.copy().
 */
package app.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.config.TemplateConfig
import app.editor.layer.BaseComponent

class BitmapLayer(
    private val bitmap: Bitmap? = null,
    id: String = System.currentTimeMillis().toString(),
    val context: Context
) : BaseComponent(id) {
    val paint = android.graphics.Paint()
    val bounds = RectF()
    var imageData: TemplateConfig = TemplateConfig()

    init {
        val fillPaint = android.graphics.Paint()
        fillPaint.style = android.graphics.Paint.Style.FILL
        Paint().style = android.graphics.Paint.Style.FILL
    }

    override fun copy2(context: Context): BaseComponent {
        // Copies with the bitmap's own config, or ARGB_8888 when that config is null; false makes
        // the copy immutable.
        val copyBitmap = bitmap?.copy(
            bitmap.config ?: Bitmap.Config.ARGB_8888, false
        )
        return BitmapLayer(copyBitmap, id,context).apply {
            bounds.set(0f, 0f, 0f, 0f)
            matrix.set(this@BitmapLayer.matrix)
            imageData = this@BitmapLayer.imageData.copy()
        }
    }

    override fun newInstance(context: Context): BaseComponent {
        val copyBitmap = bitmap?.copy(
            bitmap.config ?: Bitmap.Config.ARGB_8888, false
        )
        return BitmapLayer(copyBitmap, id,context).apply {
            bounds.set(0f, 0f, 0f, 0f)
            matrix.set(this@BitmapLayer.matrix)
            imageData = this@BitmapLayer.imageData.copy()
        }
    }

    override fun draw(canvas: Canvas) {
        onDraw(canvas)
    }

    /**
     * Reports the largest float for both sides, so the layer's size is not limited by its content.
     */
    override val width: Float
        get() = Float.MAX_VALUE


    override val height: Float
        get() = Float.MAX_VALUE

    override fun onDraw(canvas: Canvas) {
        // Draws nothing while imageData holds no image.
        imageData.image?.let { bitmap ->
            val rollerAspect = bitmap.width.toFloat() / bitmap.height
            val scaledRect = RectF()

            // The target frame is the canvas, so the image is fitted into the canvas bounds.
            val frameWidth = canvas.width.toFloat()
            val frameHeight = canvas.height.toFloat()

            // An image relatively wider than the frame fills the full width and is centred
            // vertically: a 200x100 image on a 1000x1000 canvas gets height 500 and top 250, rect
            // (0, 250, 1000, 750). Otherwise it fills the height, so a 100x200 image gets (250, 0,
            // 750, 1000).
            if (rollerAspect > (frameWidth / frameHeight)) {
                val scaledHeight = frameWidth / rollerAspect
                val dh = (frameHeight - scaledHeight) / 2f
                scaledRect.set(0f, dh, frameWidth, scaledHeight + dh)
            } else {
                val scaledWidth = rollerAspect * frameHeight
                val dw = (frameWidth - scaledWidth) / 2f
                scaledRect.set(dw, 0f, scaledWidth + dw, frameHeight)
            }
            canvas.drawBitmap(bitmap, null, scaledRect, paint)
        }
    }


}
