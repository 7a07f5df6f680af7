/*
 * Platform back-gesture callback that forwards onBackInvoked to one of four target types, chosen
 * by the integer kind given at construction.
 */
package app.core;

import android.window.OnBackInvokedCallback;

import app.compat.CompatDelegate;
import app.motion.BackEventHandler;

// Forwards a back gesture to one of several targets, chosen by kind.
public final class BackInvokedAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((ScrollToPosition) this.target).invoke();
                return;
            case 1:
                ((CompatDelegate) this.target).onBackPressed();
                return;
            case 2:
                ((BackEventHandler) this.target).handleBackInvoked();
                return;
            // Every kind other than 0, 1 and 2 needs a Runnable target; a mismatch throws
            // ClassCastException when back is invoked.
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
