/*
 * Updates the HatakiIntroActivity screen each time the intro pager settles on a page. It rewrites
 * the activity's binding directly: the button label, whether swiping is allowed, title versus
 * subtitle, the full-screen ad and its close button, and the bottom ad versus the animation. It
 * reads shared state from AppAdManager's loaded native ads and from the activity's swipeCount and
 * slides.
 */
package app.intro

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity

import ads.nativead.AdLoadState
import app.ads2.AdManager
import app.ads2.AppAdManager

import android.view.View

class IntroPageChangeCallback(val activity: HatakiIntroActivity) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) {
    val tag = HatakiIntroActivity.TAG2
    // The last index shows get_started; every other index shows next.
    activity.binding.subtitleText.text = activity.getString(if (position == activity.slides.size - 1) R.string.get_started else R.string.next)
    activity.run {
      // Page index 2 with no swipes yet locks user swiping and hides the overlay only when every
      // ad condition below holds. Every other case re-enables swiping and shows the overlay.
      if (binding.pager.currentItem == 2 && swipeCount == 0) {
        val resultNativeFull = AppAdManager.resultNativeAd
        if (AdManager.getBoolean("is_disable_native_full_ad") && AdManager.isNativeFullAdActive() && resultNativeFull != null && resultNativeFull.state == AdLoadState.LOADED && AdManager.screenConfig().canSwipeNativeFullAd) {
          binding.pager.isUserInputEnabled = false
          binding.overlayLayout.visibility = View.GONE
        } else {
          binding.pager.isUserInputEnabled = true
          binding.overlayLayout.visibility = View.VISIBLE
        }
      } else {
        binding.pager.isUserInputEnabled = true
        binding.overlayLayout.visibility = View.VISIBLE
      }
    }
    if (activity.binding.pager.currentItem == 0 || activity.binding.pager.currentItem == activity.slides.size - 1) {
      activity.binding.subtitleText.visibility = View.VISIBLE
      activity.binding.titleText.visibility = View.GONE
    } else {
      activity.binding.subtitleText.visibility = View.GONE
      activity.binding.titleText.visibility = View.VISIBLE
    }
    // ViewPager2's first child is read as its RecyclerView. findViewHolderForAdapterPosition
    // returns null for a page that is not laid out yet, which takes the else branch and hides
    // imageButton.
    val viewHolder = (activity.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)
    if (viewHolder is IntroAdapter.FullAdViewHolder) {
      val holder = viewHolder
      activity.binding.imageButton.visibility = View.VISIBLE
      AppAdManager.resultNativeAd?.show(activity, R.layout.layout_native_ad_full_screen, holder.binding.container, false)
    } else {
      activity.binding.imageButton.visibility = View.GONE
    }
    // For example, with 4 slides, index 3 shows the bottom native ad and hides the animation.
    // Indices 1 and 2 hide leftContainer, and index 0 shows both. With a single slide, index 0
    // counts as last and takes this first branch.
    if (activity.binding.pager.currentItem == activity.slides.size - 1) {
      AppAdManager.settingsNativeAd?.show(activity, R.layout.layout_native_ad_small_button_bottom, activity.binding.leftContainer, false)
      activity.binding.leftContainer.visibility = View.VISIBLE
      activity.binding.animationView.visibility = View.GONE
      return
    }
    if (activity.binding.pager.currentItem != 0) {
      activity.binding.leftContainer.visibility = View.GONE
      activity.binding.animationView.visibility = View.VISIBLE
      return
    }
    activity.binding.leftContainer.visibility = View.VISIBLE
    activity.binding.animationView.visibility = View.VISIBLE
  }
}
