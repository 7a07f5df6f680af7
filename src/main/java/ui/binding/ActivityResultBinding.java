/*
 * Keeps the result screen's views as public final fields, so callers reach each view directly
 * instead of looking it up. Every reference comes in through the constructor, which only stores
 * it. Nothing is inflated or searched here, so whoever builds the binding must pass views taken
 * from one inflated tree. getRoot hands back the top ConstraintLayout for the host to attach or
 * show.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the result screen (activity_result_hataki); built by app.result.ActivityResultBindingInflater.
 */
public final class ActivityResultBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The top container returned by getRoot; every other view passed in is expected to sit inside
     * this same tree.
     */
    @NonNull public final ConstraintLayout root;
    @NonNull public final ConstraintLayout clImageFull;
    @NonNull public final ConstraintLayout clResult;
    @NonNull public final FrameLayout frAdBottom;
    @NonNull public final ImageView imageView;
    @NonNull public final AppCompatImageView ivConnectImage;
    @NonNull public final AppCompatImageView ivDownload;
    @NonNull public final AppCompatImageView ivImageResult;
    @NonNull public final ImageView ivOverlay;
    @NonNull public final AppCompatImageView ivShare;
    @NonNull public final RecyclerView rvResultMutifit;
    /**
     * A nested binding rather than a single view: its own fields reach the views inside this part
     * of the layout.
     */
    @NonNull public final WeatherPanelBinding toolbar;
    @NonNull public final TextView tvAnother;
    @NonNull public final View viewBottom;
    @NonNull public final View viewLeft;
    @NonNull public final View viewRight;
    @NonNull public final View viewTop;

    public ActivityResultBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clImageFull,
            @NonNull ConstraintLayout clResult, @NonNull FrameLayout frAdBottom, @NonNull ImageView imageView,
            @NonNull AppCompatImageView ivConnectImage, @NonNull AppCompatImageView ivDownload,
            @NonNull AppCompatImageView ivImageResult, @NonNull ImageView ivOverlay,
            @NonNull AppCompatImageView ivShare, @NonNull RecyclerView rvResultMutifit,
            @NonNull WeatherPanelBinding toolbar, @NonNull TextView tvAnother, @NonNull View viewBottom,
            @NonNull View viewLeft, @NonNull View viewRight, @NonNull View viewTop) {
        this.root = root;
        this.clImageFull = clImageFull;
        this.clResult = clResult;
        this.frAdBottom = frAdBottom;
        this.imageView = imageView;
        this.ivConnectImage = ivConnectImage;
        this.ivDownload = ivDownload;
        this.ivImageResult = ivImageResult;
        this.ivOverlay = ivOverlay;
        this.ivShare = ivShare;
        this.rvResultMutifit = rvResultMutifit;
        this.toolbar = toolbar;
        this.tvAnother = tvAnother;
        this.viewBottom = viewBottom;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
        this.viewTop = viewTop;
    }

    /**
     * Satisfies ViewBinding and returns the same final root object on every call.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
