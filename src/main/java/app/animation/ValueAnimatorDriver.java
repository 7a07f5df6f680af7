/*
 * Adapts an Android ValueAnimator to the AnimationDriver interface by forwarding the animator's
 * lifecycle and frame events to an AnimationCallback. The constructor builds a 0-to-1 animator
 * with the given interpolator and registers this object as both its listener and its update
 * listener. start sets the duration and runs the animator, and each frame passes the animated
 * fraction to onUpdate. Cancel and end both map to onEnd, and repeats are ignored.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import crop.CropAnimationUpdater;

import defaults.DefaultCallbacks;

public class ValueAnimatorDriver implements AnimationDriver, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public AnimationCallback callback;

    public ValueAnimatorDriver(Interpolator interpolator) {
        // A default callback is set so the listener methods have a non-null target before
        // setCallback replaces it.
        callback = new DefaultCallbacks(13);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override
    public final void cancel() {
        animator.cancel();
    }

    @Override
    public final void setCallback(CropAnimationUpdater callback) {
        this.callback = callback;
    }

    @Override
    public final void start(long duration) {
        ValueAnimator animator = this.animator;
        // Negative durations fall back to 150 ms
        if (duration >= 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration(150);
        }
        animator.start();
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        callback.onEnd();
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        callback.onEnd();
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) { /* no-op */ }

    @Override
    public final void onAnimationStart(final Animator animation) {
        callback.onStart();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated fraction is the interpolated progress in the 0..1 range, which matches the
        // animator's value range set in the constructor.
        callback.onUpdate(animation.getAnimatedFraction());
    }
}
