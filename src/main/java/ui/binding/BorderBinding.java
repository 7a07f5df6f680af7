/*
 * Stores the thirty views of the collage border panel that the constructor receives, as public
 * final fields; it looks nothing up and inflates nothing. Handlers read these fields to wire
 * listeners and update labels. The constructor takes thirty positional arguments, many of one
 * type, so the caller must pass them in the declared order. A swap of two SeekBars or two
 * TextViews compiles and silently binds the wrong view.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the collage border panel (fragment_layout_hataki), built by BorderFragment.inflateBinding.
 */
public final class BorderBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Top container of the panel, returned by getRoot; the other views are expected to be inside
     * it.
     */
    public final FrameLayout rootView;
    public final ConstraintLayout cstBorder;
    public final ConstraintLayout cstBorderFunction;
    public final ConstraintLayout cstColorPicker;
    public final ConstraintLayout cstLayout;
    public final ConstraintLayout cstMargin;
    public final ConstraintLayout cstMarginFunction;
    public final ImageView ivClose;
    public final ImageView ivDone;
    /**
     * colorPickerView and colorPickerLabel sit among the other ImageView and TextView fields and
     * are bound the same way, purely by their position in the constructor.
     */
    public final ImageView colorPickerView;
    public final ImageView ivReset;
    public final View lineViewBorder;
    public final View lineViewLayout;
    public final View lineViewMargin;
    public final RecyclerView rvColorBorder;
    public final RecyclerView rvLayout;
    /**
     * Five SeekBars in a row. Their constructor position, not their names, decides which bar each
     * field gets.
     */
    public final SeekBar sbBorderChild;
    public final SeekBar sbBorderThickness;
    public final SeekBar sbMarginChild;
    public final SeekBar sbMarginParent;
    public final SeekBar sbOpacityColorPicker;
    public final TextView tvBorder;
    public final TextView tvBorderChild;
    public final TextView tvBorderThickness;
    public final TextView colorPickerLabel;
    public final TextView tvLayout;
    public final TextView tvMargin;
    public final TextView tvMarginChild;
    public final TextView tvMarginParent;
    /**
     * The last argument. Nothing in this binding ties it to a particular SeekBar, so which value
     * it shows depends on the code that writes to it.
     */
    public final TextView tvProgress;

    /**
     * Assigns each argument to the field of the same name and checks none of them for null.
     */
    public BorderBinding(FrameLayout rootView,
            ConstraintLayout cstBorder,
            ConstraintLayout cstBorderFunction,
            ConstraintLayout cstColorPicker,
            ConstraintLayout cstLayout,
            ConstraintLayout cstMargin,
            ConstraintLayout cstMarginFunction,
            ImageView ivClose,
            ImageView ivDone,
            ImageView colorPickerView,
            ImageView ivReset,
            View lineViewBorder,
            View lineViewLayout,
            View lineViewMargin,
            RecyclerView rvColorBorder,
            RecyclerView rvLayout,
            SeekBar sbBorderChild,
            SeekBar sbBorderThickness,
            SeekBar sbMarginChild,
            SeekBar sbMarginParent,
            SeekBar sbOpacityColorPicker,
            TextView tvBorder,
            TextView tvBorderChild,
            TextView tvBorderThickness,
            TextView colorPickerLabel,
            TextView tvLayout,
            TextView tvMargin,
            TextView tvMarginChild,
            TextView tvMarginParent,
            TextView tvProgress) {
        this.rootView = rootView;
        this.cstBorder = cstBorder;
        this.cstBorderFunction = cstBorderFunction;
        this.cstColorPicker = cstColorPicker;
        this.cstLayout = cstLayout;
        this.cstMargin = cstMargin;
        this.cstMarginFunction = cstMarginFunction;
        this.ivClose = ivClose;
        this.ivDone = ivDone;
        this.colorPickerView = colorPickerView;
        this.ivReset = ivReset;
        this.lineViewBorder = lineViewBorder;
        this.lineViewLayout = lineViewLayout;
        this.lineViewMargin = lineViewMargin;
        this.rvColorBorder = rvColorBorder;
        this.rvLayout = rvLayout;
        this.sbBorderChild = sbBorderChild;
        this.sbBorderThickness = sbBorderThickness;
        this.sbMarginChild = sbMarginChild;
        this.sbMarginParent = sbMarginParent;
        this.sbOpacityColorPicker = sbOpacityColorPicker;
        this.tvBorder = tvBorder;
        this.tvBorderChild = tvBorderChild;
        this.tvBorderThickness = tvBorderThickness;
        this.colorPickerLabel = colorPickerLabel;
        this.tvLayout = tvLayout;
        this.tvMargin = tvMargin;
        this.tvMarginChild = tvMarginChild;
        this.tvMarginParent = tvMarginParent;
        this.tvProgress = tvProgress;
    }

    /**
     * Returns the stored FrameLayout, the same object on every call.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
