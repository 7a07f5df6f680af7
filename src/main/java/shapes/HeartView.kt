/*
 * Displays its image cropped to a heart and strokes a fading border along the same outline, plus a
 * thin highlight while selected. shapePath is the state both callbacks share. onSizeChanged
 * rebuilds it from fixed design curves scaled to 80% of the view and centered, and onDraw uses it
 * to clip the image and to place every stroke. borderColor and borderWidth come through
 * BorderView, and each setter schedules a redraw.
 */
package shapes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import app.gesture.BorderView
import com.raldalio.zoomcamera.camerahd.R
import androidx.core.content.ContextCompat as ContextColors

class HeartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), BorderView {

    private val shapePath = Path()
    private val clipPath = Path() // Separate path for clipping
    private val bounds = RectF() // Cache bounds
    private val selectionColor: Int = ContextColors.getColor(context,R.color.primary)

    override var borderColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate() // Redraw border
        }

    override var borderWidth: Float = 8f
        set(value) {
            field = value
            invalidate() // Redraw border
        }

    /**
     * This paint is shared across frames. Its width and color are overwritten on every pass of the
     * border loop, so the values set here never reach a drawn stroke.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = borderColor
    }

    override fun onDraw(canvas: Canvas) {
        // The save count lets restoreToCount drop only this clip. The strokes below are therefore
        // not cut by the shape, and the outer half of each stroke stays visible.
        val save = canvas.save()
        clipPath.reset()
        clipPath.addPath(shapePath)
        clipPath.computeBounds(bounds, true)
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)

        val baseStrokeWidth = borderWidth

        // Fading border: ten strokes with shrinking width and alpha
        for (i in 0 until 10) {
            // Example: with borderWidth 10 and a border alpha of 128, the ten passes use widths
            // 10, 9 … 1 and alphas 128, 115 … 12. toInt truncates, so 128 * 0.1 = 12.8 becomes 12.
            val progress = 1f - (i.toFloat() / 10)
            val currentWidth = baseStrokeWidth * progress
            strokePaint.strokeWidth = currentWidth

            val baseColor = borderColor
            val baseAlpha = Color.alpha(baseColor)
            val targetAlpha = (baseAlpha * progress).toInt()
            val red = Color.red(baseColor)
            val green = Color.green(baseColor)
            val blue = Color.blue(baseColor)
            strokePaint.color = Color.argb(targetAlpha, red, green, blue)

            canvas.drawPath(shapePath, strokePaint)
        }
        // After the loop, strokePaint keeps the final pass's width and alpha, so this repeats that
        // thinnest, faintest stroke.
        canvas.drawPath(shapePath, strokePaint)

        // Draw Selection
        if (isSelected) {
            val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = 2f
                color = selectionColor
            }
            // Drawn after the border strokes, so they do not cover it.
            canvas.drawPath(shapePath, selectionPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val desiredWidth = w.toFloat()
        val desiredHeight = h.toFloat()

        shapePath.reset()

        val path = Path().apply {

            // The outline starts at the bottom tip (213, 369.5). Every rCubicTo offset is measured
            // from the end of the previous curve, so editing one segment moves every point after
            // it.
            moveTo(213f, 369.5f)
            rCubicTo(-2.16f, 0f, -4.3f, -0.56f, -6.24f, -1.67f)
            rCubicTo(-2.1f, -1.22f, -51.91f, -30.18f, -102.44f, -73.83f)
            rCubicTo(-29.95f, -25.87f, -53.85f, -51.53f, -71.05f, -76.26f)
            rCubicTo(-21.27f, -31.69f, -32.45f, -62.48f, -32.27f, -91.19f)
            rCubicTo(0.21f, -33.4f, 12.16f, -64.82f, 33.65f, -88.46f)
            rCubicTo(21.84f, -24.04f, 51.0f, -37.28f, 82.1f, -37.28f)
            rCubicTo(39.85f, 0f, 76.28f, 22.36f, 97.25f, 57.77f)
            rCubicTo(21.72f, -34.9f, 58.13f, -57.27f, 97.99f, -57.27f)
            rCubicTo(29.37f, 0f, 57.4f, 11.94f, 78.92f, 33.63f)
            rCubicTo(23.62f, 23.8f, 37.04f, 57.44f, 36.82f, 92.27f)
            rCubicTo(-0.18f, 28.66f, -11.58f, 59.4f, -33.89f, 91.36f)
            rCubicTo(-17.25f, 24.72f, -41.12f, 50.37f, -70.95f, 76.23f)
            rCubicTo(-50.35f, 43.64f, -99.8f, 72.6f, -101.89f, 73.82f)
            rCubicTo(-1.94f, 1.13f, -4.1f, 1.69f, -6.27f, 1.69f)
            close()
        }

        val pathBounds = RectF()
        path.computeBounds(pathBounds, true)

        // Fit the shape into the view and center it
        val scaleX = desiredWidth / pathBounds.width()
        val scaleY = desiredHeight / pathBounds.height()
        // Taking the smaller ratio keeps both dimensions inside the view, and the 0.8 factor
        // leaves a 10% margin on each side of the limiting dimension.
        val scale = minOf(scaleX, scaleY) * 0.8f

        val scaledWidth = pathBounds.width() * scale
        val scaledHeight = pathBounds.height() * scale
        val translateX = (desiredWidth / 2f) - (scaledWidth / 2f)
        val translateY = (desiredHeight / 2f) - (scaledHeight / 2f)

        val matrix = Matrix().apply {
            // post calls apply in sequence. First the bounds' top-left moves to the origin, then
            // the shape scales about that origin, then it shifts to the centered position. If the
            // scale came first, the first translate would no longer line up with the scaled shape.
            postTranslate(-pathBounds.left, -pathBounds.top)
            postScale(scale, scale)
            postTranslate(translateX, translateY)
        }
        path.transform(matrix, shapePath)

        val finalBounds = RectF()
        shapePath.computeBounds(finalBounds, true)

        Log.d("HeartPath", "Scaled bounds: $finalBounds")
        val localBounds = RectF()
        shapePath.computeBounds(localBounds, true)
    }
}
