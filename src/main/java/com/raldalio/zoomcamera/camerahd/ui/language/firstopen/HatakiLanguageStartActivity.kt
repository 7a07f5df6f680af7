/*
 * Shows the first-open language picker and preloads the first intro native ad. onBeforeLayout
 * attaches the lazily created LanguageAdapter, observes the view model's language list and a
 * de-duplicated title, asks the view model to load languages, and hides both done buttons.
 * initViews attaches tap handlers to the done buttons and registers a back callback. onAfterLayout
 * stores the intro_1 native controller in AppAdManager.homeNativeAd for the intro screen to show,
 * and onResume shows AppAdManager.exitNativeAd in the bottom frame.
 */
package com.raldalio.zoomcamera.camerahd.ui.language.firstopen

import app.ads.AdsManager
import app.ads2.AdManager
import app.ads2.AppAdManager
import android.app.Dialog
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import com.raldalio.zoomcamera.camerahd.databinding.ActivityHatakiLanguageStartBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ads.model.LanguageScreenConfig
import com.raldalio.zoomcamera.camerahd.utils.tap
import util.ViewFinder
import app.editor.click.LanguageAdapter
import app.editor.click.LanguageViewModel
import app.language.FunctionCallbackWrapper
import app.language.LanguageActionHandler
import app.language.LanguageBindingInflater
import languagestart.LanguageStartCallback
import languagestart.LanguageTapListener
import app.language.BackPressedCallback
import languagestart.ToggleBackPressedCallback
import ads.nativead.NativeAdModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HatakiLanguageStartActivity : BaseActivity<ActivityHatakiLanguageStartBinding>(LanguageBindingInflater.INSTANCE) {
    /**
     * Nothing is built until the first read; the result of LanguageStartCallback with index 0 is
     * then cast to Dialog.
     */
    val languageListLazy = lazy { LanguageStartCallback(this, 0)() as Dialog }
    val adapter = lazy { LanguageAdapter() }
    val viewModel: LanguageViewModel by viewModel()
    /**
     * Read once, when the activity object is constructed.
     */
    val screenConfig: LanguageScreenConfig = AdManager.screenConfig()


    companion object {
        @JvmField
        val START_INDEX = 0
    }

    /**
     * Called at the end of onBeforeLayout so both done buttons start hidden.
     */
    fun hideDoneButtons() {
        binding.ivDoneLeft.visibility = View.GONE
        binding.ivDoneRight.visibility = View.GONE
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume; when exitNativeAd is null, nothing is shown.
        AppAdManager.exitNativeAd?.show(this, R.layout.layout_native_ad_medium_button_top, binding.frAdsLangBottom, false)
    }


    override fun initViews() {
        // One callback instance is shared by both done buttons, and the listener index tells them
        // apart.
        val hatakiLanguageStartActivity = LanguageStartCallback(this, 1)
        binding.ivDoneLeft.tap(LanguageTapListener(hatakiLanguageStartActivity, 0))
        binding.ivDoneRight.tap(LanguageTapListener(hatakiLanguageStartActivity, 1))
        // onBeforeLayout also registers a back callback. The dispatcher runs the most recently
        // added enabled one first.
        this.onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 0))
    }


    override fun onAfterLayout() {
        val adService = AppAdManager.logger
        if (AppAdManager.isAllowShowAd) {
            // The ad is created only when none exists, so returning to this screen keeps the
            // existing controller.
            if (AppAdManager.homeNativeAd == null) {
                adService.d(this, "AppAdvertiseManager", "Event loadFirstIntroNativeAd called")
                // Loading goes ahead only when this flag reads true; otherwise the screen logs and
                // stops.
                if (!AdManager.getBoolean("is_disable_native_intro1_ad")) {
                    adService.d(this, "AppAdvertiseManager", "Event loadFirstIntroNativeAd not call because loadFirstIntroNativeAd = ${AdManager.getBoolean("is_disable_native_intro1_ad")}")
                    return
                }
                adService.d(this, "AppAdvertiseManager", "Event loadFirstIntroNativeAd called")
                val configuration = NativeAdModel(
                    adUnitId = if (ViewFinder.showFirstOpenAd) "ca-app-pub-0000000000000000/0000000001" else "ca-app-pub-0000000000000000/0000000002",
                    adName = "intro_1",
                    resShimmerId = R.layout.layout_native_ad_small_button_bottom_shimmer,
                    adType = "medium",
                    isShowAd = true
                )
                // The controller stored here is the one HatakiIntroActivity.loadIntroAds later
                // shows in its bottom container.
                val nativeAd = AdsManager.getInstance().createInterstitial(this, configuration)
                AppAdManager.homeNativeAd = nativeAd
            }
        } else {
            adService.d(this, "AppAdvertiseManager", "Event loadFirstIntroNativeAd not call because isAllowShowAd = ${AppAdManager.isAllowShowAd} ")
        }
    }

    override fun onBeforeLayout() {
        onBackPressedDispatcher.addCallback(this, ToggleBackPressedCallback(true))
        binding.languageRecycler.adapter = adapter.value
        // Lays the languages out as a vertical list.
        binding.languageRecycler.layoutManager = LinearLayoutManager(this)
        binding.languageRecycler.adapter = adapter.value
        val adapterInstance = adapter.value
        val functionCallbackWrapper3 = LanguageActionHandler(this, 0)
        adapterInstance.pool = functionCallbackWrapper3
        viewModel.languageList.observe(this, FunctionCallbackWrapper(0, LanguageActionHandler(this, 1)))
        // Forwards the title only when it differs from the last forwarded value.
        val titleSource = viewModel.title
        var firstTime = true
        val distinctTitle: MediatorLiveData<Any?>
        // If the title already has a value, the mediator starts with it and firstTime is false, so
        // a first emission equal to it is dropped.
        if (titleSource.isInitialized) {
            firstTime = false
            distinctTitle = MediatorLiveData(titleSource.value)
        } else {
            distinctTitle = MediatorLiveData()
        }
        distinctTitle.addSource(titleSource) { value ->
            val previousValue = distinctTitle.value
            // First emission always passes, null included. After that a value passes only when it
            // differs from the last one; null to null is dropped. Example: a start value of
            // "English" followed by "English" then "Français" forwards only "Français".
            if (firstTime || previousValue == null && value != null || previousValue != null && previousValue != value) {
                firstTime = false
                distinctTitle.value = value
            }
        }
        val callbackWrapperLanguageActionHandler2 = LanguageActionHandler(this, 2)
        distinctTitle.observe(this, FunctionCallbackWrapper(0, callbackWrapperLanguageActionHandler2))
        // Loading starts after both observers are attached, so the first results reach them.
        viewModel.loadLanguages()
        hideDoneButtons()
    }
}
