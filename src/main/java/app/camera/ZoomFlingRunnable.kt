package app.camera

import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView

class ZoomFlingRunnable(val view: ZoomImageView) : Runnable {
    /**
     * Each frame moves the view by the change from these values, so they must match the scroller
     * position when the fling starts.
     */
    var lastX = 0f
    var lastY = 0f

    override fun run() {
        val zoomView = view

        // Only continue while the scroller is still running
        if (!zoomView.scroller.isFinished) {
            // If scroller is still animating, send a new request for the next animation frame
            if (zoomView.scroller.computeScrollOffset()) {
                val newX = zoomView.scroller.currX.toFloat()
                val newY = zoomView.scroller.currY.toFloat()
                zoomView.translateBy(newX - lastX, newY - lastY, false)
                lastX = newX
                lastY = newY

                // Schedule next runnable
                view.postOnAnimation(this)
            }
        }
    }

}
