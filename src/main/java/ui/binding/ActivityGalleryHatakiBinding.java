/*
 * Bundles the gallery screen's views as final fields set once in the constructor. inflate forwards
 * to GalleryBindingInflater, where the layout is inflated and the views are found; this class only
 * stores them. getRoot exposes the outer ConstraintLayout as the ViewBinding root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.GalleryBindingInflater;

/**
 * Views of the gallery screen (activity_gallery_hataki).
 */
public final class ActivityGalleryHatakiBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. The three other ConstraintLayout fields share its type, so only
     * constructor position tells them apart.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout ctlNoData;
    @NonNull
    public final ConstraintLayout ctlPicture;
    @NonNull
    public final ConstraintLayout ctlVideo;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivFavorite;
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final AppCompatImageView ivVideo;
    @NonNull
    public final RecyclerView rcvItemGallery;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvGoToCamera;
    @NonNull
    public final TextView tvPicture;
    @NonNull
    public final TextView tvVideo;

    /**
     * Takes the fourteen views in field order and stores each without checks. Four
     * ConstraintLayout, four AppCompatImageView and four TextView parameters sit next to each
     * other, so a swapped pair compiles and binds the wrong view.
     */
    public ActivityGalleryHatakiBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout ctlNoData,
            @NonNull ConstraintLayout ctlPicture,
            @NonNull ConstraintLayout ctlVideo,
            @NonNull FrameLayout frAdBottom,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivFavorite,
            @NonNull AppCompatImageView ivPicture,
            @NonNull AppCompatImageView ivVideo,
            @NonNull RecyclerView rcvItemGallery,
            @NonNull TextView tvContent,
            @NonNull TextView tvGoToCamera,
            @NonNull TextView tvPicture,
            @NonNull TextView tvVideo) {
        this.root = root;
        this.ctlNoData = ctlNoData;
        this.ctlPicture = ctlPicture;
        this.ctlVideo = ctlVideo;
        this.frAdBottom = frAdBottom;
        this.ivBack = ivBack;
        this.ivFavorite = ivFavorite;
        this.ivPicture = ivPicture;
        this.ivVideo = ivVideo;
        this.rcvItemGallery = rcvItemGallery;
        this.tvContent = tvContent;
        this.tvGoToCamera = tvGoToCamera;
        this.tvPicture = tvPicture;
        this.tvVideo = tvVideo;
    }

    @NonNull
    public static ActivityGalleryHatakiBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls invoke on the inflater object's singleton; the layout, the view ids and the
        // construction all happen there.
        return GalleryBindingInflater.INSTANCE.invoke(inflater);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the root passed to the constructor, since the field is final.
        return root;
    }
}
