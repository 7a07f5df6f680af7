/*
 * Wraps a ConstraintLayout root with a variant number the caller chooses. getRoot returns the same
 * root for any variant, so the number matters only to code that reads the field.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutVariantBinding implements androidx.viewbinding.ViewBinding {
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    public LayoutVariantBinding(@NonNull ConstraintLayout rootView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
