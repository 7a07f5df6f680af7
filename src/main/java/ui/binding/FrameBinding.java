/*
 * Holds a ConstraintLayout root and the FrameLayout container inside it. getRoot returns the root;
 * the binding has no factory, so callers pass both views.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    public FrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
