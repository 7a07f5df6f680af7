package dispatch;

import callback.ErrorCallback;

/**
 * Delivers a failure of the crop view's executor to its callback on the view's main-thread
 * handler (kind 9).
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object value;

    public CallbackRunnable(int kind, Object callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        ((ErrorCallback) callback).onError((Exception) value);
    }
}
