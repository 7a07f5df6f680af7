package com.raldalio.zoomcamera.camerahd.ui.intro

import app.ads2.AdManager
import app.ads2.AppAdManager
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivityWithLauncher
import ui.binding.ViewPagerScreenBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.permission.PermissionHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.delegate.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.intro.HatakiIntroInflater
import app.intro.IntroAdapter
import intro.IntroClickListener
import intro.IntroGestureListener
import app.intro.IntroPageChangeCallback
import app.model.IntroItem
import app.model.IntroItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Intro pager. Two intro slides come first, then an optional ad slide, then two more, so the pager
 * has 4 or 5 pages.
 */
class HatakiIntroActivity : BaseActivityWithLauncher<ViewPagerScreenBinding>(HatakiIntroInflater.INFLATER) {
    val slides = ArrayList<IntroItem>()
    private lateinit var adapter: IntroAdapter
    /**
     * Counted only on page index 2 when swiping the full native ad is allowed. A single tap adds
     * 2: one for the down event and one for the up event.
     */
    var swipeCount = 0

    override fun onAfterLayout() {
        lifecycleScope.launch(Dispatchers.Main) {
            AdManager.FirstOpenIntroNative(this@HatakiIntroActivity)
        }
    }

    companion object {
        val TAG2: String = javaClass.simpleName

        // Counts touches on the native ad page while keeping swiping enabled.
        fun impl(activity: HatakiIntroActivity, event: MotionEvent?) {
            // A null event is ignored and leaves the input state unchanged.
            if (event == null) return
            val viewPager = activity.binding.pager

            // Index 2 is where onBeforeLayout inserts the ad slide when it is present. On any
            // other page, input is turned back on.
            if (viewPager.currentItem != 2) {
                viewPager.setUserInputEnabled(true)
                return
            }
            val canSwipe = AdManager.screenConfig().canSwipeNativeFullAd
            if (!canSwipe) {
                viewPager.setUserInputEnabled(true)
                return
            }
            // Every branch except MOVE ends with input enabled.
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (activity.swipeCount > 1) {
                        viewPager.setUserInputEnabled(true)
                    }
                    activity.swipeCount++
                    viewPager.setUserInputEnabled(true)
                }
                MotionEvent.ACTION_DOWN -> {
                    activity.swipeCount++
                }
                MotionEvent.ACTION_MOVE -> {
                    // Dragging leaves the input state unchanged.
                }
                else -> {
                    viewPager.setUserInputEnabled(true)
                }
            }

        }
    }

    override fun onBeforeLayout() {
        val intro1Title = getString(R.string.string_title_intro_1)
        val intro1Description = getString(R.string.string_description_intro_1)
        slides.add(IntroItem(R.drawable.img_intro1, intro1Title, intro1Description))

        val intro2Title = getString(R.string.string_title_intro_2)
        val intro2Description = getString(R.string.string_description_intro_2)
        slides.add(IntroItem(R.drawable.img_intro2, intro2Title, intro2Description))

        // The ad slide is added only when both checks pass. It takes index 2, which shifts intro 3
        // and intro 4 to indices 3 and 4.
        val isDisableNativeFullAd = AdManager.getBoolean("is_disable_native_full_ad")
        if (isDisableNativeFullAd && AdManager.isNativeFullAdActive()) {
            slides.add(IntroItem(R.drawable.img_intro2, "", "", IntroItemType.Ad))
        }

        val intro3Title = getString(R.string.string_title_intro_3)
        val intro3Description = getString(R.string.string_description_intro_3)
        slides.add(IntroItem(R.drawable.img_intro3, intro3Title, intro3Description))

        val intro4Title = getString(R.string.string_title_intro_4)
        val intro4Description = getString(R.string.string_description_intro_4)
        slides.add(IntroItem(R.drawable.img_intro4, intro4Title, intro4Description))
        adapter = IntroAdapter(this, slides)
        // When cachedItems is null, the copy is skipped.
        adapter.cachedItems?.addAll(slides)
        binding.pager.adapter = adapter

        binding.dotsIndicator.setViewPager2(binding.pager)
        // The pager's first child is the scrolling view. This turns off its edge glow at both
        // ends.
        binding.pager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        binding.pager.registerOnPageChangeCallback(IntroPageChangeCallback(this))
        binding.titleText.setOnClickListener(IntroClickListener(this, 0))
        binding.subtitleText.setOnClickListener(IntroClickListener(this, 1))
        binding.imageButton.tap(ActionDispatcher(this, 2))
        binding.gestureOverlay.addOnGestureListener(IntroGestureListener(this))
    }

    override fun onResume() {
        super.onResume()
        binding.pager.setUserInputEnabled(true)
    }

    override fun onAfterCreate() {
        openPermissionScreen()
    }

    /**
     * "Last page" means currentItem + 1 == slides.size. For example, index 4 of 5 slides with the
     * ad, or index 3 of 4 without it.
     */
    fun goToNextPage() {
        if (binding.pager.currentItem + 1 == slides.size) {
            val interstitialAd = AppAdManager.rewardedAd

            if (interstitialAd != null) {
                // In this branch the method does not open the permission screen itself.
                interstitialAd.listener = TaggedDelegate(this, 8)
                interstitialAd.show(this, this.lifecycle) // Show the ad
            } else {
                openPermissionScreen()
            }
        } else {
            val currentItem = binding.pager.currentItem
            binding.pager.setCurrentItem(currentItem + 1)

        }
    }


    fun openPermissionScreen() {
        val intent = Intent(this, PermissionHatakiActivity::class.java)
        startActivity(intent)
        // finishAffinity also closes the activities below in the task, so back from the permission
        // screen does not return here.
        finishAffinity()
    }
}
