/*
 * Holds the views of one activity screen as final fields. inflate does no lookups itself; it
 * delegates to ActivityFavoriteBinder.INSTANCE, which has to supply the constructor with every
 * view. getRoot returns the outer ConstraintLayout.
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
import favorite.ActivityFavoriteBinder;

public final class MainBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adFrameLayout;

    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView guideImageButton;

    @NonNull
    public final AppCompatImageView imageView2;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvSeekCapture;

    /**
     * Four ConstraintLayouts and three AppCompatImageViews arrive side by side, so a swap among
     * them compiles and binds the wrong view; the binder must follow this parameter order, not the
     * field order.
     */
    public MainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomBar,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout topBar,
            @NonNull FrameLayout adFrameLayout, @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatImageView guideImageButton, @NonNull AppCompatImageView imageView2,
            @NonNull RecyclerView recyclerView2, @NonNull TextView tvInfo,
            @NonNull TextView tvSeekCapture) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.constraintLayout2 = constraintLayout2;
        this.topBar = topBar;
        this.adFrameLayout = adFrameLayout;
        this.closeButton = closeButton;
        this.guideImageButton = guideImageButton;
        this.imageView2 = imageView2;
        this.recyclerView2 = recyclerView2;
        this.tvInfo = tvInfo;
        this.tvSeekCapture = tvSeekCapture;
    }

    /**
     * Inflates activity_favorite_hataki; the constructor takes its views in id order.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes no parent ViewGroup, and any missing-view error comes from ActivityFavoriteBinder
        // rather than from this class.
        return ActivityFavoriteBinder.INSTANCE.invoke(inflater);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
