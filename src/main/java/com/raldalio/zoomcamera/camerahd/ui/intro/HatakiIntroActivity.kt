/*
 * Builds the swipeable intro pager, preloads the ads used during and after the intro, and sends
 * the user on to the permission screen. onBeforeLayout fills the slide list, which can include an
 * ad slide at index 2, and wires the pager, dots indicator, clicks and gesture overlay.
 * onAfterLayout starts loadIntroAds on the main dispatcher, and that method stores each ad
 * controller in a shared AppAdManager field. goToNextPage reads one of those fields on the last
 * slide and shows the interstitial with IntroAdHost as its listener. IntroAdHost then opens either
 * the native full screen or the permission screen.
 */
package com.raldalio.zoomcamera.camerahd.ui.intro

import ads.interstitial.AdActivityHost
import ads.interstitial.InterstitialAdModel
import ads.interstitial.InterstitialController
import ads.nativead.NativeAdController
import ads.nativead.NativeAdModel
import app.ads.AdsManager
import app.ads2.AdManager
import app.ads2.AppAdManager
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivityWithLauncher
import ui.binding.ViewPagerScreenBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.native_full.HatakiNativeFullActivity
import com.raldalio.zoomcamera.camerahd.ui.permission.PermissionHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.intro.HatakiIntroInflater
import app.intro.IntroAdapter
import intro.IntroClickListener
import intro.IntroGestureListener
import app.intro.IntroPageChangeCallback
import app.model.IntroItem
import app.model.IntroItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HatakiIntroActivity : BaseActivityWithLauncher<ViewPagerScreenBinding>(HatakiIntroInflater.INFLATER) {
    /**
     * Slides in display order; goToNextPage compares the pager position against its size to detect
     * the last page.
     */
    val slides = ArrayList<IntroItem>()
    private lateinit var adapter: IntroAdapter
    /**
     * Touch counter that impl increases on each ACTION_DOWN and on each ACTION_UP or
     * ACTION_CANCEL, so one tap adds 2.
     */
    var swipeCount = 0

    override fun onAfterLayout() {
        lifecycleScope.launch(Dispatchers.Main) {
            loadIntroAds()
        }
    }

    /**
     * Intro-2, intro-full and permission natives and the intro interstitial, then the first intro
     * native in the bottom frame (ported from AdLoadContinuation type 7).
     */
    private fun loadIntroAds() {
        val ads = AdsManager.getInstance()
        // Local factory in which only the unit, name and shimmer layout vary; every model gets a
        // null third argument, type "medium" and the show flag true.
        fun native(unit: String, name: String, shimmer: Int) = NativeAdModel(unit, name, null, shimmer, "medium", true)
        // intro_2 is created only once: it needs ads allowed, no existing settingsNativeAd, and
        // the remote flag to read true.
        if (AppAdManager.isAllowShowAd && AppAdManager.settingsNativeAd == null && AdManager.getBoolean("is_disable_native_intro2_ad")) {
            AppAdManager.logger.d(this, "AppAdvertiseManager", "Event loadLastIntroNativeAd called")
            // The unit id depends on ViewFinder.showFirstOpenAd.
            val unit = if (util.ViewFinder.showFirstOpenAd) "ca-app-pub-0000000000000000/0000000001" else "ca-app-pub-0000000000000000/0000000002"
            AppAdManager.settingsNativeAd = ads.createInterstitial(this, native(unit, "intro_2", R.layout.layout_native_ad_small_button_bottom_shimmer))
        }
        if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_native_full_ad")) {
            // An existing controller is asked to load again, and the elvis block creates and
            // stores a new one when the field is null.
            AppAdManager.resultNativeAd?.requestLoad(this, false) ?: run {
                AppAdManager.resultNativeAd = ads.createInterstitial(this, native("ca-app-pub-0000000000000000/0000000003", "intro_full", R.layout.layout_native_ad_large_button_top_shimmer))
            }
        }
        if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_native_permission_ad")) {
            // Same reuse-or-create pattern as above, stored in AppAdManager.appOpenAd.
            AppAdManager.appOpenAd?.requestLoad(this, false) ?: run {
                AppAdManager.appOpenAd = ads.createInterstitial(this, native("ca-app-pub-0000000000000000/0000000004", "permission", R.layout.layout_native_ad_medium_button_bottom))
            }
        }
        if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_interstitial_intro_ad")) {
            // A native fallback model is attached to the interstitial only when this flag is true;
            // otherwise the interstitial gets null.
            val fullScreenModel = if (AdManager.getBoolean("is_disable_native_full_screen_after_intro")) {
                native("ca-app-pub-0000000000000000/0000000005", "intro_full", R.layout.layout_native_ad_small_button_bottom_shimmer)
            } else null
            val model = InterstitialAdModel("ca-app-pub-0000000000000000/0000000006", "intro_inter", "load_only", false, false, fullScreenModel)
            // Preloads at once and stores the controller in AppAdManager.rewardedAd, which
            // goToNextPage later reads.
            AppAdManager.rewardedAd = InterstitialController(model, ads.adEventTracker, ads.adFactory).also { it.preload(this) }
        }
        Log.d(TAG2, "Event request load first intro native ad")
        // Shows the homeNativeAd loaded by the language start screen in leftContainer; if it is
        // null, the container is left as it is.
        AppAdManager.homeNativeAd?.let {
            it.show(this, R.layout.layout_native_ad_small_button_bottom, binding.leftContainer, false)
            binding.leftContainer.visibility = View.VISIBLE
        }
    }

    companion object {
        val TAG2: String = javaClass.simpleName

        // Counts touches on the native ad page while keeping swiping enabled.
        fun impl(activity: HatakiIntroActivity, event: MotionEvent?) {
            // On pages other than index 2, or when the config forbids swiping there, input is
            // re-enabled and nothing is counted. No branch here ever disables input.
            if (event == null) return
            val viewPager = activity.binding.pager

            // Index 2 is where onBeforeLayout inserts the ad slide. Without that slide, index 2 is
            // the third content slide.
            if (viewPager.currentItem != 2) {
                viewPager.setUserInputEnabled(true)
                return
            }
            val canSwipe = AdManager.screenConfig().canSwipeNativeFullAd
            if (!canSwipe) {
                viewPager.setUserInputEnabled(true)
                return
            }
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Example: with swipeCount at 2 before an ACTION_UP, this branch runs and the
                    // counter becomes 3; input ends up enabled either way.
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
        // Slide order is intro 1, intro 2, an optional ad slide, then intro 3 and intro 4, giving
        // 4 or 5 pages.
        slides.add(IntroItem(R.drawable.img_intro1, intro1Title, intro1Description))

        val intro2Title = getString(R.string.string_title_intro_2)
        val intro2Description = getString(R.string.string_description_intro_2)
        slides.add(IntroItem(R.drawable.img_intro2, intro2Title, intro2Description))

        val isDisableNativeFullAd = AdManager.getBoolean("is_disable_native_full_ad")
        // The ad slide reuses the intro2 image with empty texts and is marked by IntroItemType.Ad.
        // It is added only when the flag is true and the native full ad is active.
        if (isDisableNativeFullAd && AdManager.isNativeFullAdActive()) {
            slides.add(IntroItem(R.drawable.img_intro2, "", "", IntroItemType.Ad))
        }

        val intro3Title = getString(R.string.string_title_intro_3)
        val intro3Description = getString(R.string.string_description_intro_3)
        slides.add(IntroItem(R.drawable.img_intro3, intro3Title, intro3Description))

        val intro4Title = getString(R.string.string_title_intro_4)
        val intro4Description = getString(R.string.string_description_intro_4)
        slides.add(IntroItem(R.drawable.img_intro4, intro4Title, intro4Description))
        // The adapter is created only after the list is complete, so it sees every slide.
        adapter = IntroAdapter(this, slides)
        adapter.cachedItems?.addAll(slides)
        binding.pager.adapter = adapter

        binding.dotsIndicator.setViewPager2(binding.pager)
        // Child 0 of a ViewPager2 is its internal RecyclerView; this turns off its overscroll
        // effect.
        binding.pager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        binding.pager.registerOnPageChangeCallback(IntroPageChangeCallback(this))
        binding.titleText.setOnClickListener(IntroClickListener(this, 0))
        binding.subtitleText.setOnClickListener(IntroClickListener(this, 1))
        binding.imageButton.tap { goToNextPage() }
        binding.gestureOverlay.addOnGestureListener(IntroGestureListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Re-enables swiping each time the screen comes back to the foreground.
        binding.pager.setUserInputEnabled(true)
    }

    override fun onAfterCreate() {
        // Goes straight to the permission screen whenever the base class calls this hook.
        openPermissionScreen()
    }

    fun goToNextPage() {
        // Example: with 5 slides, position 4 plus 1 equals 5, so this is the last page and the
        // interstitial path runs.
        if (binding.pager.currentItem + 1 == slides.size) {
            val interstitialAd = AppAdManager.rewardedAd

            if (interstitialAd != null) {
                // The listener is set before show so that every outcome is routed through
                // IntroAdHost.
                interstitialAd.listener = IntroAdHost()
                interstitialAd.show(this, this.lifecycle) // Show the ad
            } else {
                openPermissionScreen()
            }
        } else {
            val currentItem = binding.pager.currentItem
            // On any other page, advances exactly one page.
            binding.pager.setCurrentItem(currentItem + 1)

        }
    }


    fun openPermissionScreen() {
        val intent = Intent(this, PermissionHatakiActivity::class.java)
        startActivity(intent)
        // finishAffinity also finishes the activities below this one in the task, so back does not
        // return to the intro.
        finishAffinity()
    }

    /**
     * Intro interstitial events (ported from TaggedDelegate kind 8): a ready end card opens the
     * native full screen, every other outcome goes on to the permission screen.
     */
    inner class IntroAdHost : AdActivityHost {
        override fun onNoNetwork(retry: Boolean) = openPermissionScreen()

        override fun onLoadFailed(retry: Boolean) = openPermissionScreen()

        /**
         * Loading alone does not navigate; only a show, a failure or an invalid ad moves the flow
         * on.
         */
        override fun onAdLoaded() {}

        override fun onShowFailed() = openPermissionScreen()

        override fun onNativeAdReady(ad: NativeAdController) {
            // Hands the ready controller over through AppAdManager.previewNativeAd before
            // launching the native full screen with the base class launcher.
            AppAdManager.previewNativeAd = ad
            nativeFullLauncher.launch(Intent(this@HatakiIntroActivity, HatakiNativeFullActivity::class.java))
            nativeAd = null
        }

        override fun onAdInvalid() = openPermissionScreen()

        override fun currentActivity(): Activity = this@HatakiIntroActivity
    }
}
