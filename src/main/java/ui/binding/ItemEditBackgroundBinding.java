/*
 * Pairs the icon and label of one background-type row with their ConstraintLayout root, all passed
 * in through the constructor; getRoot returns that root as a View for the ViewBinding contract.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for one background-type row of the change-background panel (item_edit_photo_background).
 */
public final class ItemEditBackgroundBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivFuntionEdit;
    @NonNull
    public final TextView tvFuntionEdit;

    /**
     * The icon comes before the label; their types differ, so a swap does not compile.
     */
    public ItemEditBackgroundBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivFuntionEdit, @NonNull TextView tvFuntionEdit) {
        this.root = root;
        this.ivFuntionEdit = ivFuntionEdit;
        this.tvFuntionEdit = tvFuntionEdit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
