/*
 * Draws an editor background that fills the view according to the fill type in a BackgroundConfig.
 * setSize records the view size and the bounds rectangle. setBackground stores the config and, for
 * gradients, builds the shader from the current size, so it must run after setSize for the
 * gradient to span the view. onDraw picks a branch per type: a solid colour with faint noise
 * blurred through RenderScript, the gradient paint, a blurred copy of the config image fitted
 * inside the view, or the source bitmap stretched over the bounds with the config image centred.
 */
package app.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import app.config.BackgroundConfig
import app.editor.layer.BaseComponent
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class BackgroundLayer ( private val sourceBitmap: Bitmap? = null ,id: String = System.currentTimeMillis().toString()

, val context: Context) : BaseComponent(id) {

    val bitmapPaint: Paint = Paint()

    val colorPaint: Paint = Paint().apply { style =  Paint.Style.FILL }

    /**
     * Holds the LinearGradient shader built in setBackground and paints the GRADIENT branch of
     * onDraw.
     */
    val fillPaint: Paint = Paint().apply { style = Paint.Style.FILL }
    val bounds = RectF()

    override fun draw(canvas: Canvas) {
        onDraw(canvas)
    }

    override val width: Float
        get() = Float.MAX_VALUE
    override val height: Float
        get() {
            return Float.MAX_VALUE
        }

    var viewWidth = 0f

    var viewHeight = 0f

    /**
     * Replaced as a whole by setBackground or setBitmap; onDraw reads it on every draw.
     */
    var state: BackgroundConfig = BackgroundConfig()



    /**
     * Runs while viewWidth and viewHeight are still 0, so a gradient built here has every endpoint
     * at the origin until setBackground runs again after setSize.
     */
    init {
        setBackground(state)
    }

    override fun newInstance(context: Context): BaseComponent {
        // Copies the source bitmap as immutable, using its own config or ARGB_8888 when that
        // config is null.
        val copiedSourceBitmap = sourceBitmap?.copy(sourceBitmap?.config ?: Bitmap.Config.ARGB_8888, false)
        val copied = BackgroundLayer(copiedSourceBitmap, id, context)
        // Size is set before setBackground so that any gradient is built from the copied
        // dimensions.
        copied.setSize(viewWidth, viewHeight)
        copied.matrix.set(matrix)
        // The config is copied shallowly, so the copy shares the same image bitmap with this
        // layer.
        copied.setBackground(state.copy())
        return copied
    }

    override fun duplicate(context: Context): BaseComponent {
        val copiedSourceBitmap = sourceBitmap?.copy(sourceBitmap?.config ?: Bitmap.Config.ARGB_8888, false)
        val copied = BackgroundLayer(copiedSourceBitmap, id, context)
        copied.setSize(viewWidth, viewHeight)
        copied.matrix.set(matrix)
        copied.setBackground(state.copy())
        return copied
    }

    override fun onDraw(canvas: Canvas) {
        Log.v("TAG1234","draw ${state.backgroundType} ${state.image}")
        when(state.backgroundType) {
            FillType.COLOR -> {
                // createBitmap throws on a zero size, so nothing is drawn until setSize has given
                // a positive size; coerceAtLeast(1) covers fractions, e.g. 0.5 truncates to 0 and
                // becomes 1.
                if (viewWidth > 0 && viewHeight > 0) {
                    val colorInt = state.color
                    val bmpWidth = viewWidth.toInt().coerceAtLeast(1)
                    val bmpHeight = viewHeight.toInt().coerceAtLeast(1)

                    // Create one-color bitmap
                    val colorBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
                    val bitmapCanvas = Canvas(colorBitmap)
                    val paint = Paint().apply { color = colorInt }
                    bitmapCanvas.drawRect(
                        0f, 0f,
                        bmpWidth.toFloat(), bmpHeight.toFloat(),
                        paint
                    )

                    // Sprinkle faint random-colored points over it as noise
                    val random = Random()
                    val noisePaint = Paint().apply {
                        alpha = 10
                        style = Paint.Style.FILL
                    }

                    // A fresh Random is used on each draw, so the 1000 points land in new places
                    // every time the layer is redrawn.
                    for (i in 0 until 1000) {
                        val color = Color.argb(
                            10,
                            random.nextInt(256),
                            random.nextInt(256),
                            random.nextInt(256)
                        )
                        noisePaint.color = color
                        // nextInt(bound) returns 0 to bound-1 and needs a bound of at least 1,
                        // which the coerced sizes guarantee.
                        val x = random.nextInt(bmpWidth)
                        val y = random.nextInt(bmpHeight)
                        bitmapCanvas.drawPoint(x.toFloat(), y.toFloat(), noisePaint)
                    }

                    // Apply blur to the colored bitmap
                    applyBlur(context,colorBitmap)

                    // Draw the blurred bitmap on the canvas
                    canvas.drawBitmap(colorBitmap, null, bounds, null)
                }
            }

            FillType.GRADIENT -> { canvas.drawRect(0f, 0f, this.viewWidth,this.viewHeight, fillPaint) }

            FillType.PATTERN -> {}
            FillType.BLUR -> {
                state.image?.let {
                    // The copy is blurred, so state.image itself stays sharp.
                    val bmp = it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)

                        applyBlur(context,bmp)

                    // Fits the image inside the view without cropping. Example: a 1000x500 image
                    // (ratio 2) in an 800x800 view (ratio 1) is drawn at 800x400 with top 200,
                    // giving dstRect (0, 200, 800, 600).
                    val bmpRatio = bmp.width.toFloat() / bmp.height
                    val targetRatio = viewWidth / viewHeight
                    val dstRect = RectF()

                    if (bmpRatio > targetRatio) {
                        val scaledWidth = viewWidth
                        val scaledHeight = scaledWidth / bmpRatio
                        val top = (viewHeight - scaledHeight) / 2
                        dstRect.set(0f, top, viewWidth, top + scaledHeight)
                    } else {
                        val scaledHeight = viewHeight
                        val scaledWidth = scaledHeight * bmpRatio
                        val left = (viewWidth - scaledWidth) / 2
                        dstRect.set(left, 0f, left + scaledWidth, viewHeight)
                    }

                    canvas.drawBitmap(bmp, null, dstRect, bitmapPaint)

                }
            }

            FillType.IMAGE ->  {
                // The source bitmap is stretched over the bounds. The config image is drawn at its
                // own size, and its offsets go negative when it is larger than the view, which
                // clips it equally on both sides.
                sourceBitmap?.let {     canvas.drawBitmap(it, null, bounds, null)}
                // The chosen image (the photo, a gallery pick or a template) is drawn centred on it.
                state.image?.let { canvas.drawBitmap(it, (viewWidth - it.width) / 2, (viewHeight - it.height) / 2, null) }
            }

            else -> {}

        }
    }

    /**
     * Blurs the bitmap in place by running it through an input and an output allocation and
     * copying the result back. A RenderScript context is created and destroyed on every call; U8_4
     * means four 8-bit channels per pixel.
     */
    fun applyBlur(context: Context, bitmap: Bitmap) {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setRadius(state.blurRadius.coerceIn(0.1f, 25f)) // radius must be between 0.0f and 25.0f
        script.setInput(input)
        script.forEach(output)
        output.copyTo(bitmap)
        rs.destroy()
    }

    /**
     * Swaps only the image; the paints and gradient stay as setBackground left them.
     */
    fun setBitmap(bitmap: Bitmap) {
        state =state.copy(image = bitmap)
    }

    fun setSize(width: Float, height: Float) {
        this.viewHeight = height
        this.viewWidth = width
        // bounds is the destination rectangle for the COLOR and IMAGE branches.
        bounds.set(0f, 0f, width, height)
    }


    fun setBackground(bgConfig: BackgroundConfig) {


        state = bgConfig

        colorPaint.color = bgConfig.color       // solid fill color

        // A gradient needs at least two colours; otherwise fillPaint keeps whatever shader it had
        // before.
        if (bgConfig.gradientColor.size > 1 && bgConfig.backgroundType == FillType.GRADIENT) {

            val angleRad = Math.toRadians(state.gradientAngle)

            // The endpoints sit on opposite sides of the ellipse inscribed in the view. Example:
            // at 0° in a 400x200 view, the gradient runs from (400, 100) to (0, 100); at 90° it
            // runs from (200, 200) to (200, 0). The null positions spread the colours evenly.
            val x0 = (viewWidth / 2 + cos(angleRad) * (viewWidth / 2)).toFloat()
            val y0 = (viewHeight / 2 + sin(angleRad) * (viewHeight / 2)).toFloat()
            val x1 = (viewWidth / 2 - cos(angleRad) * (viewWidth / 2)).toFloat()
            val y1 = (viewHeight / 2 - sin(angleRad) * (viewHeight / 2)).toFloat()

            val gradient = LinearGradient(
                x0, y0, x1, y1,
                bgConfig.gradientColor.toIntArray(),
                null,
                Shader.TileMode.CLAMP
            )

            fillPaint.shader = gradient
        }
    }

}
