/*
 * Keeps fixed references to a panel's ConstraintLayout root and its fifteen child views: five
 * image views, five linear layouts and five text views. The class has no inflate or bind method,
 * so whatever builds it must find every view itself and pass it to the constructor. Once built,
 * the references never change, and getRoot hands the root back through the ViewBinding interface.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** "More" panel of the camera screen (rootMoreCamera). */
public final class MoreCameraBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatImageView ivCollage;
    @NonNull public final AppCompatImageView ivExposure;
    @NonNull public final AppCompatImageView ivFocus;
    @NonNull public final AppCompatImageView ivGird;
    @NonNull public final AppCompatImageView ivResolution;
    @NonNull public final LinearLayout lnCollage;
    @NonNull public final LinearLayout lnExposure;
    @NonNull public final LinearLayout lnFocus;
    @NonNull public final LinearLayout lnGrid;
    @NonNull public final LinearLayout lnResolution;
    @NonNull public final TextView tvCollage;
    @NonNull public final TextView tvExposure;
    @NonNull public final TextView tvFocus;
    @NonNull public final TextView tvGrid;
    @NonNull public final TextView tvResolution;

    /**
     * Arguments come in three runs of five: image views, then linear layouts, then text views,
     * each run in the same option order. Views within a run share a type, so swapping two of them
     * still compiles and wires the wrong view to a field.
     */
    public MoreCameraBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivCollage,
            @NonNull AppCompatImageView ivExposure, @NonNull AppCompatImageView ivFocus,
            @NonNull AppCompatImageView ivGird, @NonNull AppCompatImageView ivResolution,
            @NonNull LinearLayout lnCollage, @NonNull LinearLayout lnExposure, @NonNull LinearLayout lnFocus,
            @NonNull LinearLayout lnGrid, @NonNull LinearLayout lnResolution, @NonNull TextView tvCollage,
            @NonNull TextView tvExposure, @NonNull TextView tvFocus, @NonNull TextView tvGrid,
            @NonNull TextView tvResolution) {
        this.root = root;
        this.ivCollage = ivCollage;
        this.ivExposure = ivExposure;
        this.ivFocus = ivFocus;
        this.ivGird = ivGird;
        this.ivResolution = ivResolution;
        this.lnCollage = lnCollage;
        this.lnExposure = lnExposure;
        this.lnFocus = lnFocus;
        this.lnGrid = lnGrid;
        this.lnResolution = lnResolution;
        this.tvCollage = tvCollage;
        this.tvExposure = tvExposure;
        this.tvFocus = tvFocus;
        this.tvGrid = tvGrid;
        this.tvResolution = tvResolution;
    }

    /**
     * Returns the ConstraintLayout typed as plain View, which is all the ViewBinding interface
     * asks for.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
