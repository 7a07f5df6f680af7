/*
 * Holds the remove-background screen's eight views as final fields set by the constructor. There
 * is no inflate method, so the creator supplies views it has already found, and getRoot narrows
 * its return type to ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the remove-background screen (layout activity_remove_background_hataki).
 */
public final class ActivityRemoveBackgroundBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivResult;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final LottieAnimationView lottieGenerating;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvProcessing;

    /**
     * Arguments are stored in declaration order without checks. ivBack and ivResult are both
     * ImageViews, and tvNext and tvProcessing are both TextViews, so swapping either pair still
     * compiles.
     */
    public ActivityRemoveBackgroundBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout frAdBottom,
            @NonNull ImageView ivBack, @NonNull ImageView ivResult, @NonNull ProgressBar loadingProgress,
            @NonNull LottieAnimationView lottieGenerating, @NonNull TextView tvNext, @NonNull TextView tvProcessing) {
        this.root = root;
        this.frAdBottom = frAdBottom;
        this.ivBack = ivBack;
        this.ivResult = ivResult;
        this.loadingProgress = loadingProgress;
        this.lottieGenerating = lottieGenerating;
        this.tvNext = tvNext;
        this.tvProcessing = tvProcessing;
    }

    /**
     * Declared as ConstraintLayout rather than View, a covariant return that ViewBinding allows,
     * so callers need no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
