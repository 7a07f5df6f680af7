/*
 * Holds two views, a root ConstraintLayout and one FrameLayout, filled only through the public
 * constructor; getRoot returns that same root as the ViewBinding contract asks.
 */
package com.raldalio.zoomcamera.camerahd.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The splash screen's root and the frame that holds its bottom ad.
 */
public final class ActivityHatakiSplashBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frAdBottom;

    /**
     * Both arguments are stored as given, in this order.
     */
    public ActivityHatakiSplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frAdBottom) {
        this.rootView = rootView;
        this.frAdBottom = frAdBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
