/*
 * Takes one interstitial ad through loading, an optional loading dialog and display, and logs each
 * step as an analytics event named after adTag. load and preload start a request only when the
 * network is up and state allows it, then hand the result to InterstitialLoadCallback. show checks
 * state and whether the host activity is resumed, then displays the ad one second later with
 * FullScreenAdCallback attached. Callers learn outcomes through listener and the one-shot
 * onAdDismissed, and reset returns the controller to NOT_LOAD.
 */
package ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.nativead.NativeAdController
import app.core.AdLifecycleObserver
import app.analytics.AdEventTracker
import app.dialog.LoadingDialog
import network.NetworkState
import tracking.AdConfig

class InterstitialController(
        val adModel: InterstitialAdModel,
        val analytics: AdEventTracker? = null,
        val config: AdConfig? = null,
) {
    /**
     * Prefix for every event name: adName "home" gives "inter_home", so a load start logs
     * "inter_home_load_started", and a null adName gives plain "inter".
     */
    val adTag = "inter" + (adModel.adName?.let { "_$it" } ?: "")

    var loadingDialog: LoadingDialog? = null
    var interstitialAd: InterstitialAd? = null
    var listener: AdActivityHost? = null
    /**
     * loadingTime is raised just before each request and shownTime on each show request that
     * reaches the resumed branch; reset clears neither.
     */
    var loadingTime = 0
    var shownTime = 0
    var extraCount = 0
    var nativeAd: NativeAdController? = null
    /**
     * load starts a request only from NOT_LOAD or FAIL_TO_LOAD, and show displays the ad only from
     * a state outside LOADING, SHOWING, SHOWN, FAIL_TO_LOAD and NOT_LOAD.
     */
    var state: AdLoadState = AdLoadState.NOT_LOAD
    var loadFailCount = 0

    /**
     * Runs once when this controller's ad is dismissed or could not be shown, then clears itself.
     */
    var onAdDismissed: (() -> Unit)? = null

    fun notifyAdDismissed() {
        // The callback is cleared before it runs, so it fires at most once per assignment, and a
        // new callback set from inside it is kept.
        onAdDismissed?.also { onAdDismissed = null }?.invoke()
    }

    fun preload(context: Context) {
        // adMode is matched to a PreloadMode value ignoring case; an unknown or null mode falls
        // back to LOAD_ONLY, and only LOAD_AND_SHOW also shows the ad.
        val adMode = PreloadMode.entries.find {
            it.value.equals(adModel.adMode, ignoreCase = true)
        } ?: PreloadMode.LOAD_ONLY

        load(context, shown = adMode == PreloadMode.LOAD_AND_SHOW, retry = false)
    }

    fun load(context: Context, shown: Boolean, retry: Boolean) {
        // Offline, no request is made and retry is passed to the listener unchanged.
        if (!NetworkState.isConnected) {
            analytics?.logEvent(
                    context,
                    adTag + "_no_net",
                    bundleOf(Pair("reason", "no_internet")))
            listener?.onNoNetwork(retry)
        } else if (interstitialAd != null) {
            if (shown && context is Activity) {
                show(context)
            }
        } else {
            // While LOADING, SHOWING or SHOWN, a repeated call falls through to the load_stopped
            // branch.
            if (adModel.isAllowedToShow && (state == AdLoadState.NOT_LOAD || state == AdLoadState.FAIL_TO_LOAD)) {
                if (state == AdLoadState.LOADING) {
                    analytics?.logEvent(
                            context,
                            adTag + "_load_already",
                            bundleOf(
                                    Pair("reason", "the ad is loading"),
                                    Pair("loading_time", loadingTime)
                            )
                    )
                } else {
                    if (shown) {
                        // With shown true the context must be an Activity, since it is cast here.
                        showLoadingDialog(context as Activity)
                    }

                    analytics?.logEvent(
                            context,
                            adTag + "_load_started",
                            bundleOf(Pair("loading_time", ++loadingTime)))
                    // State becomes LOADING before the asynchronous request, so calls made while
                    // it is pending are stopped by the check above.
                    state = AdLoadState.LOADING

                    InterstitialAd.load(
                            context,
                            adModel.adId,
                            AdRequest.Builder().build(),
                            InterstitialLoadCallback(this, context, retry, shown)
                    )
                }
            } else {
                analytics?.logEvent(
                        context,
                        adTag + "_load_stopped",
                        bundleOf(
                                Pair("reason", "is not valid"),
                                Pair("is_allow_shown", adModel.isAllowedToShow),
                                Pair("state", state.name)
                        )
                )
            }
        }
    }

    fun showLoadingDialog(activity: Activity) {
        // An existing dialog is shown only if not already visible; without one, AdTask is posted
        // to the UI thread, and any exception from posting is printed and swallowed.
        loadingDialog?.let { dialog ->
            if (!dialog.isShowing) {
                analytics?.logEvent(
                        activity,
                        adTag + "_show_loading",
                        bundleOf(
                                Pair("time", loadingTime),
                                Pair("show_time", shownTime)
                        )
                )

                dialog.show()
            }
        } ?: try {
            activity.runOnUiThread(AdTask(this, activity, 1))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(onActivity: Activity, lifecycle: Lifecycle? = null) {
        // The observer is added on every call, before any state check, so it is registered even
        // when the ad is not shown.
        lifecycle?.addObserver(AdLifecycleObserver(this, 2))

        // Each failure branch calls notifyAdDismissed so the caller's continuation still runs; the
        // SHOWING or SHOWN branch only logs.
        if (state == AdLoadState.LOADING) {
            analytics?.logEvent(
                    onActivity,
                    adTag + "_show_but_loading",
                    bundleOf(
                            Pair("show_time", shownTime),
                            Pair("load_time", loadingTime)
                    )
            )
            notifyAdDismissed()
        } else if (state == AdLoadState.SHOWING || state == AdLoadState.SHOWN) {
            analytics?.logEvent(
                    onActivity,
                    adTag + "_show_already",
                    bundleOf(Pair("reason", "the ad is shown or is showing")))

        } else if (state == AdLoadState.FAIL_TO_LOAD) {
            analytics?.logEvent(onActivity, adTag + "_show_load_fail")
            listener?.onShowFailed()
            notifyAdDismissed()

        } else if (state == AdLoadState.NOT_LOAD) {
            analytics?.logEvent(
                    onActivity,
                    adTag + "_show_not_load",
                    bundleOf(
                            Pair("shown_time", shownTime),
                            Pair("load_time", loadingTime)
                    )
            )
            listener?.onShowFailed()
            notifyAdDismissed()
        } else if ((onActivity as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
            // The host activity is resumed, so the ad may be shown
            interstitialAd?.also {
                analytics?.logEvent(
                        onActivity,
                        adTag + "_show_request",
                        bundleOf(Pair("shown_time", ++shownTime)))

                // The dialog stays up through the one-second delay, and FullScreenAdCallback is
                // attached before the delayed show is posted.
                showLoadingDialog(onActivity)
                it.fullScreenContentCallback = FullScreenAdCallback(onActivity, this)

                Handler(Looper.getMainLooper()).postDelayed(
                        { it.show(onActivity) },
                        1000
                )

            } ?: run {
                analytics?.logEvent(
                        onActivity,
                        adTag + "_show_empty",
                        bundleOf(
                                Pair("reason", "the ad is null"),
                                Pair("shown_time", shownTime),
                                Pair("loading_time", loadingTime)
                        )
                )
                listener?.onShowFailed()
                notifyAdDismissed()
            }

        } else {
            // Also reached for an activity that is not a LifecycleOwner, since the safe call then
            // yields null.
            analytics?.logEvent(
                    onActivity,
                    adTag + "_show_destroy",
                    bundleOf(Pair("reason", "host activity is not in resumed state")))

            listener?.onShowFailed()
            notifyAdDismissed()
        }
    }

    /**
     * Dropping the ad makes the next load request a fresh one.
     */
    fun reset(context: Context) {
        interstitialAd = null
        state = AdLoadState.NOT_LOAD

        analytics?.logEvent(
                context,
                adTag + "_reset",
                bundleOf(
                        Pair("shown_time", shownTime),
                        Pair("loading_time", loadingTime)
                )
        )
    }

    companion object {
        /**
         * Posts AdTask for this activity and controller one second later on the main looper; an
         * exception while posting is printed, not thrown.
         */
        fun showAfterDelay(context: Activity, controller: InterstitialController) {
            try {
                Handler(Looper.getMainLooper()).postDelayed(
                        AdTask(context, controller),
                        1000
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showNativeFull(controller: InterstitialController, context: Context) {
            val tag = controller.adTag
            val analytics = controller.analytics

            // The preload goes through load, so it is skipped offline, while an ad is held, or
            // unless state is NOT_LOAD or FAIL_TO_LOAD.
            if (controller.adModel.shouldPreloadAfterShown) {
                analytics?.logEvent(
                        context,
                        tag + "_preload",
                        bundleOf(
                                Pair("shown_time", controller.shownTime),
                                Pair("loading_time", controller.loadingTime)
                        )
                )

                controller.load(context, shown = false, retry = true)
            }

            // This is the native ad's own AdLoadState from ads.nativead; a null nativeAd fails the
            // check and leads to onAdInvalid.
            if (controller.nativeAd?.state == ads.nativead.AdLoadState.LOADED) {
                controller.listener?.onNativeAdReady(controller.nativeAd!!)

                analytics?.logEvent(context, tag + "_native_full")
            } else {
                controller.listener?.onAdInvalid()

                analytics?.logEvent(
                        context,
                        tag + "_next_action",
                        bundleOf(Pair("reason", "native full is invalid to show"))
                )
            }
        }
    }
}
