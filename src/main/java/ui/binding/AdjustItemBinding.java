/*
 * Holds the three views of one adjust tool row, all passed in by the caller and only stored;
 * getRoot returns the row's ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One adjust tool row (item_adjust): icon and title, built by AdjustAdapter.
 */
public final class AdjustItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView label;

    /**
     * Nothing is null-checked; each argument lands in the field of the same name.
     */
    public AdjustItemBinding(ConstraintLayout rootView, ImageView image, TextView label) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
