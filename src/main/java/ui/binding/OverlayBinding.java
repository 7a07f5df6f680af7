/*
 * Holds an overlay's root, a zoom slider container, a ConstraintLayout Group and several image and
 * text views. It also keeps a variant number that getRoot ignores, returning rootView in every
 * case.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class OverlayBinding implements androidx.viewbinding.ViewBinding {
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final TextView cameraName;

    @NonNull
    public final TextView cameraZoomTitle;

    @NonNull
    public final TextView modeTitle;

    @NonNull
    public final TextView timerDetail;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so toggling
     * zoomGroup shows or hides those views together.
     */
    @NonNull
    public final Group zoomGroup;

    /**
     * Typed only as ViewGroup, so callers need a cast to use slider-specific methods.
     */
    @NonNull
    public final ViewGroup zoomSlider;

    /**
     * The five ImageViews and the four TextViews are positional and share types; swapping two of
     * them compiles and misassigns them.
     */
    public OverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ViewGroup zoomSlider,
            @NonNull Group zoomGroup, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
            @NonNull TextView cameraName, @NonNull TextView cameraZoomTitle,
            @NonNull TextView modeTitle, @NonNull TextView timerDetail, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.zoomSlider = zoomSlider;
        this.zoomGroup = zoomGroup;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.cameraName = cameraName;
        this.cameraZoomTitle = cameraZoomTitle;
        this.modeTitle = modeTitle;
        this.timerDetail = timerDetail;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
