/*
 * Overlays camera-preview guides on a single view: an animated focus square with an optional lock
 * icon, a composition grid, and a collage layout with per-slot bitmaps. startFocusAnimation sets
 * the focus point and drives focusSize from 180 to 150 through a ValueAnimator, redrawing on each
 * frame. onDraw paints the focus square first, then the grid chosen by the stored CopyBitmapItem's
 * gridType, then the collage images and borders. The bitmaps list holds one entry per slot of the
 * selected layout, where null marks an empty slot. setLayout must run before resetSlots or
 * getNextSlotSize; otherwise they do nothing or return null.
 */
package com.raldalio.zoomcamera.camerahd.camera_utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import camera.FlashMode

import app.camera.ui.CollageLayout

import com.raldalio.zoomcamera.camerahd.R

import grid.CopyBitmapItem
import grid.GridOverlay

class FocusOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(
    context, attrs, defStyle
) {
    private val focusPaint: Paint
    /**
     * Decoded into a 120 x 120 bitmap only on the first draw while locked; the !! throws if the
     * drawable cannot be loaded.
     */
    private val lockIconLazy = lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_lock)!!
            .toBitmap(width = 120, height = 120)
    
    }
    private val lockIcon: Bitmap by lockIconLazy

    private var bitmaps = emptyList<Bitmap?>()
    private var selectedLayout: CollageLayout? = null
    val slotLayout: CollageLayout? get() = selectedLayout
    /**
     * The setter replaces the list without redrawing and without checking its size against
     * layout.count. onDraw reads it with getOrNull, so a shorter list simply leaves the later
     * slots without borders.
     */
    var slotBitmaps: List<Bitmap?>
        get() = bitmaps
        set(value) { bitmaps = value }
    /**
     * Does nothing when no layout is selected; otherwise it empties every slot and redraws.
     */
    fun resetSlots() {
        selectedLayout?.let { layout ->
            bitmaps = MutableList(layout.count) { null }
            invalidate()
        }
    }

    private var hatakiGridModel: CopyBitmapItem? = null
    var focusSize: Float = 0f
    @JvmField val animStartValue = 180f
    @JvmField val animEndValue = 150f
    /**
     * Negative coordinates act as "no focus point", and onDraw skips the square while either one
     * is below 0.
     */
    @JvmField var focusX: Float = -1f
    @JvmField var focusY: Float = -1f
    @JvmField var focusVisible: Boolean = false

    /** Set while FocusAnimationTask's ring animation runs. */
    @JvmField var animating: Boolean = false
    var locked: Boolean = false
    fun getCurrentLayout(): CollageLayout?  {
        return selectedLayout
    }

    /**
     * Returns the pixel size of the first empty slot. Example: with a 4-slot layout and bitmaps
     * [b, null, null, null], index 1 is chosen and rects[1]'s size is returned. It returns null
     * when there is no layout, no empty slot, or when the index is past the rects. The rects come
     * from the view's current size, so the result is zero-sized before layout.
     */
    fun getNextSlotSize(): Size? {
        selectedLayout?.let { layout ->
            val slotIndex = bitmaps.indexOfFirst { it == null }
            if (slotIndex == -1) return null
            val rects = layout.createRects(width, height)
            return if (slotIndex < rects.size) {
                val r = rects[slotIndex]
                Size(r.width(), r.height())
            } else null
        }
        return null
    }

    init {
        // Thin 2px anti-aliased outline used only for the focus square.
        focusPaint = Paint().apply {

            color = ContextCompat.getColor(context, R.color.color_second)
            style = Paint.Style.STROKE
            strokeWidth = 2f
            isAntiAlias = true




        }
    }

    /**
     * Each call moves the square, makes it visible, clears the lock and starts a new 200 ms
     * decelerating animator. Every frame writes focusSize and redraws, shrinking the square from
     * 180 to 150.
     */
    fun startFocusAnimation(x: Float, y: Float) {
        focusX = x
        focusY = y
        focusVisible = true
        locked = false
        invalidate()
        ValueAnimator.ofFloat(animStartValue, animEndValue).apply {
            duration = 200
            interpolator = DecelerateInterpolator()


            addUpdateListener { anim ->


                focusSize = anim.animatedValue as Float

                invalidate()
            }
            // The view and the value 11 are passed to FlashMode, which serves as this animator's
            // lifecycle listener.
            addListener(



                FlashMode(
                    this@FocusOverlayView,
                    11
                )
            )
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (focusVisible && focusX >= 0 && focusY >= 0) {

            // Centres the square on the focus point. Example: focusSize 150 at (500, 800) gives
            // the rectangle 425..575 by 725..875.
            val half = 1.0f * focusSize / 2






            val left = focusX - half


            val top = focusY - half

            val right = focusX + half

            val bottom = focusY + half
            canvas.drawRect(left, top, right, bottom, focusPaint)
            // The icon is centred horizontally on the focus point and vertically on the top edge.
            // With top 725 and a 120px icon, it spans y 665 to 785.
            if (locked) {
                canvas.drawBitmap(
                    /* bitmap = */ lockIcon,
                    /* left = */ this.focusX - this.lockIcon.width / 2.0f,
                    /* top = */ top - (this@FocusOverlayView.lockIcon.height / 2.0f),
                    /* paint = */ null
                )
            }
        }
        // Drawn after the focus square, so grid lines appear on top of it; a NONE type draws
        // nothing.
        hatakiGridModel?.let { dummy ->
            val w = width.toFloat()
            val h = height.toFloat()
            val paint = dummy.paint

            when (dummy.gridType) {
                GridOverlay.NONE -> {
                    // Không vẽ
                }
                // Lines at one and two thirds of each side; for example, a width of 1080 gives x =
                // 360 and 720.
                GridOverlay.RULE_OF_THIRDS_FINE -> {
                    // Dọc 2 vạch trong
                    canvas.drawLine(w / 3, 0f, w / 3, h, paint)
                    canvas.drawLine(2 * w / 3, 0f, 2 * w / 3, h, paint)
                    // Ngang 2 vạch trong
                    canvas.drawLine(0f, h / 3, w, h / 3, paint)
                    canvas.drawLine(0f, 2 * h / 3, w, 2 * h / 3, paint)



                }

                GridOverlay.DIAGONAL -> {
                    // 1) Đường chéo

                    canvas.drawLine(0f, 0f, w, h, paint)
                    canvas.drawLine(w, 0f, 0f, h, paint)
                    // 2) Đường trung tâm

                    canvas.drawLine(w / 2, 0f, w / 2, h, paint)
                    canvas.drawLine(0f, h / 2, w, h / 2, paint)


                }

                // Despite the name, this draws a single centre cross at w/2 and h/2.
                GridOverlay.THIRDS -> {

                    // Vẽ vạch dọc

                    canvas.drawLine(w / 2, 0f, w / 2, h, paint)


                    // Vẽ vạch ngang
                    canvas.drawLine(0f, h / 2, w, h / 2, paint)
                }

                // One centre vertical line plus horizontal lines at quarter heights; for example,
                // h = 1920 gives y = 480, 960 and 1440.
                GridOverlay.FIVE_X -> {

                    // Đường chính giữa
                    canvas.drawLine(w / 2, 0f, w / 2, h, paint)


                    for (i in 1 until 4) {
                        canvas.drawLine(0f, i * h / 4, w, i * h / 4, paint)
                    }


                }


















































































                // Each corner connects to a point 70px left or right of the centre, plus a full
                // centre cross. For 1080 x 1920 these points are (470, 960) and (610, 960).
                GridOverlay.WINGS -> {
                    val centerX = w / 2
                    val centerY = h / 2
                    val wingLen = 70f

                    // Vẽ chữ X giữa
                    // Trung tâm
                    canvas.drawLine(0f, 0f, centerX - wingLen, centerY, paint)
                    canvas.drawLine(w, 0f, centerX + wingLen, centerY, paint)
                    canvas.drawLine(0f, h, centerX - wingLen, centerY, paint)
                    canvas.drawLine(w, h, centerX + wingLen, centerY, paint)

                    canvas.drawLine(centerX, 0f, centerX, h, paint)
                    canvas.drawLine(0f, centerY, w, centerY, paint)
                }

                // All four corners converge on a point 110px below the centre, with a full-height
                // vertical line through it.
                GridOverlay.RADIAL -> {
                    val centerX = w / 2.0f
                    val centerY = h / 2 + 110f


                    canvas.drawLine(0f, 0f, centerX, centerY, paint) // Góc trên trái
                    canvas.drawLine(w, 0f, centerX, centerY, paint) // Góc trên phải
                    canvas.drawLine(0f, h, centerX, centerY, paint) // Góc dưới trái
                    canvas.drawLine(w, h, centerX, centerY, paint) // Góc dưới phải

                    // Đường giữa
                    canvas.drawLine(centerX, 0f, centerX, h, paint)


                }

                // Same corner lines as WINGS, but the horizontal line runs only from the left edge
                // to 70px past the centre.
                GridOverlay.FRAME -> {

                    val centerX = w / 2
                    val centerY = h / 2
                    val wingLen = 70f

                    // Vẽ chữ X giữa
                    // Trung tâm
                    canvas.drawLine(0f, 0f, (centerX - wingLen), centerY, paint)
                    canvas.drawLine(w, 0f, (centerX + wingLen), centerY, paint)
                    canvas.drawLine(0f, h, (centerX - wingLen), centerY, paint)
                    canvas.drawLine(w, h, (centerX + wingLen), centerY, paint)

                    // Vẽ khung viền
                    canvas.drawLine(centerX, 0f, centerX, h, paint)
                    canvas.drawLine(0f, centerY, (centerX + wingLen), centerY, paint)
                }

                // The vertical line stops at the convergence point, 110px below the centre,
                // instead of running to the bottom.
                GridOverlay.TUNNEL -> {
                    val centerX = w / 2
                    val centerY = h / 2 + 110f


                    canvas.drawLine(0f, 0f, (centerX), centerY, paint) // Góc trên trái
                    canvas.drawLine(w, 0f, centerX, centerY, paint) // Góc trên phải
                    canvas.drawLine(0f, h, centerX, centerY, paint) // Góc dưới trái
                    canvas.drawLine(w, h, centerX, centerY, paint) // Góc dưới phải

                    // Đường giữa
                    canvas.drawLine(centerX, 0f, centerX, centerY, paint) // Kéo dài tới điểm hội tụ
                }

                // Only the four corner lines toward the point 110px below the centre.
                GridOverlay.FRAME_TUNNEL -> {
                    val centerX = w / 2
                    val centerY = h / 2 + 110f


                    canvas.drawLine(0f, 0f, centerX, centerY, paint) // Góc trên trái
                    canvas.drawLine(w, 0f, centerX, centerY, paint) // Góc trên phải
                    canvas.drawLine(0f, h, centerX, centerY, paint) // Góc dưới trái
                    canvas.drawLine(w, h, centerX, centerY, paint) // Góc dưới phải


                }
            }
        }

        // Vẽ bố cục collage
        selectedLayout?.let { layout ->


            layout.drawImages(canvas, bitmaps, width, height)
            // Vẽ collage borders

            val slotPaint = Paint().apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = 3f
                isAntiAlias = true



            }
            // Rects are recomputed from the current size on every draw, and only filled slots get
            // a white border.
            layout.createRects(width, height).forEachIndexed { index, rect ->
                if (bitmaps.getOrNull(index) != null) {

                    canvas.drawRect(rect, slotPaint)
                }
            }
        }
    }

    /**
     * Replaces the grid source; its gridType and paint are read on the next draw.
     */
    fun setGridHatakiManager(dummy: CopyBitmapItem) {
        this.hatakiGridModel = dummy
        invalidate()
    }

    /**
     * Discards any earlier slot bitmaps and sizes the list to the new layout's count, all empty.
     */
    fun setLayout(layout: CollageLayout) {
        this.selectedLayout = layout
        bitmaps = List(layout.count) { null }
        invalidate()
    }

    /**
     * Removes the collage; the focus square and grid still draw.
     */
    fun clearLayout() {
        selectedLayout = null
        bitmaps = emptyList()
        invalidate()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
