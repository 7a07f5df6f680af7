package com.raldalio.zoomcamera.camerahd.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView
import app.camera.ZoomFlingRunnable
import app.camera.ZoomScaleListener
import app.camera.ZoomScaleListener2
import app.camera.ZoomTranslateListener
import kotlin.math.abs

/**
 * An image view whose picture, fitted to the view, zooms (pinch up to about 3x, double tap) and
 * pans (drag, fling) through [zoomMatrix]; at 1x a vertical drag moves it towards dismissal when
 * [swipeToDismissEnabled]. The gestures are the Zoom* classes in app.camera.
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /** The zoom and pan on top of the fitted picture; values[0] is the zoom, 1 = fitted. */
    val zoomMatrix = Matrix()
    val matrixValues = FloatArray(9)
    var lastScale = 1f
    /** The picture's bounds on screen. */
    val displayRect = RectF()
    val scroller = OverScroller(context)
    val flingRunnable = ZoomFlingRunnable(this)
    /** The slide back after a released dismiss drag; a new touch stops it. */
    var zoomAnimator: ValueAnimator? = null
    val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener2(this))
    private val gestureDetector = GestureDetector(context, Gestures())
    var clickListener: OnClickListener? = null
    var longClickListener: OnLongClickListener? = null
    var swipeToDismissEnabled = false
    var isDismissing = false
    var disallowPagingWhenZoomed = false
    var dismissProgressListener: (Float) -> Unit = {}
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    val viewWidth get() = width
    val viewHeight get() = height
    val currentZoom: Float
        get() {
            zoomMatrix.getValues(matrixValues)
            return matrixValues[0]
        }
    private val baseMatrix = Matrix()
    private val drawMatrix = Matrix()

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetZoom()
    }

    /** Fits the picture to the view, centred, at zoom 1. */
    private fun resetZoom() {
        // Runs from the superclass constructor before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (zoomMatrix == null) return
        val d = drawable ?: return
        baseMatrix.setRectToRect(RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        zoomMatrix.reset()
        applyMatrix()
    }

    private fun applyMatrix() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(zoomMatrix)
        imageMatrix = drawMatrix
        calculateDisplayRect()?.let { displayRect.set(it) }
    }

    fun calculateDisplayRect(): RectF? {
        val d = drawable ?: return null
        return RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also { drawMatrix.mapRect(it) }
    }

    /** Zooms by factor around the focus point, keeping a zoomed picture over the whole view. */
    fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        zoomMatrix.postScale(factor, factor, focusX, focusY)
        applyMatrix()
        keepInBounds()
    }

    // Not kept in zoomAnimator: the touch that ends a double tap would stop it at once.
    fun animateZoomTo(zoom: Float, focusX: Float, focusY: Float) {
        ValueAnimator.ofFloat(currentZoom, zoom).apply {
            duration = 200
            addUpdateListener(ZoomScaleListener(this@ZoomImageView, focusX, focusY))
            start()
        }
    }

    /**
     * Moves the picture against a scroll distance (dx, dy), or, when absolute, to the offset
     * (dx, dy).
     */
    fun translateBy(dx: Float, dy: Float, absolute: Boolean) {
        if (absolute) {
            zoomMatrix.getValues(matrixValues)
            zoomMatrix.postTranslate(dx - matrixValues[Matrix.MTRANS_X], dy - matrixValues[Matrix.MTRANS_Y])
        } else {
            zoomMatrix.postTranslate(-dx, -dy)
        }
        applyMatrix()
        if (!isDismissing) keepInBounds()
    }

    /** Slides the picture back so it leaves no gap on a side it is larger than the view. */
    private fun keepInBounds() {
        val rect = displayRect
        fun shift(start: Float, end: Float, size: Int) = when {
            end - start <= size -> (size - (end - start)) / 2 - start
            start > 0 -> -start
            end < size -> size - end
            else -> 0f
        }
        val dx = shift(rect.left, rect.right, viewWidth)
        val dy = shift(rect.top, rect.bottom, viewHeight)
        if (dx != 0f || dy != 0f) {
            zoomMatrix.postTranslate(dx, dy)
            applyMatrix()
        }
    }

    fun onProgressChange(progress: Float) = dismissProgressListener(progress)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        if (isDismissing && (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)) {
            // A released dismiss drag slides back to its place.
            zoomMatrix.getValues(matrixValues)
            zoomAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200
                addUpdateListener(ZoomTranslateListener(matrixValues[Matrix.MTRANS_Y], this@ZoomImageView, 1f))
                start()
            }
            isDismissing = false
        }
        return true
    }

    /** The picture's taps and drags (ported from MediaGestureListener mode 0). */
    private inner class Gestures : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            longClickListener?.onLongClick(this@ZoomImageView)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            clickListener?.onClick(this@ZoomImageView)
            return true
        }

        // A new touch stops any fling or zoom animation.
        override fun onDown(e: MotionEvent): Boolean {
            removeCallbacks(flingRunnable)
            scroller.forceFinished(true)
            calculateDisplayRect()?.let { displayRect.set(it) }
            zoomAnimator?.removeAllUpdateListeners()
            zoomAnimator?.cancel()
            return true
        }

        // Only an exact zoom of 1 zooms in; any other zoom returns to 1.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            lastScale = currentZoom
            animateZoomTo(if (currentZoom == 1f) 1.75f else 1f, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleDetector.isInProgress) return false
            val absX = abs(distanceX)
            val absY = abs(distanceY)
            if (currentZoom > 1f) {
                translateBy(distanceX, distanceY, false)
            } else if (swipeToDismissEnabled && absY > absX) {
                isDismissing = true
                translateBy(0f, distanceY, false)
                zoomMatrix.getValues(matrixValues)
                // Progress reaches 1 at a third of the height.
                dismissProgressListener(abs(matrixValues[Matrix.MTRANS_Y]) / (viewHeight / 3f))
            }
            // Once the picture sits at the edge it moves towards, the parent (a pager) may take
            // the gesture, unless paging is disallowed or a dismiss is running.
            val canMove = if (absX > absY) {
                !((distanceX > 0f && displayRect.right <= viewWidth.toFloat()) || (distanceX < 0f && displayRect.left >= 0f))
            } else {
                !((distanceY > 0f && displayRect.bottom <= viewHeight.toFloat()) || (distanceY < 0f && displayRect.top >= 0f))
            }
            parent?.requestDisallowInterceptTouchEvent(disallowPagingWhenZoomed || isDismissing || canMove)
            return absX > touchSlop || absY > touchSlop
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (currentZoom <= 1f) return false
            scroller.fling((-displayRect.left).toInt(), (-displayRect.top).toInt(), (-velocityX).toInt(), (-velocityY).toInt(),
                0, (displayRect.width() - viewWidth).toInt(), 0, (displayRect.height() - viewHeight).toInt())
            flingRunnable.lastX = -displayRect.left
            flingRunnable.lastY = -displayRect.top
            postOnAnimation(flingRunnable)
            return true
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE = 0
    }
}
