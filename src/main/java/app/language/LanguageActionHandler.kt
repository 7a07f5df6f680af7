/*
 * Handles three kinds of events from the language start screen, and the kind number decides what
 * the single untyped argument must be. Kind 0 takes a LanguageItem, forwards it to the view model,
 * then shows native ads in the bottom frame or requests a new one. Kind 1 puts a fresh list of
 * language items into the adapter. Any other kind takes an id string, shows the translating
 * dialog, and later reveals one done button. Arguments are cast without checks, so the wrong type
 * for a kind throws ClassCastException.
 */
package app.language

import ads.nativead.NativeAdModel
import app.ads.AdsManager
import app.ads2.AdManager
import app.ads2.AppAdManager
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.language.firstopen.HatakiLanguageStartActivity
import config.DoneButtonPosition
import com.raldalio.zoomcamera.camerahd.databinding.ActivityHatakiLanguageStartBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.LanguageItem
import util.ViewFinder

class LanguageActionHandler(
    private val activity: HatakiLanguageStartActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val click = arg as LanguageItem
                activity.viewModel.onAction(click)
                // A language click shows the language-select ad and hides both done buttons. It
                // may also create a second ad in AppAdManager.onboardingNativeAd, which the final
                // else branch shows on later events.
                if (click is LanguageItem.LanguageClick) {
                    AppAdManager.languageSelectNativeAd?.show(
                        activity,
                        R.layout.layout_native_ad_medium_button_top,
                        (activity.binding as ActivityHatakiLanguageStartBinding).frAdsLangBottom,
                        false,
                    )
                    activity.hideDoneButtons()
                    val logger = AppAdManager.logger
                    // A non-null onboardingNativeAd is treated as a load already underway, so
                    // repeated clicks do not create another one while that field is set.
                    if (!AppAdManager.isAllowShowAd) {
                        logger.d(
                            activity, "AppAdvertiseManager",
                            "Event loadDropLanguageNativeAds not call because isAllowShowAd = false"
                        )
                    } else if (AppAdManager.onboardingNativeAd != null) {
                        logger.d(
                            activity, "AppAdvertiseManager",
                            "Event loadDropLanguageNativeAds not call because there is another loading process"
                        )
                    } else {
                        logger.d(activity, "AppAdvertiseManager", "Event loadDropLanguageNativeAds called")
                        // The drop ad is created only when this remote boolean reads true; when it
                        // is false, only a log line is written.
                        if (AdManager.getBoolean("is_disable_native_language_drop_ad")) {
                            // ViewFinder.showFirstOpenAd picks the ad unit id. The object returned
                            // by createInterstitial is stored in the shared field that the null
                            // check above tests.
                            val config = NativeAdModel(
                                if (ViewFinder.showFirstOpenAd) "ca-app-pub-0000000000000000/0000000000"
                                else "ca-app-pub-0000000000000000/1111111111",
                                "language_drop",
                                resShimmerId = R.layout.layout_native_ad_medium_button_top_shimmer,
                                adType = "medium",
                                isShowAd = true,
                            )
                            AppAdManager.onboardingNativeAd = AdsManager.getInstance().createInterstitial(activity, config)
                        } else {
                            logger.d(
                                activity, "AppAdvertiseManager",
                                "Event not call drop native ads shouldShowChildLanguageNativeAd = false"
                            )
                        }
                    }
                } else if (click is LanguageItem.LanguageSelect) {
                    AppAdManager.languageSelectNativeAd?.show(
                        activity,
                        R.layout.layout_native_ad_medium_button_top,
                        (activity.binding as ActivityHatakiLanguageStartBinding).frAdsLangBottom,
                        false
                    )
                } else {
                    // Any other item type shows whatever ad an earlier click stored in
                    // onboardingNativeAd; while that field is null, nothing is shown.
                    AppAdManager.onboardingNativeAd?.show(
                        activity,
                        R.layout.layout_native_ad_medium_button_top,
                        (activity.binding as ActivityHatakiLanguageStartBinding).frAdsLangBottom,
                        false
                    )
                }
            }

            1 -> {
                // Element types are not checked here; the list goes to the adapter as it is.
                @Suppress("UNCHECKED_CAST")
                activity.adapter.value.submitList(arg as List<LanguageItem>)
            }

            else -> {
                val dialogLazy = activity.languageListLazy
                val id = arg as String
                val item = activity.viewModel.getSelectedItem()
                val code = item?.languageCode
                // A selected variant's name wins, then the first selected child's name. For
                // example, an unselected variant with children A (unselected) and B (selected)
                // yields B; no selected item, or nothing selected under it, yields null.
                val item2 = activity.viewModel.run {
                    val item = getSelectedItem()
                    val appLanguageVariantUI = item?.variant
                    when {
                        item == null -> null
                        (appLanguageVariantUI != null && appLanguageVariantUI.selected) -> {
                            appLanguageVariantUI.name
                        }

                        else -> {
                            item.children.find { it.selected }?.name
                        }
                    }
                }
                // A blank id, empty or whitespace only, skips the dialog and the done button
                // entirely; only the log line at the end still runs.
                if (id.isBlank().not()) {
                    with(activity.screenConfig) {
                        // The dialog is shown only when the screen config enables it and it is not
                        // already showing, so repeated selections do not stack it.
                        if (isShowTranslatingPopUp && (dialogLazy.value).isShowing.not()) {
                            dialogLazy.value.show()
                        }
                        // Config values are seconds. For example, translatingLoadingSecond 2 and
                        // doneButtonShowAfterSecond 3 dismiss the dialog at 2000 ms and reveal the
                        // button at 5000 ms, because the two delays run one after the other.
                        val loadingDelay = translatingLoadingSecond.toLong() * 1000L
                        val delayTime = doneButtonShowAfterSecond.toLong() * 1000L
                        // Hide the translating dialog after the loading time, then reveal the configured done button
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            // The coroutine lives in lifecycleScope, so it is cancelled if the
                            // activity's lifecycle is destroyed before the delays finish.
                            val dialog = dialogLazy
                            delay(loadingDelay)
                            if (dialog.value.isShowing) {
                                dialog.value.dismiss()
                            }
                            delay(delayTime)
                            // The position is read from screenConfig again after both delays, so
                            // the value in place at that moment decides which image is shown.
                            when (activity.screenConfig.doneButtonPosition) {
                                DoneButtonPosition.LEFT -> {
                                    (activity.binding as ActivityHatakiLanguageStartBinding).ivDoneLeft.isVisible = true
                                    (activity.binding as ActivityHatakiLanguageStartBinding).ivDoneRight.isVisible = false
                                }

                                DoneButtonPosition.RIGHT -> {
                                    (activity.binding as ActivityHatakiLanguageStartBinding).ivDoneLeft.isVisible = false
                                    (activity.binding as ActivityHatakiLanguageStartBinding).ivDoneRight.isVisible = true
                                }
                            }
                        }
                    }
                }

                // The code and region may be null when nothing is selected, and this line is
                // logged even when the id was blank.
                Log.d("LanguageActivity", "Selected: code=$code, region=${item2} (id=$id)")
            }
        }
    }

}
