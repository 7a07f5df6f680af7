/*
 * Loads one adaptive or collapsible banner into a container that the caller supplies, shows a
 * shimmer placeholder while the request runs, and logs analytics events under a prefix built from
 * the ad name. The caller must set adContainer before calling load. load then checks the network,
 * the model's show flag, the destroyed state, the host state and the unit id, claims isLoading,
 * builds a new AdView sized to the available width and swaps it into a tagged FrameLayout host. Ad
 * callbacks go to SaveCoroutine and paid events to PaidEventListener. destroy runs only once; it
 * cancels the scope, releases the AdView, removes the shimmer and clears isLoading.
 */
package app.banner

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.core.AdLifecycleObserver
import app.ui.isHostDestroyed
import tracking.AdConfig
import app.analytics.AdEventTracker
import network.NetworkState
import java.util.concurrent.atomic.AtomicBoolean

class BannerAdController(
    val context: Context,
    val bannerModel: BannerAdModel,
    val analytics: AdEventTracker? = null,
    val revenueTracker: AdConfig? = null,
    callback: BannerAdCallback? = null,
) {

    /**
     * Stops loads from overlapping: load claims it with compareAndSet, and destroy clears it.
     */
    val isLoading = AtomicBoolean(false)
    var adView: AdView? = null
    val job = SupervisorJob()
    /**
     * The scope is tied to a single job that is never replaced, so once destroy cancels it the
     * scope stays cancelled.
     */
    val scope = CoroutineScope(Dispatchers.Main.immediate + job)

    var adContainer: ViewGroup? = null
    var shimmerView: View? = null
    var isDestroyed = false
    var loadAttempts = 0

    /**
     * For example, adName "home" gives "banner_ad_home", and a null adName gives "banner_ad".
     */
    val analyticsPrefix =
        "banner_ad${bannerModel.adName?.let { "_$it" }.orEmpty()}"

    init {
        if (context is LifecycleOwner) {
            // The banner is resumed and paused with the host and torn down when it is destroyed.
            context.lifecycle.addObserver(AdLifecycleObserver(this, 1))
        }
    }

    /**
     * The isDestroyed guard makes repeat calls do nothing, so the "_destroy" event is logged at
     * most once.
     */
    fun destroy() {
        if (isDestroyed) return
        analytics?.logEvent(context, "${analyticsPrefix}_destroy")
        isDestroyed = true
        scope.cancel()
        (adView)?.destroy()
        adView = null
        removeShimmer()
        isLoading.set(false)
    }

    fun removeShimmer() {
        // When shimmerView is null, for example after an earlier removal, the placeholder is
        // looked up by its tag in the container instead.
        val shimmer = shimmerView ?: adContainer?.findViewWithTag<View>(TAG_SHIMMER)
        (shimmer as? ShimmerFrameLayout)?.stopShimmer()
        (shimmer?.parent as? ViewGroup)?.removeView(shimmer)
        shimmerView = null
    }

    @SuppressLint("VisibleForTests")
    fun load() {
        val isConnect = NetworkState.isConnected
        // These checks run before the isDestroyed check, so a destroyed controller still logs
        // "_no_internet" or "_off".
        when {
            !isConnect -> {
                analytics?.logEvent(context, "${analyticsPrefix}_no_internet")
                return
            }

            !bannerModel.isShowAd -> {
                analytics?.logEvent(context, "${analyticsPrefix}_off")
                return
            }
        }

        if (isDestroyed) return

        // With no container set, load returns silently and logs nothing.
        val container = adContainer ?: return
        val hostDestroyed = context.isHostDestroyed()
        // When the host reports destroyed, destroy runs first, so "_destroy" is logged before
        // "_host_destroyed".
        if (hostDestroyed) {
            destroy()
            analytics?.logEvent(context, "${analyticsPrefix}_host_destroyed")
            return
        }

        if (bannerModel.adUnitId.isBlank()) {
            analytics?.logEvent(context, "${analyticsPrefix}_invalid_unit")
            return
        }

        // A call made while another load holds the flag returns at once; destroy clears the flag.
        if (!isLoading.compareAndSet(false, true)) return

        adContainer?.let { c ->
            val existing = c.findViewWithTag<View>(TAG_SHIMMER)
            // An existing tagged shimmer is reused so repeated loads do not stack placeholders. It
            // is inflated with attachToRoot false and then added, so v is the inflated view itself
            // and not the container.
            shimmerView = existing ?: run {
                val v =
                    LayoutInflater.from(context).inflate(bannerModel.resShimmerId, c, false)
                v.tag = TAG_SHIMMER
                c.addView(v)
                v
            }
            (shimmerView as? ShimmerFrameLayout)?.startShimmer()
            shimmerView?.visibility = View.VISIBLE
            // Moves the shimmer to the top of the container's child order, above the ad host.
            shimmerView?.bringToFront()
        }


        // The previous AdView is destroyed before its replacement is built; its host slot is
        // emptied further down.
        adView?.destroy()
        adView = null

        analytics?.logEvent(context, "${analyticsPrefix}_load_started")

        val newAdView = AdView(context).apply {
            adUnitId = bannerModel.adUnitId

            adListener = SaveCoroutine(this@BannerAdController, this)

            // Type 0 makes the listener log only currency, precision and micro-value.
            setOnPaidEventListener(PaidEventListener(this@BannerAdController, this, 0))

            val metrics = context.resources.displayMetrics
            val density = metrics.density
            // Width in pixels comes from fixedWidthDp times density, else the container width once
            // it is laid out (above 0), else the screen width. For example, 321 dp at density
            // 2.625 gives 842 px, and 842 / 2.625 truncates to a 320 dp request.
            val targetWidth =
                bannerModel.fixedWidthDp?.times(density)?.toInt()
                    ?: container.width.takeIf { it > 0 }
                    ?: metrics.widthPixels

            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context, (targetWidth / density).toInt())
            setAdSize(adSize)
        }

        // The host FrameLayout is created once per container and found again by its tag, so the
        // shimmer, a separate child, survives the swap.
        val adHost =
            container.findViewWithTag<ViewGroup>(TAG_AD_HOST) ?: run {
                FrameLayout(context).apply {
                    tag = TAG_AD_HOST
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    container.addView(this)
                }
            }

        adHost.removeAllViews()
        adHost.addView(
            newAdView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // An adType that matches nothing resolves to ADAPTIVE in getAdSize.
        when (bannerModel.getAdSize()) {
            BannerAdType.ADAPTIVE -> {
                val request = AdManagerAdRequest.Builder().build()
                newAdView.loadAd(request)
            }

            BannerAdType.COLLAPSIBLE_TOP, BannerAdType.COLLAPSIBLE_BOTTOM -> {
                val position =
                    if (bannerModel.getAdSize() == BannerAdType.COLLAPSIBLE_TOP) "top" else "bottom"
                // The "collapsible" extra, set to "top" or "bottom", is passed to the AdMob
                // adapter as a network extras bundle.
                val bundle = Bundle().apply { putString("collapsible", position) }
                val request = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                    .build()
                newAdView.loadAd(request)
            }
        }

        adView = newAdView
    }

    companion object {
        private const val TAG_SHIMMER = "INV_TAG_SHIMMER"
        private const val TAG_AD_HOST = "INV_TAG_AD_HOST"
    }

}
