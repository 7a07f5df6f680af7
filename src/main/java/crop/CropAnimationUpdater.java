/*
 * Animates a CropImageView's frame rectangle from startRect toward endRect. onStart sets the
 * view's isAnimating flag. Each onUpdate builds a new frame by adding per-edge deltas, scaled by
 * the animation value, to startRect and then invalidates the view. onEnd snaps the frame to
 * endRect, invalidates and clears the flag.
 */
package crop;

import android.graphics.RectF;

import app.animation.AnimationCallback;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;

public final class CropAnimationUpdater implements AnimationCallback {
    public final CropImageView cropView;
    /**
     * The four *Scale fields are per-edge offsets, not ratios: at animation value 1 each edge of
     * startRect has moved by its full amount.
     */
    public final float bottomScale;
    public final RectF endRect;
    public final float leftScale;
    public final float rightScale;
    public final RectF startRect;
    public final float topScale;

    public CropAnimationUpdater(CropImageView cropView, RectF startRect, float leftScale, float topScale, float rightScale, float bottomScale, RectF endRect) {
        this.cropView = cropView;
        this.startRect = startRect;
        this.leftScale = leftScale;
        this.topScale = topScale;
        this.rightScale = rightScale;
        this.bottomScale = bottomScale;
        this.endRect = endRect;
    }

    @Override // app.animation.AnimationCallback
    public final void onStart() {
        this.cropView.isAnimating = true;
    }

    @Override // app.animation.AnimationCallback
    public final void onUpdate(float animation) {
        // Example: startRect.left 10, leftScale 40 and animation 0.5 give left 30. A fresh RectF
        // is built each frame, so startRect itself is never modified.
        RectF rect = new RectF(this.startRect.left + (this.leftScale * animation), this.startRect.top + (this.topScale * animation), this.startRect.right + (this.rightScale * animation), this.startRect.bottom + (this.bottomScale * animation));
        CropImageView cropImageView = this.cropView;
        cropImageView.frameRect = rect;
        cropImageView.invalidate();
    }

    @Override // app.animation.AnimationCallback
    public final void onEnd() {
        CropImageView cropImageView = this.cropView;
        // Assigning endRect directly makes the final frame equal the target whatever value
        // onUpdate last received.
        cropImageView.frameRect = this.endRect;
        cropImageView.invalidate();
        this.cropView.isAnimating = false;
    }
}
