package defaults;

import app.animation.AnimationCallback;

/**
 * The animation callback in place before a real one is set: it ignores every event.
 */
public final class DefaultCallbacks implements AnimationCallback {
    public final int kind;

    public DefaultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(float value) {
    }

    @Override
    public void onEnd() {
    }
}
