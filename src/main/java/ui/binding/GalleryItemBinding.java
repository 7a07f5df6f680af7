/*
 * Groups a gallery cell's views so its adapter can set the thumbnail, the favourite and video
 * icons and the loading spinner without repeated lookups. The constructor only stores views found
 * elsewhere, and getRoot returns the ConstraintLayout that holds them.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one gallery cell (item_gallery); GalleryAdapter looks them up.
 */
public final class GalleryItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CardView cvItemView;
    @NonNull
    public final AppCompatImageView ivFavorite;
    @NonNull
    public final AppCompatImageView ivImage;
    @NonNull
    public final AppCompatImageView ivVideo;
    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * Each view arrives ready-made and is kept in a final field, so one binding stays tied to one
     * cell view.
     */
    public GalleryItemBinding(@NonNull ConstraintLayout root, @NonNull CardView cvItemView,
            @NonNull AppCompatImageView ivFavorite, @NonNull AppCompatImageView ivImage,
            @NonNull AppCompatImageView ivVideo, @NonNull ProgressBar loadingProgress) {
        this.root = root;
        this.cvItemView = cvItemView;
        this.ivFavorite = ivFavorite;
        this.ivImage = ivImage;
        this.ivVideo = ivVideo;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
