/*
 * Keeps the item viewer's views as final fields set once by the constructor. inflate reads the
 * static INFLATER member of PhotoDetailBindingInflater and invokes it, so the layout inflation and
 * the view lookups live in that object rather than here. getRoot gives back the outer
 * ConstraintLayout.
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
import app.dispatch.PhotoDetailBindingInflater;

/**
 * Views of the item viewer (activity_item_view_photo_detail_hataki).
 */
public final class ActivityItemViewPhotoDetailHatakiBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * ctlDelete through ctlShare are five ConstraintLayouts of the same type as root; they differ
     * only by name and constructor position.
     */
    @NonNull
    public final ConstraintLayout ctlDelete;
    @NonNull
    public final ConstraintLayout ctlEdit;
    @NonNull
    public final ConstraintLayout ctlFavorite;
    @NonNull
    public final ConstraintLayout ctlMore;
    @NonNull
    public final ConstraintLayout ctlShare;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivFavorite;
    @NonNull
    public final AppCompatImageView ivGallery;
    @NonNull
    public final AppCompatImageView ivMore;
    @NonNull
    public final RecyclerView rcvItemPhotoDetail;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    /**
     * Fourteen views arrive in field order and are stored unchanged. Runs of same-typed
     * parameters, six ConstraintLayouts and four AppCompatImageViews, mean that swapped arguments
     * compile yet bind the wrong views.
     */
    public ActivityItemViewPhotoDetailHatakiBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout ctlDelete,
            @NonNull ConstraintLayout ctlEdit,
            @NonNull ConstraintLayout ctlFavorite,
            @NonNull ConstraintLayout ctlMore,
            @NonNull ConstraintLayout ctlShare,
            @NonNull FrameLayout frAdBottom,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivFavorite,
            @NonNull AppCompatImageView ivGallery,
            @NonNull AppCompatImageView ivMore,
            @NonNull RecyclerView rcvItemPhotoDetail,
            @NonNull TextView tvStatus,
            @NonNull TextView tvTime) {
        this.root = root;
        this.ctlDelete = ctlDelete;
        this.ctlEdit = ctlEdit;
        this.ctlFavorite = ctlFavorite;
        this.ctlMore = ctlMore;
        this.ctlShare = ctlShare;
        this.frAdBottom = frAdBottom;
        this.ivBack = ivBack;
        this.ivFavorite = ivFavorite;
        this.ivGallery = ivGallery;
        this.ivMore = ivMore;
        this.rcvItemPhotoDetail = rcvItemPhotoDetail;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ActivityItemViewPhotoDetailHatakiBinding inflate(@NonNull LayoutInflater inflater) {
        // Reads the static INFLATER member and calls its invoke, unlike the bindings here that
        // call INSTANCE.invoke.
        return PhotoDetailBindingInflater.INFLATER.invoke(inflater);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the constructor's first argument.
        return root;
    }
}
