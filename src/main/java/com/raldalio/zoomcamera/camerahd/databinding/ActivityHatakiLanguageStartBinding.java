/*
 * Holds six views as final fields so callers reach them without lookups: a root ConstraintLayout,
 * two FrameLayouts, two ImageViews and one RecyclerView. The public constructor is the only way
 * shown to fill them, and getRoot hands back that same root.
 */
package com.raldalio.zoomcamera.camerahd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityHatakiLanguageStartBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frAdsLangBottom;

    @NonNull
    public final FrameLayout frAdsLangTop;

    @NonNull
    public final ImageView ivDoneLeft;

    @NonNull
    public final ImageView ivDoneRight;

    @NonNull
    public final RecyclerView languageRecycler;

    /**
     * Stores each argument unchanged in the field of the same name. Nothing is looked up or
     * checked here, so the caller must pass the views in this order.
     */
    public ActivityHatakiLanguageStartBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frAdsLangBottom, @NonNull FrameLayout frAdsLangTop, @NonNull ImageView ivDoneLeft, @NonNull ImageView ivDoneRight, @NonNull RecyclerView languageRecycler) {
        this.rootView = rootView;
        this.frAdsLangBottom = frAdsLangBottom;
        this.frAdsLangTop = frAdsLangTop;
        this.ivDoneLeft = ivDoneLeft;
        this.ivDoneRight = ivDoneRight;
        this.languageRecycler = languageRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
