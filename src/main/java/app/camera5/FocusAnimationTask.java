/*
 * Shows the camera's tap-to-focus indicator. When posted and run, it reads the overlay from the
 * BaseCameraManager it was built with, writes the tap point and sets the visible and animating
 * flags, then forces a redraw before the animation starts. The listener built with variant 1
 * receives the overlay and each animated value, and AnimatorEndListener is attached to run when
 * the animation ends.
 */
package app.camera5;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import app.camera.ui.AnimatorEndListener;
import app.camera.ui.FocusAnimationListener;

import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView;

/**
 * Moves the focus overlay to the given point, then animates it for 200 ms from animStartValue to
 * animEndValue on a decelerating curve.
 */
public final class FocusAnimationTask implements Runnable {
    public final BaseCameraManager manager;
    public final float focusX;
    public final float focusY;

    public FocusAnimationTask(final float focusX, final float focusY, final BaseCameraManager manager) {
        this.manager = manager;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run() {
        final BaseCameraManager manager = this.manager;
        // The overlay is read when the task runs, not when it is built. If it is null then, the
        // task does nothing at all.
        final FocusOverlayView focusOverlay = manager.focusOverlay;
        if (focusOverlay != null) {
            focusOverlay.focusX = this.focusX;
            focusOverlay.focusY = this.focusY;
            focusOverlay.focusVisible = true;
            focusOverlay.animating = true;
            // invalidate only schedules a redraw, so the overlay draws the new point on its next
            // frame.
            focusOverlay.invalidate();
            // Start and end values are read from the overlay at run time. If they are equal, the
            // animator still runs for 200 ms but yields a constant value.
            final ValueAnimator animator = ValueAnimator.ofFloat(focusOverlay.animStartValue, focusOverlay.animEndValue);
            animator.setDuration(200L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new FocusAnimationListener(focusOverlay, 1));
            animator.addListener(new AnimatorEndListener());
            animator.start();
        }
    }
}
