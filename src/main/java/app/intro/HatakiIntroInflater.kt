/*
 * Builds the intro screen's ViewPagerScreenBinding. It inflates activity_hataki_intro, looks up
 * each required child by id, and stops with a NullPointerException naming the first id it cannot
 * find. invoke keeps no state, so the shared INFLATER instance can be called any number of times,
 * and each call yields a fresh view tree. The steps run in a fixed order: inflate, look up every
 * child, then build the binding.
 */
package app.intro

import android.gesture.GestureOverlayView
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.raldalio.zoomcamera.camerahd.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import ui.binding.ViewPagerScreenBinding

import util.ViewFinder

/**
 * Implements the function type itself, so an instance can be passed wherever a (LayoutInflater) ->
 * ViewPagerScreenBinding is expected.
 */
class HatakiIntroInflater : (LayoutInflater) -> ViewPagerScreenBinding {
  override fun invoke(inflater: LayoutInflater): ViewPagerScreenBinding {
    // With a null parent and attachToRoot false, the returned root is detached, so the caller must
    // add it to a window or parent itself.
    val view = inflater.inflate(R.layout.activity_hataki_intro, null, false)
    // The `as X?` cast lets a missing view through as null, so the elvis can report it. A view
    // that exists but has another class throws ClassCastException instead. The message takes the
    // "package:id/name" form that getResourceName returns.
    val animationView = ViewFinder.findChildViewById(R.id.animationView, view) as LottieAnimationView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.animationView)}")

    val btnNext = ViewFinder.findChildViewById(R.id.btn_next, view) as TextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_next)}")

    val btnNextTop = ViewFinder.findChildViewById(R.id.btn_next_top, view) as TextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_next_top)}")

    // Only checked for presence; the binding does not keep it.
    val container = ViewFinder.findChildViewById(R.id.container, view) as LinearLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.container)}")

    val frAdBottom = ViewFinder.findChildViewById(R.id.fr_ad_bottom, view) as FrameLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fr_ad_bottom)}")

    val frAdFull = ViewFinder.findChildViewById(R.id.fr_ad_full, view) as FrameLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fr_ad_full)}")

    val indicator = ViewFinder.findChildViewById(R.id.indicator, view) as DotsIndicator?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.indicator)}")

    val ivCloseNativeFull = ViewFinder.findChildViewById(R.id.ivCloseNativeFull, view) as AppCompatImageView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivCloseNativeFull)}")

    val layoutIndicator = ViewFinder.findChildViewById(R.id.layout_indicator, view) as ConstraintLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layout_indicator)}")

    // Unchecked cast: if the layout's root element is not a ConstraintLayout, this throws
    // ClassCastException rather than the NullPointerException used for children.
    val root = view as ConstraintLayout

    val touchOverlay = ViewFinder.findChildViewById(R.id.touchOverlay, view) as GestureOverlayView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.touchOverlay)}")

    // No cast is applied, so any View with this id satisfies the check.
    val viewDot = ViewFinder.findChildViewById(R.id.viewdot, view)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewdot)}")

    val vpIntro = ViewFinder.findChildViewById(R.id.vpIntro, view) as ViewPager2?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.vpIntro)}")

    // Arguments are positional and must follow the ViewPagerScreenBinding constructor order;
    // container is looked up above but not passed.
    return ViewPagerScreenBinding(root, animationView, btnNext, btnNextTop, frAdBottom, frAdFull, indicator, ivCloseNativeFull, layoutIndicator, touchOverlay, viewDot, vpIntro)
  }

  companion object {
    /**
     * Typed as the function type, so callers depend only on (LayoutInflater) ->
     * ViewPagerScreenBinding and not on this class.
     */
    val INFLATER : (LayoutInflater) -> ViewPagerScreenBinding = HatakiIntroInflater()
  }
}
