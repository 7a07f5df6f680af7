/*
 * Holds the views of the fragment_filter_hataki layout: a FrameLayout root and seventeen children
 * found under it. inflate builds the layout, attaches it to the parent only on request, and passes
 * it to bind. bind looks up every child by its snake_case id, throws if any one is missing, and
 * only then builds the binding. Because of that check, every field of a binding made by bind holds
 * a found view. The public constructor skips all of this and stores whatever it is given.
 */
package com.raldalio.zoomcamera.camerahd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Collage filter panel (fragment_filter_hataki): filter and adjust tabs.
 */
public final class FragmentFilterHatakiBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated root that bind receives; getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;
    /**
     * Found under cst_filter; cstAdjust below comes from cst_adjust. Each field name is the
     * camel-case form of the id bind looks up.
     */
    @NonNull
    public final ConstraintLayout cstFilter;
    @NonNull
    public final ConstraintLayout cstAdjust;
    /**
     * lineViewFilter and lineViewAdjust are typed only as View, so any view type under
     * line_view_filter and line_view_adjust is accepted.
     */
    @NonNull
    public final View lineViewFilter;
    @NonNull
    public final View lineViewAdjust;
    @NonNull
    public final ImageView ivDone;
    @NonNull
    public final ImageView ivNone;
    /**
     * The three RecyclerViews come from rv_category, rv_data_filter and rv_adjust. This binding
     * sets no adapters on them.
     */
    @NonNull
    public final RecyclerView rvCategory;
    @NonNull
    public final RecyclerView rvDataFilter;
    @NonNull
    public final RecyclerView rvAdjust;
    /**
     * Found under sb_filter_parent; tvFilterParent below comes from tv_filter_parent.
     */
    @NonNull
    public final SeekBar sbFilterParent;
    @NonNull
    public final TextView tvFilterParent;
    @NonNull
    public final ConstraintLayout cstAdjustFunction;
    @NonNull
    public final TextView tvAdjustParent;
    /**
     * The four SeekBars from here down come from sb_adjust_brightness, sb_adjust_contrast,
     * sb_adjust_hue and sb_adjust_saturation. This binding reads no progress from them.
     */
    @NonNull
    public final SeekBar sbAdjustBrightness;
    @NonNull
    public final SeekBar sbAdjustContrast;
    @NonNull
    public final SeekBar sbAdjustHue;
    @NonNull
    public final SeekBar sbAdjustSaturation;

    /**
     * Takes eighteen arguments, root first, in field order. Six are SeekBars and three are
     * ConstraintLayouts, so arguments swapped within a type would still compile.
     */
    public FragmentFilterHatakiBinding(
            @NonNull FrameLayout root,
            @NonNull ConstraintLayout cstFilter,
            @NonNull ConstraintLayout cstAdjust,
            @NonNull View lineViewFilter,
            @NonNull View lineViewAdjust,
            @NonNull ImageView ivDone,
            @NonNull ImageView ivNone,
            @NonNull RecyclerView rvCategory,
            @NonNull RecyclerView rvDataFilter,
            @NonNull RecyclerView rvAdjust,
            @NonNull SeekBar sbFilterParent,
            @NonNull TextView tvFilterParent,
            @NonNull ConstraintLayout cstAdjustFunction,
            @NonNull TextView tvAdjustParent,
            @NonNull SeekBar sbAdjustBrightness,
            @NonNull SeekBar sbAdjustContrast,
            @NonNull SeekBar sbAdjustHue,
            @NonNull SeekBar sbAdjustSaturation) {
        this.root = root;
        this.cstFilter = cstFilter;
        this.cstAdjust = cstAdjust;
        this.lineViewFilter = lineViewFilter;
        this.lineViewAdjust = lineViewAdjust;
        this.ivDone = ivDone;
        this.ivNone = ivNone;
        this.rvCategory = rvCategory;
        this.rvDataFilter = rvDataFilter;
        this.rvAdjust = rvAdjust;
        this.sbFilterParent = sbFilterParent;
        this.tvFilterParent = tvFilterParent;
        this.cstAdjustFunction = cstAdjustFunction;
        this.tvAdjustParent = tvAdjustParent;
        this.sbAdjustBrightness = sbAdjustBrightness;
        this.sbAdjustContrast = sbAdjustContrast;
        this.sbAdjustHue = sbAdjustHue;
        this.sbAdjustSaturation = sbAdjustSaturation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Only this three-argument form exists. parent may be null only when attachToParent is false,
     * because addView is called on it otherwise.
     */
    @NonNull
    public static FragmentFilterHatakiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a non-null parent only supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_filter_hataki, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterHatakiBinding bind(@NonNull View root) {
        // All seventeen lookups run before any check.
        ConstraintLayout cstFilter = root.findViewById(R.id.cst_filter);
        ConstraintLayout cstAdjust = root.findViewById(R.id.cst_adjust);
        View lineViewFilter = root.findViewById(R.id.line_view_filter);
        View lineViewAdjust = root.findViewById(R.id.line_view_adjust);
        ImageView ivDone = root.findViewById(R.id.iv_done);
        ImageView ivNone = root.findViewById(R.id.iv_none);
        RecyclerView rvCategory = root.findViewById(R.id.rv_category);
        RecyclerView rvDataFilter = root.findViewById(R.id.rv_data_filter);
        RecyclerView rvAdjust = root.findViewById(R.id.rv_adjust);
        SeekBar sbFilterParent = root.findViewById(R.id.sb_filter_parent);
        TextView tvFilterParent = root.findViewById(R.id.tv_filter_parent);
        ConstraintLayout cstAdjustFunction = root.findViewById(R.id.cst_adjust_function);
        TextView tvAdjustParent = root.findViewById(R.id.tv_adjust_parent);
        SeekBar sbAdjustBrightness = root.findViewById(R.id.sb_adjust_brightness);
        SeekBar sbAdjustContrast = root.findViewById(R.id.sb_adjust_contrast);
        SeekBar sbAdjustHue = root.findViewById(R.id.sb_adjust_hue);
        SeekBar sbAdjustSaturation = root.findViewById(R.id.sb_adjust_saturation);
        // One missing id among the seventeen is enough to throw. The message names the layout
        // resource, not the view that was absent.
        if (cstFilter == null || cstAdjust == null || lineViewFilter == null || lineViewAdjust == null || ivDone == null || ivNone == null || rvCategory == null || rvDataFilter == null || rvAdjust == null || sbFilterParent == null || tvFilterParent == null || cstAdjustFunction == null || tvAdjustParent == null || sbAdjustBrightness == null || sbAdjustContrast == null || sbAdjustHue == null || sbAdjustSaturation == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.fragment_filter_hataki));
        }
        // The root is cast to FrameLayout only after the checks. A root of another type with all
        // children present therefore throws ClassCastException here.
        return new FragmentFilterHatakiBinding((FrameLayout) root, cstFilter, cstAdjust, lineViewFilter, lineViewAdjust, ivDone, ivNone, rvCategory, rvDataFilter, rvAdjust, sbFilterParent, tvFilterParent, cstAdjustFunction, tvAdjustParent, sbAdjustBrightness, sbAdjustContrast, sbAdjustHue, sbAdjustSaturation);
    }
}
