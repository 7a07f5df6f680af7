/*
 * Keeps fixed references to a root and six child views, passed in by the caller because the class
 * offers no inflate or bind. getRoot returns the root as a View.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Top bar of the camera screen (rootCameraTop). */
public final class RootTopBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView filterButton;
    @NonNull
    public final AppCompatImageView flashButton;
    @NonNull
    public final AppCompatImageView moreButton;
    @NonNull
    public final AppCompatImageView timerButton;
    @NonNull
    public final TextView showFhButton;

    /**
     * Parameters are renamed on assignment: ivBack to backButton, ivFilter to filterButton,
     * ivFlash to flashButton, ivMore to moreButton, ivTimer to timerButton, and the text view
     * tvRatio to showFhButton. The five image views share a type, so only their order separates
     * them.
     */
    public RootTopBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivFilter, @NonNull AppCompatImageView ivFlash,
            @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivTimer, @NonNull TextView tvRatio) {
        this.root = root;
        this.backButton = ivBack;
        this.filterButton = ivFilter;
        this.flashButton = ivFlash;
        this.moreButton = ivMore;
        this.timerButton = ivTimer;
        this.showFhButton = tvRatio;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
