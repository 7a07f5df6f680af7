package app.brush

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.brush.BrushType

/**
 * One stroke that stamps bitmaps at spaced points and tracks the area it has painted in minX,
 * minY, maxX and maxY.
 */
class BrushStroke(
    var pathPaint: Path = Path(),
    var pathEraser: Path = Path(),
    val paintPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG),
    var paintEraser: Paint = Paint(Paint.ANTI_ALIAS_FLAG),
    var paintWidth: Float = 20f,
    var eraseWidth: Float = 100f,
    color: Int = Color.BLACK,
    var isEraser: Boolean = false,
    var opacity: Int = 255,
    var isColorBitmap: Boolean = false,
    var bitmap: Bitmap? = null,
    val listPointBitmap: MutableList<PointDrawView> = mutableListOf(),
    val listDataBitmap: MutableList<Bitmap> = mutableListOf(),
    var brushTypeDrawView: BrushType = BrushType.BRUSH_BITMAP,
    var sizeMultiplier: Float = 1f,
    var minX: Float = Float.MAX_VALUE,
    var minY: Float = Float.MAX_VALUE,
    var maxX: Float = 0f,
    var maxY: Float = 0f
) {
    init {
        // The color and opacity are applied only here, so later changes to opacity or paintWidth
        // leave paintPaint unchanged.
        paintPaint.apply {
            this.color = color
            alpha = opacity
            style = Paint.Style.STROKE
            strokeWidth = paintWidth
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        // Any paintEraser passed in is replaced here. CLEAR mode turns the pixels under the stroke
        // transparent.
        paintEraser = Paint().apply {
            isAntiAlias = true
            strokeWidth = eraseWidth
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    fun addPoint(x: Float, y: Float) {
        val newPoint = PointF(x, y)

        // Only add the point if it is far enough from the previous one (largest scaled bitmap side)
        if (listPointBitmap.isNotEmpty()) {
            val lastPoint = listPointBitmap.last().pointF
            val dx = newPoint.x - lastPoint.x
            val dy = newPoint.y - lastPoint.y
            val distanceSquared = dx * dx + dy * dy

            // Largest side (width or height) among the current bitmaps; throws if there are none
            val largestBitmapSide =
                listDataBitmap.maxOf { maxOf(it.width, it.height) }

            // Spacing is the largest bitmap side scaled by sizeMultiplier
            val spacing = largestBitmapSide * sizeMultiplier
            // Squared distances are compared, which avoids a square root. With a largest side of
            // 40 and a multiplier of 0.5, a point must be at least 20 away (squared, 400).
            if (distanceSquared < spacing * spacing) {
                return // Skip this point as it's too close to the previous one
            }
        }

        // The first point is always kept.
        listPointBitmap.add(PointDrawView(newPoint))
    }


    /**
     * Updates the bounds of the stroke based on a new point and optional bitmap size
     * @param point The new point to update bounds with
     * @param bitmap Optional bitmap to consider its size
     */
    fun updateBounds(point: PointF, bitmap: Bitmap?) {
        var left = point.x
        var top = point.y
        var right: Float
        var bottom: Float

        // A bitmap point is its top-left corner. Without a bitmap the point is a center padded by
        // half the stroke, so paintWidth 20 at (100,50) spans 90..110 and 40..60.
        if (bitmap != null) {
            right = left + bitmap.width.toFloat()
            bottom = top + bitmap.height.toFloat()
        } else {
            val halfStroke = paintWidth / 2f
            right = left + halfStroke
            bottom = top + halfStroke
            left -= halfStroke
            top -= halfStroke
        }

        // Bounds only grow. The starting Float.MAX_VALUE means the first point sets minX and minY.
        if (left < minX) minX = left
        if (top < minY) minY = top
        if (right > maxX) maxX = right
        if (bottom > maxY) maxY = bottom
    }

    fun draw(canvas: Canvas) {
        if (listPointBitmap.isEmpty()) return

        // Bitmaps cycle by index, so with three bitmaps the fourth point uses the first. An empty
        // listDataBitmap makes the modulo throw.
        listPointBitmap.forEachIndexed { index, strokePoint ->
            // Get bitmap for current point, cycling through available bitmaps
            val bitmap = listDataBitmap[index % listDataBitmap.size]

            // Apply sizeMultiplier scale to the bitmap
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * sizeMultiplier).toInt(),
                (bitmap.height * sizeMultiplier).toInt(),
                true
            )

            // Center the scaled bitmap on the point
            canvas.drawBitmap(
                scaledBitmap,
                strokePoint.pointF.x - (scaledBitmap.width / 2),
                strokePoint.pointF.y - (scaledBitmap.height / 2),
                this.paintPaint
            )

            // The bounds use the drawn top-left and scaled size, so they match the painted area.
            updateBounds(
                PointF(
                    strokePoint.pointF.x - (scaledBitmap.width / 2),
                    strokePoint.pointF.y - (scaledBitmap.height / 2)
                ),
                scaledBitmap
            )
        }
    }
}
