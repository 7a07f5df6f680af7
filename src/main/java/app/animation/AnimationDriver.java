/*
 * Interface for starting an animation with a duration, cancelling it and routing its progress to a
 * crop updater callback.
 */
package app.animation;

import crop.CropAnimationUpdater;

public interface AnimationDriver {
    void cancel();

    void setCallback(CropAnimationUpdater callback);

    void start(long duration);
}
