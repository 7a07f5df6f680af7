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

/**
 * Every field is public and final, set once by the constructor, so a binding never points at a
 * different view later.
 */
public final class ViewPagerScreenBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final TextView cL2;

  public final TextView descText;

  public final FrameLayout fl1;

  public final FrameLayout fl2;

  public final DotsIndicator mSketchIndicator;

  public final AppCompatImageView mSketchSkipBtn;

  public final ConstraintLayout overlayLayout;

  public final GestureOverlayView overlaySketch;

  public final View overlayView;

  public final ViewPager2 viewPager;

  /**
   * Stores each reference as given, with no null or type checks, so whoever locates the views
   * decides which ones are required. overlayView accepts any View type.
   */
  public ViewPagerScreenBinding(ConstraintLayout rootView,
      LottieAnimationView animation, TextView cL2,
      TextView descText, FrameLayout fl1, FrameLayout fl2,
      DotsIndicator mSketchIndicator, AppCompatImageView mSketchSkipBtn,
      ConstraintLayout overlayLayout, GestureOverlayView overlaySketch,
      View overlayView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.animation = animation;
    this.cL2 = cL2;
    this.descText = descText;
    this.fl1 = fl1;
    this.fl2 = fl2;
    this.mSketchIndicator = mSketchIndicator;
    this.mSketchSkipBtn = mSketchSkipBtn;
    this.overlayLayout = overlayLayout;
    this.overlaySketch = overlaySketch;
    this.overlayView = overlayView;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
