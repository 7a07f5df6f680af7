/*
 * Displays its image cropped to a pointy-top hexagon and draws a fading border, plus a 2 px
 * highlight while selected, along that outline. onSizeChanged turns six fixed design vertices into
 * shapePath, fitted to 80% of the view and centered. onDraw relies on that path for the image clip
 * and all strokes. The BorderView properties borderColor and borderWidth each invalidate the view
 * when assigned, so new values show on the next draw.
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

class HexagonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), BorderView {

    /**
     * Holds the outline in view pixels. It stays empty until the first onSizeChanged call fills
     * it.
     */
    private val shapePath = Path()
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
        val save = canvas.save()
        clipPath.reset()
        clipPath.addPath(shapePath)
        clipPath.computeBounds(bounds, true)
        // Before any size change the path is empty, so this clip leaves nothing of the image
        // visible.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)

        val baseStrokeWidth = borderWidth

        // Fading border: ten strokes with shrinking width and alpha
        for (i in 0 until 10) {
            val progress = 1f - (i.toFloat() / 10)
            val currentWidth = baseStrokeWidth * progress
            strokePaint.strokeWidth = currentWidth

            val baseColor = borderColor
            val baseAlpha = Color.alpha(baseColor)
            // toInt truncates: for an opaque border, 255 * 0.9 = 229.5 gives 229, and the last
            // pass (0.1) gets 25.
            val targetAlpha = (baseAlpha * progress).toInt()
            val red = Color.red(baseColor)
            val green = Color.green(baseColor)
            val blue = Color.blue(baseColor)
            strokePaint.color = Color.argb(targetAlpha, red, green, blue)

            canvas.drawPath(shapePath, strokePaint)
        }
        canvas.drawPath(shapePath, strokePaint)

        // Draw Selection
        if (isSelected) {
            val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = 2f
                color = selectionColor
            }
            // The highlight is drawn last, on top of the border, using the color read from
            // R.color.primary when the view was constructed.
            canvas.drawPath(shapePath, selectionPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val desiredWidth = w.toFloat()
        val desiredHeight = h.toFloat()

        shapePath.reset()
        val path = Path().apply {
            // The six vertices alternate between the centre line x = 193 and the sides at 0.74 and
            // 385.26. The bounds are 384.52 wide and 444 tall.
            moveTo(193f, 0f)
            lineTo(385.26f, 111f)
            lineTo(385.26f, 333f)
            lineTo(193f, 444f)
            lineTo(0.74f, 333f)
            lineTo(0.74f, 111f)
            lineTo(193f, 0f)
            close()
        }

        val pathBounds = RectF()
        path.computeBounds(pathBounds, true)

        // Fit the shape into the view and center it
        val scaleX = desiredWidth / pathBounds.width()
        val scaleY = desiredHeight / pathBounds.height()
        // Example for a 500 by 500 view: scaleX ≈ 1.300 and scaleY ≈ 1.126, so scale ≈ 0.901. The
        // shape becomes about 346 by 400, with offset (76.8, 50). The height limits the fit, and
        // the hexagon fills 80% of it.
        val scale = minOf(scaleX, scaleY) * 0.8f

        val scaledWidth = pathBounds.width() * scale
        val scaledHeight = pathBounds.height() * scale
        val translateX = (desiredWidth / 2f) - (scaledWidth / 2f)
        val translateY = (desiredHeight / 2f) - (scaledHeight / 2f)

        val matrix = Matrix().apply {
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
