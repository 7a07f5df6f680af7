/*
 * Routes GestureDetector callbacks to one of three targets chosen by the mode integer, casting the
 * shared target to the matching type on every event. For the zoomable image it drives touch-down
 * interruption, double-tap zoom toggling, panning, swipe-to-dismiss and flinging by reading and
 * changing the view's zoom matrix, display rect, scroller and fling runnable. For the camera and
 * video screens, a long press shows the title and locks focus, and a single tap hides the title
 * and restarts the focus animation. If the target does not match the mode, the cast throws
 * ClassCastException on the first gesture handled.
 */
package app.camera

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView
import kotlin.math.abs
import utils.ViewUtils

// mode 0: zoomable image, 1: camera screen, any other value: video screen
class MediaGestureListener(private val target: KeyEvent.Callback, private val mode: Int) : GestureDetector.SimpleOnGestureListener() {

    /**
     * On both camera screens the title is shown before the readiness check, so it appears even
     * when the focus lock is skipped.
     */
    override fun onLongPress(e: MotionEvent) {
        when (mode) {
            // Because of the safe call, a view with no long-click listener ignores the long press.
            0 -> (target as ZoomImageView).longClickListener?.onLongClick(target)
            1 -> {
                val activity = target as CameraHatakiActivity
                ViewUtils.showView(activity.binding.titleText)
                if (activity.cameraManagerHataki.isCameraReady()) {
                    activity.cameraManagerHataki.handleLockFocus(e, activity.binding.surfaceView)
                }
            }

            else -> {
                val activity = target as VideoHatakiActivity
                activity.binding.titleText.visibility = View.VISIBLE
                if (activity.baseVideoManagerHataki.isCameraReady()) {
                    activity.baseVideoManagerHataki.handleLockFocus(e, activity.binding.cameraPreview)
                }
            }
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                (target as ZoomImageView).clickListener?.onClick(target)
                return true
            }
            1 -> {
                val activity = target as CameraHatakiActivity
                ViewUtils.hideView(activity.binding.titleText)
                // A locked overlay only has its indicator hidden and redrawn before the animation
                // restarts at the tap point, and no focus tap is sent to the camera manager.
                if (activity.binding.focusOverlay.locked) {
                    val overlay = activity.binding.focusOverlay
                    overlay.focusVisible = false
                    overlay.invalidate()
                    activity.binding.focusOverlay.startFocusAnimation(e.x, e.y)
                } else {
                    if (activity.cameraManagerHataki.isCameraReady()) {
                        activity.cameraManagerHataki.handleFocusTap(e, activity.binding.surfaceView)
                    }
                    // The focus animation runs whether or not the camera is ready, so the tap
                    // always gives visible feedback.
                    activity.binding.focusOverlay.startFocusAnimation(e.x, e.y)
                }
                return true
            }
            else -> {
                val activity = target as VideoHatakiActivity
                activity.binding.titleText.visibility = View.GONE
                if (activity.binding.focusOverlay.locked) {
                    val overlay = activity.binding.focusOverlay
                    overlay.focusVisible = false
                    overlay.invalidate()
                    activity.binding.focusOverlay.startFocusAnimation(e.x, e.y)
                } else {
                    if (activity.baseVideoManagerHataki.isCameraReady()) {
                        activity.baseVideoManagerHataki.handleFocusTap(e, activity.binding.cameraPreview)
                    }
                    activity.binding.focusOverlay.startFocusAnimation(e.x, e.y)
                }
                return true
            }
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val view = target as ZoomImageView
                // Any touch-down stops a running fling by removing the posted runnable and
                // force-finishing the scroller. It then refreshes displayRect so later scroll and
                // fling math starts from the current bounds, and cancels a zoom animation so it
                // cannot overwrite the matrix.
                view.removeCallbacks(view.flingRunnable)
                view.scroller.forceFinished(true)
                view.calculateDisplayRect()?.let { view.displayRect.set(it) }
                view.zoomAnimator?.removeAllUpdateListeners()
                view.zoomAnimator?.cancel()
                return true
            }
            1 -> return true
            else -> return true
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val view = target as ZoomImageView
                view.zoomMatrix.getValues(view.matrixValues)
                view.lastScale = view.matrixValues[0]
                view.zoomMatrix.getValues(view.matrixValues)
                // Index 0 of the matrix values is the x scale. Only a scale of exactly 1f zooms to
                // 1.75f, and any other scale, such as 2.4f or 0.9f, animates back to 1f around the
                // tap point.
                val targetZoom = if (view.matrixValues[0] == 1f) 1.75f else 1f
                view.animateZoomTo(targetZoom, e.x, e.y)
                return true
            }
            1 -> return super.onDoubleTap(e)
            else -> return super.onDoubleTap(e)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        when (mode) {
            0 -> {
                val view = target as ZoomImageView
                val absX = abs(distanceX)
                val absY = abs(distanceY)
                var canScroll = false

                // While a pinch is in progress the scroll is not applied, so only the scale
                // listener moves the matrix.
                if (!view.scaleDetector.isInProgress) {
                    view.zoomMatrix.getValues(view.matrixValues)
                    // Above scale 1 the drag pans on both axes. At scale 1 or below, a mostly
                    // vertical drag with swipe-to-dismiss enabled moves the image only vertically.
                    if (view.matrixValues[0] > 1f) {
                        view.translateBy(distanceX, distanceY, false)
                    } else if (view.swipeToDismissEnabled && absY > absX) {
                        view.isDismissing = true
                        view.translateBy(0f, distanceY, false)
                        view.zoomMatrix.getValues(view.matrixValues)
                        // Progress is the vertical offset over a third of the view height: with
                        // viewHeight 900, a translate of -150 gives 150 / 300 = 0.5.
                        view.dismissProgressListener((abs(view.matrixValues[Matrix.MTRANS_Y]) / (view.viewHeight / 3f)).toFloat())
                    }
                    // true while the image can still move in the scroll direction
                    val disallowHorizontal =
                        if (absX > absY) !((distanceX > 0f && view.displayRect.right <= view.viewWidth.toFloat()) || (distanceX < 0f && view.displayRect.left >= 0f))
                        else !((distanceY > 0f && view.displayRect.bottom <= view.viewHeight.toFloat()) || (distanceY < 0f && view.displayRect.top >= 0f))
                    // The parent is kept from intercepting while paging is off when zoomed, a
                    // dismiss has begun, or the image can still move in the drag direction.
                    view.parent?.requestDisallowInterceptTouchEvent(view.disallowPagingWhenZoomed || view.isDismissing || disallowHorizontal)
                    // The scroll counts as handled only if this step moved more than the touch
                    // slop on either axis.
                    return absX > view.touchSlop || absY > view.touchSlop
                }
                return canScroll
            }
            1 -> return super.onScroll(e1, e2, distanceX, distanceY)
            else -> return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when (mode) {
            0 -> {
                val view = target as ZoomImageView
                // At fit scale or below, the fling is not consumed.
                if (view.currentZoom <= 1f) return false
                // The scroller works in positive offsets, so the start is the negated rect origin
                // and the velocity is negated to match. The range runs from 0 to the rect size
                // minus the view size: a rect 2000 wide in a 1000-wide view with left -300 starts
                // at x 300, with a maximum of 1000.
                view.scroller.fling(
                    (-view.displayRect.left).toInt(),
                    (-view.displayRect.top).toInt(),
                    (-velocityX).toInt(),
                    (-velocityY).toInt(),
                    0,
                    (view.displayRect.width() - view.viewWidth).toInt(),
                    0,
                    (view.displayRect.height() - view.viewHeight).toInt()
                )
                // The runnable is seeded with the same start offsets that were given to the
                // scroller.
                view.flingRunnable.lastX = -view.displayRect.left
                view.flingRunnable.lastY = -view.displayRect.top
                view.postOnAnimation(view.flingRunnable)
                return true
            }
            1 -> return super.onFling(e1, e2, velocityX, velocityY)
            else -> return super.onFling(e1, e2, velocityX, velocityY)
        }
    }
}
