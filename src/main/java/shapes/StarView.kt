/*
 * Displays its image cropped to a five-pointed star with rounded tips and inner corners. It
 * strokes a fading border along that outline, plus a thin highlight while selected. onSizeChanged
 * computes shapePath once per size from fixed design coordinates, scaled to 80% of the view and
 * centered. onDraw uses the same path to clip the image and to stroke the border and selection.
 * Changing borderColor or borderWidth triggers invalidate, and onDraw reads the fresh values.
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

class StarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), BorderView {

    private val shapePath = Path()
    /**
     * Reset and refilled from shapePath on every draw, so it always mirrors the current outline.
     */
    private val clipPath = Path() // Separate path for clipping
    private val bounds = RectF() // Cache bounds
    private val selectionColor: Int =ContextColors.getColor(context,R.color.primary)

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

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = borderColor
    }

    override fun onDraw(canvas: Canvas) {
        // Only the image draw is clipped. After restoreToCount the border and highlight strokes,
        // which are centered on the path, extend outside it.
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
            // Example: with an opaque border and borderWidth 8, pass 0 is 8 px at alpha 255 and
            // pass 9 is 0.8 px at alpha 25. With full alpha, the first stroke already covers the
            // band that the narrower ones fall inside.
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
        // This reuses the last pass's width and alpha, which strokePaint still holds.
        canvas.drawPath(shapePath, strokePaint)

        // Draw Selection
        if (isSelected) {
            // The 2 px line is stroked last, so it lies on top of the fading border.
            val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = 2f
                color = selectionColor
            }
            canvas.drawPath(shapePath, selectionPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val desiredWidth = w.toFloat()
        val desiredHeight = h.toFloat()

        shapePath.reset()

        val path = Path().apply {
            // The coordinates are absolute. Each lineTo is a straight edge, and each cubicTo
            // rounds the corner between two edges. The ten corners alternate between outer tips
            // and inner notches, and the path ends back at its starting point.
            moveTo(194.48f, 13.85f)
            cubicTo(203.28f, -3.99f, 228.72f, -3.99f, 237.52f, 13.85f)
            lineTo(285.65f, 111.37f)
            cubicTo(289.15f, 118.45f, 295.91f, 123.37f, 302.72f, 124.5f)
            lineTo(411.35f, 140.14f)
            cubicTo(431.03f, 143f, 438.89f, 167.19f, 424.65f, 181.08f)
            lineTo(346.77f, 256.98f)
            cubicTo(341.11f, 262.5f, 338.53f, 270.44f, 339.87f, 278.23f)
            lineTo(358.25f, 385.42f)
            cubicTo(361.62f, 405.02f, 341.04f, 419.98f, 323.43f, 410.72f)
            lineTo(227.17f, 360.12f)
            cubicTo(220.17f, 356.44f, 211.82f, 356.44f, 204.83f, 360.12f)
            lineTo(108.57f, 410.72f)
            cubicTo(90.97f, 419.98f, 70.38f, 405.02f, 73.75f, 385.42f)
            lineTo(92.13f, 278.23f)
            cubicTo(93.47f, 270.44f, 90.89f, 262.5f, 85.23f, 256.98f)
            lineTo(7.35f, 181.08f)
            cubicTo(-6.89f, 167.19f, 0.97f, 143f, 20.65f, 140.14f)
            lineTo(128.28f, 124.5f)
            cubicTo(136.09f, 123.36f, 142.85f, 118.45f, 146.35f, 111.37f)
            lineTo(194.48f, 13.85f)
            close()
        }

        val pathBounds = RectF()
        path.computeBounds(pathBounds, true)

        // Fit the shape into the view and center it
        val scaleX = desiredWidth / pathBounds.width()
        val scaleY = desiredHeight / pathBounds.height()
        // Using the smaller ratio fits the star inside both dimensions, and 0.8 leaves a margin.
        val scale = minOf(scaleX, scaleY) * 0.8f

        val scaledWidth = pathBounds.width() * scale
        val scaledHeight = pathBounds.height() * scale
        val translateX = (desiredWidth / 2f) - (scaledWidth / 2f)
        val translateY = (desiredHeight / 2f) - (scaledHeight / 2f)

        val matrix = Matrix().apply {
            // Applied in order: move the bounds' top-left to the origin, scale, then centre. This
            // works because the first translate uses unscaled bounds and the last uses scaled
            // sizes.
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
