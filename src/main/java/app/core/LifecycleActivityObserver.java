/*
 * Lifecycle observer that chooses one of three behaviours by its integer kind, casting target to a
 * HostActivity or a StartStateHolder.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.state.StartStateHolder;

// Reacts to lifecycle events on behalf of one of several targets, chosen by kind.
public final class LifecycleActivityObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleActivityObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                Activity activity = (HostActivity) this.target;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // peekDecorView returns the decor only if it already exists, so stopping
                        // never forces the window's view hierarchy to be built. Pending input
                        // events are cancelled so they are not delivered after ON_STOP.
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            case 1:
                HostActivity.onLifecycleEvent((HostActivity) this.target, source, event);
                break;
            default:
                StartStateHolder holder = (StartStateHolder) this.target;
                // started is true from ON_START until ON_STOP; every other event leaves it
                // unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    holder.started = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    holder.started = false;
                }
                return;
        }
    }
}
