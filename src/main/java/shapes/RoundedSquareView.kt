/*
 * Displays its image cropped to a square with two opposite corners rounded, then strokes a fading
 * border along the same outline, plus a thin highlight while selected. onSizeChanged rebuilds
 * shapePath from fixed design coordinates and scales it to fill the view's limiting dimension with
 * no margin. onDraw clips the image to that path and then strokes it, so both steps depend on the
 * view having been sized. Assigning borderColor or borderWidth calls invalidate.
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

class RoundedSquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), BorderView {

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

    /**
     * The initial width and color here are replaced on each loop pass in onDraw before anything is
     * stroked.
     */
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
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)

        val baseStrokeWidth = borderWidth

        // Fading border: ten strokes with shrinking width and alpha
        for (i in 0 until 10) {
            // The ten passes shrink from the full borderWidth down to 10% of it, and alpha falls
            // in the same proportion.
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
        // After the loop the paint keeps the 10% width and alpha, so this stroke matches the last
        // pass.
        canvas.drawPath(shapePath, strokePaint)

        // Draw Selection
        if (isSelected) {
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
            moveTo(26f, 26f)
            lineTo(84f, 26f)
            // The top-left (26, 26) and bottom-right (244, 244) corners stay sharp. This curve
            // rounds the top-right corner from (84, 26) to (244, 186), and the one after the
            // bottom edge rounds the bottom-left.
            cubicTo(172.37f, 26f, 244f, 97.63f, 244f, 186f)
            lineTo(244f, 244f)
            // All four points lie on y = 244, so this cubic is a straight edge from x 244 to 186.
            cubicTo(224.6667f, 244f,205.3333f,244f,186f,244f)
            cubicTo(97.63f, 244f, 26f, 172.37f, 26f, 84f)
            lineTo(26f, 26f)
            close()
        }
        val pathBounds = RectF()
        path.computeBounds(pathBounds, true)

        // Fit the shape into the view and center it
        val scaleX = desiredWidth / pathBounds.width()
        val scaleY = desiredHeight / pathBounds.height()
        // With a factor of 1 the shape touches the view's edges on the limiting side. The outer
        // half of a stroke along those edges lies beyond the view's bounds.
        val scale = minOf(scaleX, scaleY) * 1f

        val scaledWidth = pathBounds.width() * scale
        val scaledHeight = pathBounds.height() * scale
        val translateX = (desiredWidth / 2f) - (scaledWidth / 2f)
        val translateY = (desiredHeight / 2f) - (scaledHeight / 2f)

        val matrix = Matrix().apply {
            // The bounds run from 26 to 244 on both axes, so they are 218 square. For a 436 by 436
            // view, scale is 2 and the offset is (0, 0). The shape then spans the whole view after
            // the (-26, -26) shift.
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
