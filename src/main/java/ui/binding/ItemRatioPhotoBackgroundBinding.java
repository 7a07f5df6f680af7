/*
 * Holds one ratio cell's ImageView and its ConstraintLayout root, both supplied by the caller;
 * getRoot returns the root as a plain View.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for one ratio of the change-background panel (item_ratio_photo_background).
 */
public final class ItemRatioPhotoBackgroundBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivRatio;

    /**
     * Stores the pair as given and performs no lookup.
     */
    public ItemRatioPhotoBackgroundBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivRatio) {
        this.root = root;
        this.ivRatio = ivRatio;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
