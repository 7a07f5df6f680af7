/*
 * Provides a freehand drawing surface. The committed drawing lives in drawState.bitmap, and the
 * stroke in progress is drawn over it each frame. A touch down snapshots the bitmap onto the undo
 * stack, moves extend the stroke, and a touch up rasterises the whole view into a fresh bitmap and
 * resets the stroke. Undo and redo swap whole snapshots between drawState and the two stacks. Call
 * setConfigDraw first to size and colour the paints, and set ready before touches are allowed to
 * draw.
 */
package app.layer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmapOrNull
import app.brush.BitmapBoundDrawView
import app.brush.ConfigDrawView
import app.brush.BrushStroke
import app.brush.DrawChangeListener
import app.brush.BrushType
import java.util.Stack
import kotlin.math.max

@SuppressLint("ViewConstructor")
class DrawView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val minSizePx =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
    /**
     * Transparent margin in pixels, 15dp at the context's density (30 px at density 2), which
     * cropToContent adds around each side of the content.
     */
    val padding = (15 * context.resources.displayMetrics.density).toInt()

    private val bounds = RectF()
    val drawState = BrushStroke()
    /**
     * Each snapshot holds a bitmap plus the stroke bounds. ACTION_DOWN pushes here, undo moves
     * entries to redoStack, and redo moves them back.
     */
    private val undoStack = Stack<BitmapBoundDrawView>()
    private val redoStack = Stack<BitmapBoundDrawView>()
    private var changeListener: DrawChangeListener? = null


    var ready = false

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun updateButtonStates() {
        if (undoStack.isNotEmpty()) {
            changeListener?.setUndoEnabled(true)
        } else {
            changeListener?.setUndoEnabled(false)
        }

        if (redoStack.isNotEmpty()) {
            changeListener?.setRedoEnabled(true)
        } else {
            changeListener?.setRedoEnabled(false)
        }

        val saveButton = changeListener != null && undoStack.isEmpty()
    }

    /**
     * Renders the whole view, the committed bitmap plus any live stroke, at view size and cuts out
     * the given rectangle; for example, (10, 20, 110, 70) yields a 100×50 bitmap. The rectangle
     * must lie inside the view and have a positive size, or Bitmap.createBitmap throws.
     */
    fun cropDrawing(left: Int, top: Int, right: Int, bottom: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        // Crop
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }

    fun redo() {
        if (redoStack.isNotEmpty()) {
            val lastState = redoStack.pop()
            // Stores the current bitmap by reference, not as a copy. Within this class the
            // committed bitmap is only ever replaced on ACTION_UP and never drawn into, so the
            // snapshot stays intact.
            val currentState = BitmapBoundDrawView(
                bitmap = drawState.bitmap,
                minX = drawState.minX,
                minY = drawState.minY,
                maxX = drawState.maxX,
                maxY = drawState.maxY
            )
            undoStack.push(currentState)

            drawState.apply {
                bitmap = lastState.bitmap
                minX = lastState.minX
                minY = lastState.minY
                maxX = lastState.maxX
                maxY = lastState.maxY
            }

            invalidate()
            Log.e("CustomDraw", "redo: ${undoStack.size}")
        }
        updateButtonStates()
    }

    /**
     * Mirrors redo: the popped snapshot becomes current and the current state goes onto redoStack,
     * so alternating undo and redo walks the same history. When the stack is empty nothing
     * changes, but the button states are still refreshed.
     */
    fun undo() {
        if (undoStack.isNotEmpty()) {
            val lastState = undoStack.pop()
            val currentState = BitmapBoundDrawView(
                bitmap = drawState.bitmap,
                minX = drawState.minX,
                minY = drawState.minY,
                maxX = drawState.maxX,
                maxY = drawState.maxY
            )
            redoStack.push(currentState)

            drawState.apply {
                bitmap = lastState.bitmap
                minX = lastState.minX
                minY = lastState.minY
                maxX = lastState.maxX
                maxY = lastState.maxY
            }

            invalidate()
            Log.e("CustomDraw", "undo: ${undoStack.size}")
        }
        updateButtonStates()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawState.bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        // The eraser path is drawn whenever isColorBitmap is set, whatever the brush type;
        // otherwise the live stroke uses the configured brush.
        if (drawState.isColorBitmap) {
            canvas.drawPath(drawState.pathEraser, drawState.paintEraser)
        } else {
            val paint = drawState.paintPaint
            when (drawState.brushTypeDrawView) {
                BrushType.BRUSH_NORMAL, BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                    // Alpha is reapplied each frame because Paint.setColor in setConfigDraw also
                    // overwrites alpha with the colour's own alpha.
                    paint.alpha = drawState.opacity
                    canvas.drawPath(drawState.pathPaint, paint)
                }

                BrushType.BRUSH_BITMAP -> {
                    // Any exception from the bitmap brush is printed and swallowed, so a bad stamp
                    // does not abort the frame.
                    try {
                        drawState.draw(canvas)
                    } catch (e: Exception) {
                        e.message.let { println(it) }
                    }
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The backing bitmap is created blank only the first time. Later size changes keep the
        // existing bitmap at its old size instead of rescaling it.
        if (drawState.bitmap == null) {
            drawState.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        }
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before ready is set, touches are still consumed, so the gesture stays with this view but
        // draws nothing.
        if (!ready) return true

        val x = event.x
        val y = event.y

        // Compares the raw action, so the pointer down and up events of extra fingers match no
        // branch and are ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                drawState.listPointBitmap.clear()

                // The undo snapshot is a mutable copy taken before the stroke changes anything,
                // and every new stroke clears the redo history. If the bitmap's config is null,
                // the snapshot holds a null bitmap.
                drawState.bitmap?.let {
                    val bitmapCopy = it.config?.let { config -> it.copy(config, true) }
                    Log.d("CustomDraw", "bitmapCopy: $bitmapCopy")
                    val currentState = BitmapBoundDrawView(
                        bitmap = bitmapCopy,
                        minX = drawState.minX,
                        minY = drawState.minY,
                        maxX = drawState.maxX,
                        maxY = drawState.maxY
                    )
                    undoStack.push(currentState)
                    Log.e("CustomDraw", "saveState: ${undoStack.size}")

                    redoStack.clear()
                }
                if (!drawState.isColorBitmap) {
                    when (drawState.brushTypeDrawView) {
                        BrushType.BRUSH_NORMAL, BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                            drawState.pathPaint.moveTo(x, y)
                        }

                        BrushType.BRUSH_BITMAP -> {
                            drawState.addPoint(x, y)
                        }
                    }
                } else {
                    drawState.pathEraser.moveTo(x, y)
                }
            }

            MotionEvent.ACTION_UP -> {
                // Rasterises the committed bitmap plus the live stroke through draw() into a new
                // bitmap, which becomes the committed drawing. The paths are then replaced so the
                // next frame does not draw the stroke a second time.
                val finalBitmap = createBitmap(measuredWidth, measuredHeight)
                val canvas = Canvas(finalBitmap)
                draw(canvas)
                drawState.bitmap = finalBitmap

                // Reset states
                drawState.pathPaint = Path()
                drawState.pathEraser = Path()
                drawState.listPointBitmap.clear()

                updateButtonStates()
            }

            MotionEvent.ACTION_MOVE -> {
                if (!drawState.isColorBitmap) {
                    when (drawState.brushTypeDrawView) {
                        BrushType.BRUSH_NORMAL, BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                            drawState.pathPaint.lineTo(x, y)
                            drawState.updateBounds(PointF(x, y), null)
                        }

                        BrushType.BRUSH_BITMAP -> {
                            try {
                                drawState.addPoint(x, y)
                            } catch (e: Exception) {
                                e.message.let {
                                    println(e.message)
                                }
                            }
                        }
                    }
                } else {
                    drawState.pathEraser.lineTo(x, y)
                }
                invalidate()
            }
        }
        return true
    }

    fun setConfigDraw(configDrawView: ConfigDrawView) {
        drawState.brushTypeDrawView = configDrawView.brushTypeDrawView
        drawState.isEraser = configDrawView.isColorBitmap
        drawState.isColorBitmap = configDrawView.isEraser
        // Eraser width grows with the square of the setting: an eraseWidth of 200 gives 200 × 0.5
        // = 100 px, and 100 gives 25 px.
        drawState.sizeMultiplier = configDrawView.eraseWidth / 400F
        drawState.eraseWidth = configDrawView.eraseWidth * drawState.sizeMultiplier
        drawState.paintEraser.strokeWidth = drawState.eraseWidth
        val baseSize = configDrawView.paintWidth
        val paint = drawState.paintPaint
        // Sets the brush scale per type, floored at 0.04 below. Normal brushes use base/400, so
        // base 100 gives a width of 25 and base 10 gives 10 × 0.04 = 0.4. The bitmap brush uses
        // base/100, so base 100 gives a width of 100.
        val sizeRatio = when (drawState.brushTypeDrawView) {
            BrushType.BRUSH_NORMAL -> {
                paint.pathEffect = null
                baseSize / 400f
            }

            BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                val dashLength =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics)
                val ratio = baseSize / 400f
                val gapLength =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)
                // The dash scales with ratio and the gap with base/100, both starting from 60dp
                // and 20dp at system density. At density 2 and base 200 that gives a 60 px dash,
                // an 80 px gap and a 100 px stroke.
                paint.pathEffect = DashPathEffect(floatArrayOf(dashLength * ratio, (baseSize / 100f) * gapLength), 0f)
                ratio
            }

            BrushType.BRUSH_BITMAP -> {
                baseSize / 100f
            }
        }
        drawState.sizeMultiplier = max(0.04f, sizeRatio)
        drawState.paintWidth = baseSize * drawState.sizeMultiplier
        paint.strokeWidth = drawState.paintWidth
        drawState.opacity = configDrawView.opacity
        paint.alpha = drawState.opacity
        val color = configDrawView.color
        when (drawState.brushTypeDrawView) {
            BrushType.BRUSH_BITMAP -> {
                // The bitmap brush is tinted to the colour with SRC_IN only when
                // drawState.isEraser is set; otherwise its bitmaps keep their own colours.
                if (drawState.isEraser) {
                    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                } else {
                    paint.colorFilter = null
                }
            }

            BrushType.BRUSH_NORMAL, BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                paint.color = color
            }
        }
    }

    fun setListDataBitmap(list: List<Bitmap>) {
        val bitmaps = drawState.listDataBitmap
        bitmaps.clear()
        bitmaps.addAll(list)
    }

    fun setOnChangeDrawView(onChangeDrawView: DrawChangeListener) {
        this.changeListener = onChangeDrawView
    }

    /**
     * Uses a single square brush bitmap of paintWidth pixels, so call it after setConfigDraw. A
     * missing or unconvertible drawable falls back to a blank bitmap, and a paintWidth under 1
     * gives a size of 0, which createBitmap rejects.
     */
    fun setTapeBitmap(resDrawable: Int) {
        val bitmaps = drawState.listDataBitmap
        bitmaps.clear()
        bitmaps.add(
            ContextCompat.getDrawable(context, resDrawable)
                ?.toBitmapOrNull(drawState.paintWidth.toInt(), drawState.paintWidth.toInt())
                ?: createBitmap(drawState.paintWidth.toInt(), drawState.paintWidth.toInt())
        )
    }

    companion object {
        /**
         * Scans every pixel for non-zero alpha to find the content's bounding box. It returns that
         * box with a transparent border of view.padding on each side, plus the box's top-left
         * corner in src coordinates, and delivers the result synchronously through onResult.
         */
        fun cropToContent(
            view: DrawView,
            src: Bitmap,
            onResult: (offsetX: Float, offsetY: Float, cropped: Bitmap) -> Unit
        ) {
            val width = src.width
            val height = src.height

            var xMin = width
            var yMin = height
            var xMax = 0
            var yMax = 0

            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (Color.alpha(src.getPixel(x, y)) > 0) {
                        if (x < xMin) xMin = x
                        if (x > xMax) xMax = x
                        if (y < yMin) yMin = y
                        if (y > yMax) yMax = y
                    }
                }
            }

            // Content must span at least two pixels in each direction. An empty bitmap, or content
            // in a single row or column, returns src unchanged with offset (0, 0). For example,
            // content at x 10..19 and y 5..9 with padding 30 gives a 70×65 bitmap and offset (10,
            // 5), so the padded image starts padding pixels above and left of that offset.
            if (xMin < xMax && yMin < yMax) {
                val cropped = Bitmap.createBitmap(src, xMin, yMin, xMax - xMin + 1, yMax - yMin + 1)
                // Surround the cropped content with a transparent border of the view's padding
                val padding = view.padding
                val doublePadding = padding * 2
                val padded = Bitmap.createBitmap(
                    cropped.width + doublePadding,
                    cropped.height + doublePadding,
                    cropped.config!!
                )
                val canvas = Canvas(padded)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.drawBitmap(cropped, padding.toFloat(), padding.toFloat(), null)
                onResult(
                    xMin.toFloat(),
                    yMin.toFloat(),
                    padded
                )
            } else {
                onResult(0f, 0f, src)
            }
        }

    }
}
