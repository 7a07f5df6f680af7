/*
 * Holds the single-item viewer's sixteen views as final fields fixed by the constructor, including
 * both imageViewDetail and videoViewDetail as non-null fields. There is no inflate method, so
 * whoever builds this binding passes views that are already inflated, and getRoot returns the
 * outer ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the single-item viewer (activity_photo_detail_hataki): photo or video with its play
 * button, seek bar and times, the header and the bottom menu.
 */
public final class ActivityPhotoDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * btnPlay is an AppCompatImageView, the same type as ivBack, ivFavorite and imageViewDetail,
     * so only its constructor position distinguishes it.
     */
    @NonNull
    public final AppCompatImageView btnPlay;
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
    public final AppCompatImageView imageViewDetail;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivFavorite;
    /**
     * seekBar and videoViewDetail are the only views of their types here, so they cannot be
     * confused with other arguments.
     */
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final VideoView videoViewDetail;

    /**
     * Sixteen arguments arrive in field order and are stored without checks. With five
     * ConstraintLayouts after the root and three TextViews at the end sharing types, a swapped
     * pair compiles and binds the wrong views.
     */
    public ActivityPhotoDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnPlay,
            @NonNull ConstraintLayout ctlDelete,
            @NonNull ConstraintLayout ctlEdit,
            @NonNull ConstraintLayout ctlFavorite,
            @NonNull ConstraintLayout ctlMore,
            @NonNull ConstraintLayout ctlShare,
            @NonNull FrameLayout frAdBottom,
            @NonNull AppCompatImageView imageViewDetail,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivFavorite,
            @NonNull SeekBar seekBar,
            @NonNull TextView tvCurrentTime,
            @NonNull TextView tvDuration,
            @NonNull TextView tvTime,
            @NonNull VideoView videoViewDetail) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.ctlDelete = ctlDelete;
        this.ctlEdit = ctlEdit;
        this.ctlFavorite = ctlFavorite;
        this.ctlMore = ctlMore;
        this.ctlShare = ctlShare;
        this.frAdBottom = frAdBottom;
        this.imageViewDetail = imageViewDetail;
        this.ivBack = ivBack;
        this.ivFavorite = ivFavorite;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvTime = tvTime;
        this.videoViewDetail = videoViewDetail;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the first constructor argument; the final field keeps it fixed.
        return rootView;
    }
}
