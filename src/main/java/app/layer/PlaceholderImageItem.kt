package app.layer

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import app.config.ImageTemplateConfig
import app.editor.layer.BaseComponent
import com.raldalio.zoomcamera.camerahd.R
import androidx.core.content.ContextCompat

/**
 * # PlaceholderImageItem
 *
 * Custom [BaseComponent] that draws the template image of an [ImageTemplateConfig]
 * clipped to the component bounds, or a gray placeholder with an add icon
 * when no image is set.
 */
class PlaceholderImageItem(
    private val fixedWidth: Float? = null,
    private val fixedHeight: Float? = null,
    id: String = System.currentTimeMillis().toString(),
    private val context: Context
) : BaseComponent(id) {

    /** Paint used for drawing the image. */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Bounds rectangle used for drawing (fixed size, not scaled). */
    private val bounds = RectF()

    /** Image template configuration. */
    var config: ImageTemplateConfig = ImageTemplateConfig()

    /**
     * Maps image pixels into bounds, separately from the component's own transform matrix.
     */
    private val matrix2 = Matrix()

    override fun copy2(context: Context): BaseComponent {
        return PlaceholderImageItem(fixedWidth, fixedHeight, id, context).apply {
            matrix.set(this@PlaceholderImageItem.matrix)
            applyConfig(this@PlaceholderImageItem.config)
            // Set after applyConfig so the source's image matrix overrides the one just
            // recomputed.
            matrix2.set(this@PlaceholderImageItem.matrix2)
        }
    }

    override fun newInstance(context: Context): BaseComponent {
        return PlaceholderImageItem(fixedWidth, fixedHeight, id, context).apply {
            matrix.set(this@PlaceholderImageItem.matrix)
            applyConfig(this@PlaceholderImageItem.config)
            matrix2.set(this@PlaceholderImageItem.matrix2)
        }
    }

    /**
     * Runs after paint, bounds, config and matrix2 are initialized, because declaration order
     * governs initialization.
     */
    init {
        // Initial state
        updateMatrix()
    }

    override val height: Float get() {
        return if (fixedWidth != null && fixedHeight != null) {
            fixedHeight
        } else {
            // Without an image the placeholder box is square, or as high as a fixed height.
            val image = config.image ?: return fixedHeight ?: width;

            width * image.height / image.width;
        }
    }

    override val width: Float get() {
        return fixedWidth ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Clips the cover-scaled image, which can overflow bounds, back to the component area.
        canvas.clipRect(bounds)

        when (config.imageTemplateType) {
            ImageSourceType.IMAGE -> {
                if (config.image != null) {
                    // Bitmap drawn at 0,0 is placed by matrix2, covering scale, flips and
                    // centering.
                    canvas.concat(matrix2);

                    canvas.drawBitmap(config.image!!, 0f, 0f, paint)

                } else {
                    // ছোট বক্স: রংটা ধূসর
                    canvas.drawColor(Color.parseColor("#E0E0E0"))

                    // ইমেজ-ইকন ড্রয়েবল লোড করি
                    val iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_add_template)
                    iconDrawable?.let {
                        // আইকনের সাইজ = বক্সের ২৫%
                        val iconSize = minOf(bounds.width(), bounds.height()) * 0.25f
                        val left = (bounds.width() - iconSize) / 2
                        val top = (bounds.height() - iconSize) / 2
                        val right = left + iconSize
                        val bottom = top + iconSize

                        it.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                        it.draw(canvas)
                    }
                }
            }

            else -> {}
        }

        // Undoes both the clip and the matrix2 concat.
        canvas.restore();
    }

    fun applyConfig(config: ImageTemplateConfig) {
        this.config = config

        updateMatrix()

        paint.alpha = config.opacity;
    }

    private fun updateMatrix() {
        val image = config.image
        val bounds = bounds
        val rasterPixelMatrix = matrix2

        if (image != null) {
            // The container matches the component's reported width and height.
            val containerW = width
            val containerH = height

            // 1. Container bounds
            bounds.set(0f, 0f, containerW, containerH)

            // The larger ratio makes the image cover the container. For a 300x300 container and a
            // 600x400 image, max(0.5, 0.75) = 0.75 gives 450x300, dx = -75, dy = 0.
            val baseScale = maxOf(
                containerW / image.width,
                containerH / image.height
            )

            // 3. Apply your zoom on top
            val finalScale = baseScale * config.scale

            // 4. Size after scaling
            val finalWidth = image.width * finalScale
            val finalHeight = image.height * finalScale

            // 5. Center the image inside the container
            val dx = (containerW - finalWidth) / 2f
            val dy = (containerH - finalHeight) / 2f

            // 7. Build the transform matrix
            rasterPixelMatrix.reset()

            // Flip
            val scaleX = if (config.isFlippedHorizontal) -1f else 1f
            val scaleY = if (config.isFlippedVertical) -1f else 1f

            // Flip গেলে position adjust
            val flipTx = if (config.isFlippedHorizontal) finalWidth else 0f
            val flipTy = if (config.isFlippedVertical) finalHeight else 0f

            // Scale
            rasterPixelMatrix.postScale(finalScale * scaleX, finalScale * scaleY)

            // Translate
            rasterPixelMatrix.postTranslate(flipTx + dx, flipTy + dy)

            return
        }

        // Without an image, bounds fall back to getWidth by getHeight and no image transform
        // applies.
        bounds.set(0f, 0f, width, height)
        rasterPixelMatrix.reset()
    }
}
