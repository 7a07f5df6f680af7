/*
 * Keeps the views of the collage background panel as public final fields, so handlers can reach
 * them directly. Every view arrives through the constructor in a fixed order and is only stored.
 * Several parameters share a type, so swapping two of them compiles but binds the wrong view.
 * getRoot returns the FrameLayout at the top.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the collage background panel (fragment_background_hataki), built by
 * BackgroundFragment.inflateBinding.
 */
public final class BackgroundBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The panel's top container, returned by getRoot; the other views are expected to be inside
     * it.
     */
    public final FrameLayout rootView;
    public final ConstraintLayout cstBlur;
    public final ConstraintLayout cstBlurFunction;
    public final ConstraintLayout cstChooseColor;
    public final ConstraintLayout cstColor;
    public final ConstraintLayout cstColorPickerFunction;
    public final ConstraintLayout cstPicker;
    public final ConstraintLayout cstTemplate;
    public final ConstraintLayout cstUpload;
    public final ImageView ivBlur;
    public final ImageView ivClose;
    public final ImageView ivDone;
    public final ImageView ivPickColor;
    public final LinearLayout llChooseFunction;
    public final RecyclerView rvColor;
    public final SeekBar sbBlur;
    public final SeekBar sbOpacityColorPicker;
    public final TextView tvBlur;
    /**
     * The text labels beside the two SeekBars. This binding does not keep them in step with the
     * bars, so the code that handles bar changes must write them.
     */
    public final TextView tvBlurProgress;
    public final TextView tvOpacityColorPickerProgress;
    public final TextView tvTitle;

    /**
     * Assigns by position only. Nothing is null-checked or verified against the layout.
     */
    public BackgroundBinding(FrameLayout rootView,
            ConstraintLayout cstBlur,
            ConstraintLayout cstBlurFunction,
            ConstraintLayout cstChooseColor,
            ConstraintLayout cstColor,
            ConstraintLayout cstColorPickerFunction,
            ConstraintLayout cstPicker,
            ConstraintLayout cstTemplate,
            ConstraintLayout cstUpload,
            ImageView ivBlur,
            ImageView ivClose,
            ImageView ivDone,
            ImageView ivPickColor,
            LinearLayout llChooseFunction,
            RecyclerView rvColor,
            SeekBar sbBlur,
            SeekBar sbOpacityColorPicker,
            TextView tvBlur,
            TextView tvBlurProgress,
            TextView tvOpacityColorPickerProgress,
            TextView tvTitle) {
        this.rootView = rootView;
        this.cstBlur = cstBlur;
        this.cstBlurFunction = cstBlurFunction;
        this.cstChooseColor = cstChooseColor;
        this.cstColor = cstColor;
        this.cstColorPickerFunction = cstColorPickerFunction;
        this.cstPicker = cstPicker;
        this.cstTemplate = cstTemplate;
        this.cstUpload = cstUpload;
        this.ivBlur = ivBlur;
        this.ivClose = ivClose;
        this.ivDone = ivDone;
        this.ivPickColor = ivPickColor;
        this.llChooseFunction = llChooseFunction;
        this.rvColor = rvColor;
        this.sbBlur = sbBlur;
        this.sbOpacityColorPicker = sbOpacityColorPicker;
        this.tvBlur = tvBlur;
        this.tvBlurProgress = tvBlurProgress;
        this.tvOpacityColorPickerProgress = tvOpacityColorPickerProgress;
        this.tvTitle = tvTitle;
    }

    /**
     * Required by ViewBinding; since the field is final, it returns the same root for the
     * binding's whole life.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
