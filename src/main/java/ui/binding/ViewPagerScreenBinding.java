/*
 * Holds typed references to a pager screen: a ViewPager2 with a dots indicator, title and subtitle
 * text, a Lottie animation view, two FrameLayout containers, an image button, an overlay
 * ConstraintLayout and a GestureOverlayView. Every reference comes from the constructor's caller.
 * getRoot() returns the ConstraintLayout root, which is the view to attach to a parent.
 */
package ui.binding;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ViewPagerScreenBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final FrameLayout leftContainer;

  public final FrameLayout frAdFull;

  public final DotsIndicator dotsIndicator;

  public final AppCompatImageView imageButton;

  public final ConstraintLayout overlayLayout;

  public final GestureOverlayView gestureOverlay;

  /**
   * Typed as View, so callers must cast it before using any widget-specific methods.
   */
  public final View viewDot;

  /**
   * Held as the ViewPager2 itself; any link to dotsIndicator has to be made by the caller.
   */
  public final ViewPager2 pager;

  /**
   * Stores each reference as given, with no null or type checks, so whoever locates the views
   * decides which ones are required. viewDot accepts any View type.
   */
  public ViewPagerScreenBinding(ConstraintLayout rootView,
      LottieAnimationView animationView, TextView subtitleText,
      TextView titleText, FrameLayout leftContainer, FrameLayout frAdFull,
      DotsIndicator dotsIndicator, AppCompatImageView imageButton,
      ConstraintLayout overlayLayout, GestureOverlayView gestureOverlay,
      View viewDot, ViewPager2 pager) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.leftContainer = leftContainer;
    this.frAdFull = frAdFull;
    this.dotsIndicator = dotsIndicator;
    this.imageButton = imageButton;
    this.overlayLayout = overlayLayout;
    this.gestureOverlay = gestureOverlay;
    this.viewDot = viewDot;
    this.pager = pager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
