/*
 * Keeps fixed references to a root and the ten views of a camera layout's bar, all handed in by
 * the caller. The constructor parameters carry one set of names and the fields another. getRoot
 * returns the root as a View.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/** Bottom bar of the camera screen (rootCameraBottom). */
public final class RootCameraBottomBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialCardView albumButton;
    @NonNull
    public final AppCompatImageView pauseButton;
    @NonNull
    public final ImageView settingButton;
    @NonNull
    public final AppCompatImageView switchCameraButton;
    @NonNull
    public final ImageView captureButton;
    @NonNull
    public final AppCompatImageView cancelTimerButton;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView modeButton;
    @NonNull
    public final TextView ratioButton;
    @NonNull
    public final TextView sizeButton;

    /**
     * Arguments map by position. cvAlbum becomes albumButton, ivAlbum becomes pauseButton,
     * ivBrightness becomes settingButton, ivFlipCamera becomes switchCameraButton, ivTakePhoto
     * becomes captureButton and ivTimerClose becomes cancelTimerButton. The texts tvAMP, tvVideo,
     * tvWB and tvZoom become backButton, modeButton, ratioButton and sizeButton. Code that reads a
     * field gets whichever view was passed in that slot.
     */
    public RootCameraBottomBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView cvAlbum,
            @NonNull AppCompatImageView ivAlbum, @NonNull ImageView ivBrightness,
            @NonNull AppCompatImageView ivFlipCamera, @NonNull ImageView ivTakePhoto,
            @NonNull AppCompatImageView ivTimerClose, @NonNull TextView tvAMP, @NonNull TextView tvVideo,
            @NonNull TextView tvWB, @NonNull TextView tvZoom) {
        this.root = root;
        this.albumButton = cvAlbum;
        this.pauseButton = ivAlbum;
        this.settingButton = ivBrightness;
        this.switchCameraButton = ivFlipCamera;
        this.captureButton = ivTakePhoto;
        this.cancelTimerButton = ivTimerClose;
        this.backButton = tvAMP;
        this.modeButton = tvVideo;
        this.ratioButton = tvWB;
        this.sizeButton = tvZoom;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
