package ads.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.core.AdViewLifecycleObserver
import app.analytics.AdEventTracker
import network.NetworkState
import tracking.AdConfig
import java.lang.ref.WeakReference

/**
 * Controller for managing native ad lifecycle, loading and display.
 *
 * Typical usage:
 * 1. Create an instance with a [NativeAdModel] and an optional [NativeAdCallback].
 * 2. Call [requestLoad] to start loading the ad.
 * 3. Call [show] to display the ad inside a container.
 *
 * Notes:
 * - The controller keeps a weak reference to the container to avoid memory leaks.
 *
 */

/**
 * @param nativeAdModel Configuration model for the native ad (unit id, name, etc.).
 * @param callback Optional lifecycle callbacks for load/show events.
 * @param adConfig Global ad configuration.
 */

@SuppressLint("StaticFieldLeak")
class NativeAdController(
    val nativeAdModel: NativeAdModel,
    val adEventTracker: AdEventTracker?,
    var callback: NativeAdCallback? = null,
    val adConfig: AdConfig?
) {
    /**
     * Loaded native ad instance (if any).
     */
    var nativeAd: NativeAd? = null

    /**
     * Weak reference to the parent container where the ad will be rendered.
     */
    var containerRef: WeakReference<ViewGroup>? = null

    /**
     * Weak reference to the shimmer placeholder view shown while loading.
     */
    var shimmerRef: WeakReference<View>? = null

    /**
     * Weak reference to the last known context (avoid leaks).
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Dùng lưu layout và hiển thị ngay sau khi ad load thành công.
     */
    var pendingLayoutRes: Int? = null
    /**
     * Cached by show() when no ad is loaded yet; NativeAdListener.onAdLoaded reads it to render
     * later.
     */
    var pendingParent: ViewGroup? = null
    /**
     * Incremented at each load start and reported as "reload_time", so the first load reports 1.
     */
    var loadCount = 0
    internal var showCount = 0
    /**
     * Analytics prefix based on adName to produce per-ad event keys
     * e.g. `native_<adName>_shown`.
     */
    val analyticsPrefix: String = "native" + (nativeAdModel.adName?.let { "_$it" } ?: "")

    var pending = false
    /**
     * Set when show() arrives while a load is running; cleared once the ad is shown.
     */
    var showAgainPending = false
    /**
     * Moves NONE -> LOADING -> LOADED -> SHOWING -> SHOWN; a failed load returns it to NONE.
     */
    var state = AdLoadState.NONE

    /**
     * Main-thread handler for scheduling the periodic refresh.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Number of retry attempts left if an ad request fails.
     * Decremented each time a retry is attempted.
     */
    internal var remainingRetries: Int = 3

    /**
     * Refresh ad after a time interval.
     * Handled via [refreshRunnable].
     */
    val refreshRunnable = Runnable {
        // Runs only while both weak references are alive; if either has been collected, nothing is
        // shown and the refresh is not posted again.
        contextRef?.get()?.let { context ->
            containerRef?.get()?.let {
                // reshow=true keeps show() from adding another lifecycle observer and lets it
                // repost this runnable when state is SHOWN.
                show(context, nativeAdModel.resShimmerId, it, true) }
        }
}



    /**
     * Request AdMob to load a native ad.
     * - Skips if the model says ads are hidden.
     * - Skips if another load is in progress.
     * - Returns early if an ad is already loaded.
     * - Notifies [NativeAdListener] when loaded or failed.
     */
    fun loadAd(context: Context, showAfterLoad: Boolean, showImmediately: Boolean) {
        // Checked first so an offline call leaves state and contextRef untouched.
        val isConnected = NetworkState.isConnected
        val prefix = analyticsPrefix
        val tracker = adEventTracker

        if (!isConnected) {
            tracker?.logEvent(context, "${prefix}_no_net",
                bundleOf("reason" to "No internet"))
            return
        }

        val model = nativeAdModel
        if (!model.isShowAd) {
            tracker?.logEvent(context, "${prefix}_load_off",
                bundleOf("reason" to "the ad request hidden"))
            return
        }

        if (state == AdLoadState.LOADING) {
            tracker?.logEvent(context, "${prefix}_load_already",
                bundleOf("reason" to "is loading another ad"))
            return
        }

        // An already loaded ad is not replaced; the callback is told false because nothing is
        // shown by this call.
        if (state == AdLoadState.LOADED) {
            tracker?.logEvent(context, "${prefix}_load_already",
                bundleOf("reason" to "The ad already loaded, no need to load more"))
            callback?.onShowStateChanged(false)
            return
        }

        contextRef = WeakReference(context)
        // Set before the request is sent so any call made while it is in flight is rejected above.
        state = AdLoadState.LOADING

        tracker?.logEvent(context, "${prefix}_load_started",
            bundleOf(
                "reload_time" to ++loadCount,
                "state" to state.name
            ))


        // The loaded ad is stored here; the listener's onAdLoaded then updates state and may
        // render it. Video starts muted, with custom controls requested.
        val builder = AdLoader.Builder(context, model.adUnitId)
            .forNativeAd { ad ->
                nativeAd = ad
            }
            .withAdListener(NativeAdListener(
                this, context, showAfterLoad,showImmediately
            ))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .setCustomControlsRequested(true)
                            .build()
                    )
                    .build()
            )

        builder.build()?.loadAd(AdRequest.Builder().build())
    }


    /**
     * Convenience method for requesting a load without triggering immediate UI.
     */
    fun requestLoad(context: Context, showAfterLoad: Boolean) {
        loadAd(context, showAfterLoad, false)
    }


    /**
     * Display the native ad inside [parent].
     * - Ensures host is RESUMED or STARTED.
     * - Shows shimmer placeholder first, replaced by real layout once loaded.
     * - Handles reload timer if ad is already shown.
     */
    fun show(context: Context, layoutRes: Int, parent: ViewGroup, reshow: Boolean? = false) {
        // context must be a LifecycleOwner, such as an activity; otherwise this cast throws.
        val lifecycleOwner = context as LifecycleOwner
        val prefix = analyticsPrefix
        val tracker = adEventTracker

        // Both STARTED and RESUMED pass; CREATED or earlier drops the call without caching the
        // layout.
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            tracker?.logEvent(context,"${prefix}_failed_context",
                bundleOf("reason" to "host_not_resumed", "state" to lifecycleOwner.lifecycle.currentState, "show_time" to showCount, "load_time" to loadCount))
            return
        }

        contextRef = WeakReference(context)

        // Nếu chưa có ad: cache layout lại
        if (nativeAd == null) {
            // Kept so onAdLoaded can render into this parent once the ad arrives.
            pendingLayoutRes = layoutRes
            pendingParent = parent
            tracker?.logEvent(context,"${prefix}_show_before_loaded",
                bundleOf("load_time" to loadCount, "show_time" to showCount, "state" to state.name))
            // If no load is running, one is started with showImmediately=true; otherwise the
            // running load is flagged to render when it completes.
            if (state != AdLoadState.LOADING) {
                loadAd(context, false, true)
            } else {
                showAgainPending = true
            }
            return
        }

        // Only a LOADED ad is rendered; SHOWING or SHOWN fall to the else branch, so the same ad
        // is not inflated twice.
        if (state == AdLoadState.LOADED) {
            if (!NetworkState.isConnected) {
                tracker?.logEvent(context,"${prefix}_no_internet")
            }

            tracker?.logEvent(context,"${prefix}_shown",
                bundleOf("shown_time" to ++showCount))
            showAgainPending = false

            // reshow is nullable: null matches neither false nor true, so it adds no observer here
            // and triggers no reschedule in the else branch.
            if (reshow == false && context is LifecycleOwner) {
                context.lifecycle.addObserver(AdViewLifecycleObserver(2, this, context))
            }

            val container = WeakReference(parent).also { containerRef = it }
            val ad = nativeAd
            if (ad != null) {
                // SHOWING covers the time between inflation and the final swap to SHOWN.
                state = AdLoadState.SHOWING
                containerRef?.get()?.removeAllViews()
                containerRef?.get()?.let { c ->
                    c.removeAllViews()
                    // Inflated with attachToRoot=false and then added by hand, so the shimmer can
                    // later be removed as a single view.
                    shimmerRef = WeakReference(
                        LayoutInflater.from(context).inflate(this.nativeAdModel.resShimmerId, c, false)
                    )
                    c.addView(shimmerRef?.get())
                    (shimmerRef?.get() as? ShimmerFrameLayout)?.startShimmer()
                }

                // The container is passed only to resolve layout params; the view is not attached
                // here.
                val inflated = LayoutInflater.from(context).inflate(layoutRes, container.get(), false)!!
                // A layout whose root is already a NativeAdView is used as is; any other root is
                // wrapped in a new NativeAdView sized MATCH_PARENT by WRAP_CONTENT.
                val adView = inflated as? NativeAdView ?: NativeAdView(context).apply {
                    addView(inflated)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                // Gán các tag view từ layout
                val headline = inflated.findViewWithTag<View>("adHeadline") as? TextView
                val body = inflated.findViewWithTag<View>("adBody") as? TextView
                val appIcon = inflated.findViewWithTag<View>("adAppIcon") as? ImageView
                // The CTA may be any view type; its text is set only if it is a TextView.
                val cta = inflated.findViewWithTag<View>("adCallToAction")
                val advertiser = inflated.findViewWithTag<View>("adAdvertiser") as? TextView
                val price = inflated.findViewWithTag<View>("adPrice") as? TextView
                val store = inflated.findViewWithTag<View>("adStore") as? TextView
                val stars = inflated.findViewWithTag<View>("adStars") as? RatingBar
                val attribution = inflated.findViewWithTag<View>("adAttribution") as? TextView
                val mediaFrame = inflated.findViewWithTag<View>("adMediaView") as? FrameLayout

                // A tag missing from the layout leaves that view null, so the asset is not
                // registered and its text is skipped.
                adView.headlineView = headline
                adView.bodyView = body
                adView.iconView = appIcon
                adView.callToActionView = cta
                adView.advertiserView = advertiser
                adView.priceView = price
                adView.storeView = store
                adView.starRatingView = stars

                // Đổi màu nút CTA nếu có config
                val ctaColorList = this.nativeAdModel.appearance?.callToActionBackgroundColor
                if (!ctaColorList.isNullOrEmpty()) {
                    try {
                        // The gradient runs from the first color to the last. An unparsable color
                        // string throws and is caught, so the CTA keeps the layout's background.
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, // có thể thay bằng góc bạn muốn
                            intArrayOf(Color.parseColor(ctaColorList.first()), Color.parseColor(ctaColorList.last()))
                        )
                        // Bo tròn góc (tùy chọn)
                        gradientDrawable.cornerRadius = 16f
                        cta?.background = gradientDrawable
                    } catch (_: Exception) {
                        // Nếu màu không hợp lệ thì bỏ qua
                    }
                }

                // Gán dữ liệu từ NativeAd vào View
                headline?.text = nativeAd?.headline
                body?.text = nativeAd?.body
                (cta as? TextView)?.text = nativeAd?.callToAction
                advertiser?.text = nativeAd?.advertiser
                price?.text = nativeAd?.price
                store?.text = nativeAd?.store
                appIcon?.setImageDrawable(nativeAd?.icon?.drawable)
                attribution?.text = "Ad"

                // A null star rating hides the bar instead of showing zero stars.
                nativeAd?.starRating?.let {
                    stars?.visibility = View.VISIBLE
                    stars?.rating = it.toFloat()
                } ?: run {
                    stars?.visibility = View.GONE
                }

                // Media view
                mediaFrame?.apply {
                    val mediaView = MediaView(context).also {
                        // The frame is cleared first so repeated shows do not stack MediaViews.
                        removeAllViews()
                        addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }
                    adView.setMediaView(mediaView)
                    mediaView.setMediaContent(nativeAd?.mediaContent)
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    // Video callbacks are attached only when the media holds video.
                    nativeAd?.mediaContent?.let { mediaContent ->
                        if (mediaContent.hasVideoContent()) {
                            // listener đặt ở đây
                            mediaContent.videoController.videoLifecycleCallbacks =
                                VideoLifecycleHandler(this@NativeAdController, context)
                        }
                    }
                }

                // Gán nativeAd vào adView
                adView.setNativeAd(ad)

                // Thay shimmer bằng nativeAdView
                containerRef?.get()?.addView(adView)
                (shimmerRef?.get() as? ShimmerFrameLayout)?.stopShimmer()
                // Removed only after the ad view is added, so the container is never empty between
                // the two steps.
                containerRef?.get()?.removeView(shimmerRef?.get())
                shimmerRef = null
                state = AdLoadState.SHOWN
                // Every full render schedules a refresh after reloadTimeInterval milliseconds;
                // with no interval set, no refresh is posted.
                this.nativeAdModel.reloadTimeInterval?.let {
                    mainHandler.postDelayed(refreshRunnable,
                        it
                    )
                }
            }
        } else {
            // Reached when the ad exists but state is not LOADED; only a refresh-driven reshow of
            // a SHOWN ad is rescheduled.
            if (reshow == true && state == AdLoadState.SHOWN) {
                this.nativeAdModel.reloadTimeInterval?.let {
                    mainHandler.postDelayed(refreshRunnable,
                        it
                    )
                }
            }
            tracker?.logEvent(context,"${prefix}_show_already")
        }
    }

}
