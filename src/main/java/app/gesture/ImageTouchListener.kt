package app.gesture

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import app.collage.CollageMakerCallbacks
import app.collage.CollageType
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import kotlin.jvm.internal.Ref

/**
 * Touch listener for one collage image. Each event goes to the scale detector first, then to pixel
 * picking or to drag, tap and swap handling. Both modes use a 10 px tap threshold. Mode 0 pans
 * with no step limit. Any other mode limits each pan step to 50 dp and keeps at least 5% of the
 * image visible. Touch state lives in Ref boxes so it survives between calls.
 */
class ImageTouchListener(
        val scaleDetector: ScaleGestureDetector,
        val layout: DynamicPhotoLayout,
        val imageView: ImageView,
        val touchStartX: Ref.FloatRef,
        val touchStartY: Ref.FloatRef,
        val rawDownX: Ref.FloatRef,
        val rawDownY: Ref.FloatRef,
        val dragged: Ref.BooleanRef,
        val baseMatrix: Matrix,
        imgPosition: Int,
        val mode: Int
) : View.OnTouchListener {
    /**
     * Returns true to consume the event on almost every path. The only false returns come from the
     * pixel-pick branches on DOWN or MOVE when the drawable is not a BitmapDrawable or has no
     * bitmap, which leaves the event to the view's own onTouchEvent. The mode passed at
     * construction decides the block: 0 takes the first one, any other value the second.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // Every event reaches the scale detector before anything else, so it sees whole
                // gestures even when a later branch returns early.
                scaleDetector.onTouchEvent(event)
                if (!scaleDetector.isInProgress) {
                    // The flags are checked in the order G, H, I, J, so when several are set only
                    // the first one's callback receives the pixel. Drag, tap and swap handling is
                    // skipped while any of them is set.
                    if (layout.G) {
                        // Only DOWN and MOVE sample a pixel, so pressing and sliding keeps
                        // reporting colours. UP, CANCEL and other actions are consumed with no
                        // callback.
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            val drawable = imageView.drawable
                            (drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                // The inverse of the image matrix takes a view-space touch back
                                // into drawable coordinates. Example: if the matrix scales by 2
                                // and then translates by (10, 20), a touch at (110, 220) maps to
                                // (50, 100). When the matrix cannot be inverted, invert leaves
                                // inverse at the identity, so the raw view coordinates are used.
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                // toInt truncates toward zero, so a point such as (-0.5, 3.7)
                                // becomes (0, 3) and passes the bounds test, while anything at or
                                // below -1 fails it.
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                // The until range excludes width and height, which keeps getPixel
                                // inside the bitmap. A touch outside the image is still consumed;
                                // only the callback is skipped.
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    // getPixel returns a packed ARGB colour int, and the ?. call
                                    // skips the callback when layout.L is null.
                                    layout.L?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else if (layout.H) {
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            (imageView.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.M?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else if (layout.I) {
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            (imageView.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.N?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else if (layout.J) {
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            (imageView.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.O?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else {
                        // While layout.K is false, every action inside this when returns, so the P
                        // pixel branch after it runs only while K is set.
                        if (!layout.K) {
                            when (event.actionMasked) {
                                // DOWN sets dragged to true and a MOVE past the threshold clears
                                // it, so dragged still being true at UP means the touch counts as
                                // a tap.
                                MotionEvent.ACTION_DOWN -> {
                                    // FREE_STYLE moves the view itself, so the start is kept in
                                    // raw screen coordinates minus the current translation, and
                                    // each MOVE then yields the absolute translation directly.
                                    // Example: translationX 30 and a DOWN at rawX 200 store 170. A
                                    // MOVE to rawX 250 then gives dx 80, which is the old 30 plus
                                    // 50 of finger travel.
                                    if (layout.E == CollageType.FREE_STYLE) {
                                        touchStartX.element = event.rawX - imageView.translationX
                                        touchStartY.element = event.rawY - imageView.translationY
                                    } else {
                                        // In the other layouts only the image matrix moves, so
                                        // view-local coordinates stay stable during the drag and
                                        // can serve as the start point.
                                        touchStartX.element = event.x
                                        touchStartY.element = event.y
                                    }

                                    rawDownX.element = event.rawX
                                    rawDownY.element = event.rawY
                                    dragged.element = true
                                    return true
                                }

                                MotionEvent.ACTION_MOVE -> {
                                    // Multi-finger moves are left to the scale detector and do not
                                    // update the start point, so the next single-finger move
                                    // measures from the last single-finger position.
                                    if (event.pointerCount > 1) return true

                                    if (layout.E == CollageType.FREE_STYLE) {
                                        val dx = event.rawX - touchStartX.element
                                        val dy = event.rawY - touchStartY.element

                                        // Calculate new position
                                        val newX = imageView.left + dx
                                        // The check adds the total translation to the view's
                                        // layout position, so it tests where the view would end
                                        // up. Example: left 100 and width 200 inside a 400 px wide
                                        // layout allow dx from -100 to 100.
                                        val newY = imageView.top + dy
                                        val newRight = newX + imageView.width
                                        val newBottom = newY + imageView.height

                                        // Ensure the view stays within bounds
                                        val canMove = newX >= 0 &&
                                                newY >= 0 &&
                                                newRight <= layout.width &&
                                                newBottom <= layout.height

                                        // Both axes are applied together or not at all. A move
                                        // that would cross any edge leaves the view where the last
                                        // accepted move put it, even along the axis that stayed in
                                        // bounds.
                                        if (canMove) {
                                            imageView.translationX = dx
                                            imageView.translationY = dy
                                        }
                                    } else {
                                        // The delta runs from the previous MOVE, not from DOWN,
                                        // because the start point is reset right after.
                                        // postTranslate accumulates these steps in baseMatrix.
                                        baseMatrix.postTranslate(event.x - touchStartX.element, event.y - touchStartY.element)
                                        imageView.imageMatrix = baseMatrix
                                        touchStartX.element = event.x
                                        touchStartY.element = event.y
                                    }

                                    // The tap test measures from the DOWN point in raw
                                    // coordinates. Once dragged is cleared it stays cleared until
                                    // the next DOWN, even if the finger returns. Example: DOWN at
                                    // (100, 100) and a MOVE to (108, 111) clear it because 11 >
                                    // 10.
                                    val dx = Math.abs(event.rawX - rawDownX.element)
                                    val dy = Math.abs(event.rawY - rawDownY.element)
                                    if (dx > 10f || dy > 10f) {
                                        dragged.element = false
                                    }
                                    return true
                                }

                                MotionEvent.ACTION_UP -> {
                                    if (dragged.element) {
                                        // A swap needs layout.o0 to be set and a different view
                                        // already held in layout.c. Tapping the view already in
                                        // layout.c goes straight to the selection update below.
                                        if (layout.o0 && layout.c != null && layout.c != imageView) {
                                            val previousImageView = layout.c
                                            // The previous view's foreground is cleared first and
                                            // set again further down.
                                            previousImageView?.foreground = null

                                            // indexOf returns -1 for a view not in layout.b, so
                                            // the swap happens only when both views are in that
                                            // list.
                                            val prevIndex = layout.b.indexOf(layout.c)
                                            val currIndex = layout.b.indexOf(imageView)

                                            if (prevIndex != -1 && currIndex != -1 && prevIndex < layout.b.size && currIndex < layout.b.size) {
                                                if (layout.E == CollageType.FREE_STYLE) {
                                                    // Both bitmaps are read before either view is
                                                    // changed, so the second setImageBitmap does not
                                                    // pick up the bitmap the first one just assigned.
                                                    val bitmapA = (layout.c?.drawable as? BitmapDrawable)?.bitmap
                                                    val bitmapB = (imageView.drawable as? BitmapDrawable)?.bitmap

                                                    if (bitmapA != null) imageView.setImageBitmap(bitmapA)
                                                    if (bitmapB != null) layout.c?.setImageBitmap(bitmapB)
                                                } else {
                                                    val bitmapA = (layout.c?.drawable as? BitmapDrawable)?.bitmap
                                                    val bitmapB = (imageView.drawable as? BitmapDrawable)?.bitmap

                                                    if (bitmapA != null) imageView.setImageBitmap(bitmapA)
                                                    if (bitmapB != null) layout.c?.setImageBitmap(bitmapB)
                                                }

                                                // The LayoutRunnable is posted to the layout's
                                                // message queue, so it runs after this touch event
                                                // has returned and after the layout request is
                                                // queued.
                                                layout.l()
                                                layout.requestLayout()
                                                layout.post(LayoutRunnable(layout, 3))

                                                (layout.c as? shapes.StarView)?.isSelected = false
                                                // Shape views show selection through isSelected
                                                // rather than a foreground. When the tapped view is
                                                // a StarView, this block only selects it and leaves
                                                // layout.c for the code after the swap to update.
                                                if (imageView is shapes.StarView) imageView.isSelected = true else {
                                                    // Explicitly set selection to false for other special views
                                                    when (layout.c) {
                                                        is shapes.StarView -> (layout.c as shapes.StarView).isSelected = false
                                                        is shapes.HeartView -> (layout.c as shapes.HeartView).isSelected = false
                                                        is shapes.RoundedSquareView -> (layout.c as shapes.RoundedSquareView).isSelected = false
                                                        is shapes.HexagonView -> (layout.c as shapes.HexagonView).isSelected = false
                                                        is shapes.DiamondView -> (layout.c as shapes.DiamondView).isSelected = false
                                                        else -> layout.c?.foreground = layout.o()
                                                    }

                                                    // layout.c is switched to the tapped view first, so
                                                    // the CopyBitmapItem below is posted on that view.
                                                    layout.c = imageView
                                                    if (imageView is shapes.StarView) imageView.isSelected = true else if (imageView is shapes.HeartView) imageView.isSelected = true else if (imageView is shapes.RoundedSquareView) imageView.isSelected = true else if (imageView is shapes.HexagonView) imageView.isSelected = true else if (imageView is shapes.DiamondView) imageView.isSelected = true else {
                                                        imageView.foreground = layout.p()
                                                        layout.c?.post(CopyBitmapItem(layout, imageView, 2))
                                                    }
                                                }
                                                // Clearing o0 ends the swap request, so the next tap
                                                // on another view selects it without swapping.
                                                layout.o0 = false
                                            }
                                        }

                                        // layout.c is whichever view holds the selection at this
                                        // point. In the swap path it may already be the tapped
                                        // view, whose foreground is then set to layout.o() here
                                        // and replaced by layout.p() below unless it is a shape
                                        // view.
                                        layout.c?.foreground = layout.o()
                                        layout.c = imageView

                                        // Shape views are marked through isSelected; any other
                                        // view gets the layout.p() foreground instead.
                                        if (imageView is shapes.StarView) imageView.isSelected = true
                                        else if (imageView is shapes.HeartView) imageView.isSelected = true
                                        else if (imageView is shapes.RoundedSquareView) imageView.isSelected = true
                                        else if (imageView is shapes.HexagonView) imageView.isSelected = true
                                        else if (imageView is shapes.DiamondView) imageView.isSelected = true
                                        else {
                                            imageView.foreground = layout.p()
                                        }
                                        // FREE_STYLE taps skip the CopyBitmapItem post; the other
                                        // layouts queue it on the tapped view.
                                        if (layout.E != CollageType.FREE_STYLE) {
                                            imageView.post(CopyBitmapItem(layout, imageView, 3))
                                        }

                                        (layout.w as CollageMakerCallbacks?)?.showItemSelectedFragment()
                                        // saveAndCrop runs only when the view holds a
                                        // BitmapDrawable. layout.w and layout.bitmapListener must
                                        // each be null or a CollageMakerCallbacks, because a plain
                                        // as cast to a nullable type throws on any other type.
                                        val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap
                                        if (bitmap != null) {
                                            (layout.bitmapListener as CollageMakerCallbacks?)?.saveAndCrop(bitmap)
                                        }
                                    }
                                    // In this mode every UP that reaches here, whether a tap or a
                                    // drag, calls layout.u0 with false and clears o0.
                                    layout.u0?.invoke(false)
                                    layout.o0 = false
                                    return true
                                }

                                else -> return true
                            }
                        }

                        // Reached only while layout.K is set. DOWN and MOVE then sample the pixel
                        // for layout.P the same way the flag branches above do.
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            val drawable = imageView.drawable
                            (drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.P?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    }
                } else {
                    // While a pinch is in progress every event is consumed and nothing else runs,
                    // so no pan, tap or pick happens mid-scale.
                    return true
                }
            }

            else -> {
                // Routing matches mode 0. The differences are in how MOVE pans the matrix and in
                // when o0 is reset at UP.
                scaleDetector.onTouchEvent(event)
                if (!scaleDetector.isInProgress) {
                    if (layout.G) {
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            val drawable = imageView.drawable
                            (drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.L?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else if (layout.H) {
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            (imageView.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.M?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else if (layout.I) {
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            (imageView.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.N?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else if (layout.J) {
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            (imageView.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.O?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    } else {
                        // As in mode 0, every action in this when returns while K is false.
                        if (!layout.K) {
                            when (event.actionMasked) {
                                MotionEvent.ACTION_DOWN -> {
                                    if (layout.E == CollageType.FREE_STYLE) {
                                        // For free style, simply track touch positions without bounds checking
                                        touchStartX.element = event.rawX - imageView.translationX
                                        touchStartY.element = event.rawY - imageView.translationY
                                    } else {
                                        touchStartX.element = event.x
                                        touchStartY.element = event.y
                                    }
                                    rawDownX.element = event.rawX
                                    rawDownY.element = event.rawY
                                    dragged.element = true
                                    return true
                                }

                                MotionEvent.ACTION_MOVE -> {
                                    // The tap test runs before any panning, so dragged is cleared
                                    // even when the pan step below is rejected.
                                    if (event.pointerCount > 1) return true
                                    if (Math.abs(event.rawX - rawDownX.element) > 10f || Math.abs(event.rawY - rawDownY.element) > 10f) {
                                        dragged.element = false
                                    }

                                    // The per-step limit in pixels depends on screen density: at
                                    // density 3.0, 50 dp gives 150 px.
                                    val dx = TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            50f,
                                            layout.context.resources.displayMetrics
                                    )

                                    fun clamp(value: Float, minLimit: Float, maxLimit: Float) =
                                            value.coerceIn(minLimit, maxLimit)

                                    // Deltas are measured from the last accepted MOVE point.
                                    var translateX = event.x - touchStartX.element
                                    var translateY = event.y - touchStartY.element

                                    // An accepted step moves the start point to the current finger
                                    // position, so any travel beyond the limit is dropped.
                                    // Example: a 200 px step at density 3.0 moves the image 150
                                    // px, and the other 50 px are lost.
                                    translateX = clamp(translateX, -dx, dx)
                                    translateY = clamp(translateY, -dx, dx)

                                    // Without a drawable there is nothing to pan. The event is
                                    // still consumed, and the tap test above has already run.
                                    val drawable = imageView.drawable ?: return true

                                    val imageWidth = drawable.intrinsicWidth.toFloat()
                                    val imageHeight = drawable.intrinsicHeight.toFloat()

                                    // The pan is tried on a copy, so baseMatrix changes only when
                                    // the result passes the visibility test.
                                    val tempMatrix = Matrix(baseMatrix)
                                    tempMatrix.postTranslate(translateX, translateY)

                                    val imageRect = RectF(0f, 0f, imageWidth, imageHeight)
                                    // mapRect gives the axis-aligned bounds of the transformed
                                    // image in view coordinates.
                                    tempMatrix.mapRect(imageRect)

                                    val viewRect =
                                            RectF(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())

                                    // Only move while at least 5% of the image stays visible
                                    val intersection = RectF()
                                    // setIntersect returns false when the rects do not overlap, so
                                    // a step that would push the image fully out of the view is
                                    // rejected outright.
                                    if (intersection.setIntersect(imageRect, viewRect)) {
                                        val visibleArea = intersection.width() * intersection.height()
                                        val totalArea = imageRect.width() * imageRect.height()
                                        // Example: a mapped image of 1000 × 1000 px with a 100 ×
                                        // 400 px part inside the view gives 40000 / 1000000 = 4%,
                                        // so the step is rejected. A 250 × 200 px part gives
                                        // exactly 5% and is accepted.
                                        val visiblePercent = visibleArea / totalArea

                                        // Only an accepted step moves the start point. After a
                                        // rejection, the next MOVE is measured from the last
                                        // accepted position, so its delta keeps growing until the
                                        // clamp caps it.
                                        if (visiblePercent >= 0.05f) {
                                            baseMatrix.set(tempMatrix)
                                            imageView.setImageMatrix(baseMatrix)
                                            touchStartX.element = event.x
                                            touchStartY.element = event.y
                                        }
                                    }
                                    return true
                                }

                                MotionEvent.ACTION_UP -> {
                                    // Tap handling follows mode 0, including the swap when o0 is
                                    // set and layout.c holds another view.
                                    if (dragged.element) {
                                        if (layout.o0 && layout.c != null && layout.c != imageView) {
                                            layout.c?.foreground = null

                                            val prevIndex = layout.b.indexOf(layout.c)
                                            val currIndex = layout.b.indexOf(imageView)

                                            if (prevIndex != -1 && currIndex != -1 && prevIndex < layout.b.size && currIndex < layout.b.size) {
                                                if (layout.E == CollageType.FREE_STYLE) {
                                                    val bitmapA = (layout.c?.drawable as? BitmapDrawable)?.bitmap
                                                    val bitmapB = (imageView.drawable as? BitmapDrawable)?.bitmap

                                                    if (bitmapA != null) imageView.setImageBitmap(bitmapA)
                                                    if (bitmapB != null) layout.c?.setImageBitmap(bitmapB)
                                                } else {
                                                    val bitmapA = (layout.c?.drawable as? BitmapDrawable)?.bitmap
                                                    val bitmapB = (imageView.drawable as? BitmapDrawable)?.bitmap

                                                    if (bitmapA != null) imageView.setImageBitmap(bitmapA)
                                                    if (bitmapB != null) layout.c?.setImageBitmap(bitmapB)
                                                }

                                                layout.l()
                                                layout.requestLayout()
                                                layout.post(LayoutRunnable(layout, 1))

                                                (layout.c as? shapes.StarView)?.isSelected = false

                                                if (imageView is shapes.StarView) imageView.isSelected = true else {
                                                    // Explicitly unselect the previous view
                                                    when (layout.c) {
                                                        is shapes.StarView -> (layout.c as shapes.StarView).isSelected = false
                                                        is shapes.HeartView -> (layout.c as shapes.HeartView).isSelected = false
                                                        is shapes.RoundedSquareView -> (layout.c as shapes.RoundedSquareView).isSelected = false
                                                        is shapes.HexagonView -> (layout.c as shapes.HexagonView).isSelected = false
                                                        is shapes.DiamondView -> (layout.c as shapes.DiamondView).isSelected = false
                                                        else -> layout.c?.foreground = layout.o()
                                                    }

                                                    layout.c = imageView
                                                    if (imageView is shapes.StarView) imageView.isSelected = true else if (imageView is shapes.HeartView) imageView.isSelected = true else if (imageView is shapes.RoundedSquareView) imageView.isSelected = true else if (imageView is shapes.HexagonView) imageView.isSelected = true else if (imageView is shapes.DiamondView) imageView.isSelected = true else {
                                                        imageView.foreground = layout.p()
                                                        layout.c?.post(CopyBitmapItem(layout, imageView, 0))
                                                    }
                                                }

                                                // In this mode u0 and o0 are reset only inside the
                                                // swap path. A tap that selects without swapping
                                                // leaves o0 as it was, and a drag leaves both
                                                // untouched.
                                                layout.u0?.invoke(false)
                                                layout.o0 = false
                                            }
                                        }

                                        // As in mode 0, layout.o() goes to the view held before,
                                        // and the tapped view then becomes layout.c.
                                        layout.c?.foreground = layout.o()
                                        layout.c = imageView

                                        if (imageView is shapes.StarView) imageView.isSelected = true
                                        else if (imageView is shapes.HeartView) imageView.isSelected = true
                                        else if (imageView is shapes.RoundedSquareView) imageView.isSelected = true
                                        else if (imageView is shapes.HexagonView) imageView.isSelected = true
                                        else if (imageView is shapes.DiamondView) imageView.isSelected = true
                                        else {
                                            imageView.foreground = layout.p()
                                        }
                                        if (layout.E != CollageType.FREE_STYLE) {
                                            imageView.post(CopyBitmapItem(layout, imageView, 1))
                                        }

                                        (layout.w as CollageMakerCallbacks?)?.showItemSelectedFragment()
                                        val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap
                                        if (bitmap != null) {
                                            (layout.bitmapListener as CollageMakerCallbacks?)?.saveAndCrop(bitmap)
                                        }
                                    }
                                    return true
                                }

                                else -> return true
                            }
                        }

                        // Reached only while layout.K is set, as in mode 0.
                        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                            val drawable = imageView.drawable
                            (drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                                val inverse = Matrix()
                                imageView.imageMatrix.invert(inverse)
                                val touchPoint = floatArrayOf(event.x, event.y)
                                inverse.mapPoints(touchPoint)
                                val x = touchPoint[0].toInt()
                                val y = touchPoint[1].toInt()
                                if (x in 0 until bitmap.width && y in 0 until bitmap.height) {
                                    layout.P?.invoke(bitmap.getPixel(x, y))
                                }
                                return true
                            }
                            return false
                        }
                        return true
                    }
                } else {
                    // A pinch in progress consumes the event here as well.
                    return true
                }
            }
        }
    }
}
