/*
 * Groups one layer row's thumbnail, name label and delete, hide and unhide icons under their
 * ConstraintLayout root. The caller finds the views and passes them to the constructor; the class
 * only stores them and returns the root from getRoot.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for one row of the photo editor's layer list (item_layer).
 */
public final class ItemLayerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivHide;
    @NonNull
    public final AppCompatImageView ivLayer;
    @NonNull
    public final AppCompatImageView ivUnHide;
    @NonNull
    public final TextView tvLayer;

    /**
     * The four AppCompatImageView parameters share one type, so the compiler does not check their
     * order, and a mismatch swaps which field refers to which icon.
     */
    public ItemLayerBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivHide, @NonNull AppCompatImageView ivLayer, @NonNull AppCompatImageView ivUnHide, @NonNull TextView tvLayer) {
        this.root = root;
        this.ivDelete = ivDelete;
        this.ivHide = ivHide;
        this.ivLayer = ivLayer;
        this.ivUnHide = ivUnHide;
        this.tvLayer = tvLayer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
