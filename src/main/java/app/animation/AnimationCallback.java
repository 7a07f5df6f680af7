/*
 * Interface for animation lifecycle events: start, a float progress value on each frame, then end.
 */
package app.animation;

public interface AnimationCallback {
    void onStart();

    void onUpdate(float value);

    void onEnd();
}
