/*
 * Runs one of several small coroutine bodies chosen by the type tag, mostly to request or show ads
 * from screen callbacks. create builds a fresh instance carrying the same tag and argument, invoke
 * casts its inputs and runs that copy's invokeSuspend at once, and invokeSuspend switches on the
 * tag. The ad bodies read and write shared static slots in AppAdManager: they create a controller
 * when a slot is empty and ask an existing one to load again. Each slot is gated by
 * AppAdManager.isAllowShowAd and a boolean from AdManager.getBoolean, and every body returns Unit
 * without suspending.
 */
package app.layer;

import app.delegate.TaggedDelegate;
import app.dialog.NativeAdDialog;
import app.dispatch.ShowDialogTask;
import app.photoedit.PhotoEditAction;
import app.camera2.ScreenFactory;
import app.camera5.BaseCameraManager;
import app.ads2.AdManager;
import app.ads2.AppAdManager;
import app.ads.AdsManager;
import app.ads.AdsManagerHolder;
import app.ads3.CallbackHolder;
import app.ui.BaseActivity;
import ads.nativead.NativeAdController;
import ads.nativead.NativeAdModel;
import ads.interstitial.InterstitialAdModel;
import ads.interstitial.InterstitialController;
import ui.binding.ViewPagerScreenBinding;
import app.config.ViewFinder;
import app.logging.AdLogger;

import android.util.Log;
import android.view.View;

import com.raldalio.zoomcamera.camerahd.R;
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity;
import com.raldalio.zoomcamera.camerahd.ui.welcome.HatakiWelcomeBackActivity;

import functions.CoroutineBlock;

import kotlinx.coroutines.CoroutineScope;

import stdlib.ResultKt;
import stdlib.UnitValue;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

public final class AdLoadContinuation extends SuspendLambda implements CoroutineBlock {
    /**
     * Selects the body: tag 5 logs a config-fetch error, tag 9 or any value above 8 other than 5
     * runs the welcome-back ad work, and the remaining values run the matching switch case.
     */
    public final int type;
    /**
     * Per-tag argument: the screen, action, task or activity the body acts on, or the error text
     * for tag 5; each body casts it to its own expected type.
     */
    public Object arg;

    /**
     * Creates a tag-5 instance with no argument; create later fills arg from the value it
     * receives.
     */
    public AdLoadContinuation(int arity, Continuation2 completion) {
        super(arity, completion);
        type = 5;
    }

    /**
     * Copies this instance for a new run; each case casts arg to the type its tag expects, so a
     * mismatched arg raises ClassCastException.
     */
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        switch (type) {
            case 0:
                return new AdLoadContinuation((ScreenFactory) arg, completion, 0);
            case 1:
                return new AdLoadContinuation((PhotoEditAction) arg, completion, 1);
            case 2:
                return new AdLoadContinuation((ShowDialogTask) arg, completion, 2);
            case 3:
                return new AdLoadContinuation((ShowDialogTask) arg, completion, 3);
            case 4:
                return new AdLoadContinuation((ShowDialogTask) arg, completion, 4);
            case 5:
                {
                    // Tag 5 is the only case that takes its argument from the create value; every
                    // other case copies this instance's arg and ignores value.
                    AdLoadContinuation adLoadContinuation = new AdLoadContinuation(2, completion);
                    adLoadContinuation.arg = value;
                    return adLoadContinuation;
                }
            case 6:
                return new AdLoadContinuation((HomeHatakiActivity) arg, completion, 6);
            case 7:
                return new AdLoadContinuation((HatakiIntroActivity) arg, completion, 7);
            case 8:
                return new AdLoadContinuation((BaseCameraManager) arg, completion, 8);
            // Also catches any tag above 9, which then behaves as tag 9.
            default:
                return new AdLoadContinuation((HatakiWelcomeBackActivity) arg, completion, 9);
        }
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (type) {
            case 5:
                {
                    // For tag 5 the first invoke argument must be a String, while every other tag
                    // expects a CoroutineScope; a wrong type raises ClassCastException here.
                    AdLoadContinuation adLoadContinuation = (AdLoadContinuation) create((String) o, (Continuation2) o2);
                    UnitValue unit = UnitValue.INSTANCE;
                    // The body runs synchronously on the fresh copy; its return value is dropped
                    // and Unit is returned.
                    adLoadContinuation.invokeSuspend(unit);
                    return unit;
                }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            default:
                {
                    // Same flow as tag 5, but the receiver is cast to CoroutineScope and is not
                    // kept by create.
                    AdLoadContinuation adLoadContinuation = (AdLoadContinuation) create((CoroutineScope) o, (Continuation2) o2);
                    UnitValue unit = UnitValue.INSTANCE;
                    adLoadContinuation.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int currentType = type;
        UnitValue unit = UnitValue.INSTANCE;
        switch (currentType) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the incoming result carries a failure; every case performs this
                    // check before its own work.
                    ResultKt.throwOnFailure(result);
                    int requestCode = CollageMakerHatakiActivity.REQUEST_CODE;
                    return unit;
                }
            case 1:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Tags 1 to 4 and 8 only call one method on their argument; tags 2 to 4 share
                    // the same ShowDialogTask body.
                    ResultKt.throwOnFailure(result);
                    ((PhotoEditAction) arg).invoke();
                    return unit;
                }
            case 2:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    ((ShowDialogTask) arg).invoke();
                    return unit;
                }
            case 3:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    ((ShowDialogTask) arg).invoke();
                    return unit;
                }
            case 4:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    ((ShowDialogTask) arg).invoke();
                    return unit;
                }
            case 5:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Tag 5 body: logs the error text held in arg under the SessionConfigFetcher
                    // tag.
                    Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + (String) arg);
                    return unit;
                }
            case 6:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // The argument must be the home activity; it owns the dialog and receives its
                    // events.
                    HomeHatakiActivity homeActivity = (HomeHatakiActivity) arg;
                    int requestCode = HomeHatakiActivity.REQUEST_CODE;
                    NativeAdController dialogNativeAd = AppAdManager.homeDialogNativeAd;
                    // The dialog is shown only when a controller is already stored in
                    // homeDialogNativeAd; otherwise this body does nothing.
                    if (dialogNativeAd != null) {
                        NativeAdDialog dialog = new NativeAdDialog(homeActivity, dialogNativeAd, R.layout.layout_native_ad_medium_button_bottom);
                        // Dialog events go to a TaggedDelegate bound to the home activity with tag
                        // 6.
                        dialog.listener = new TaggedDelegate(homeActivity, 6);
                        View root = dialog.binding.root;
                        dialog.show();
                    }
                    return unit;
                }
            case 7:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    NativeAdController adUtility = AppAdManager.adUtility;
                    BaseActivity introActivity = (HatakiIntroActivity) arg;
                    AdLogger logger = AppAdManager.logger;
                    boolean isAllowShowAd = AppAdManager.isAllowShowAd;
                    // First slot, the second intro native ad: when ads are not allowed it only
                    // logs, and when settingsNativeAd already holds a controller nothing happens,
                    // so this body creates that slot at most once and never reloads it.
                    if (!isAllowShowAd) {
                        logger.d(introActivity, "AppAdvertiseManager",
                                "Event loadLastIntroNativeAd not call because isAllowShowAd = " + isAllowShowAd + " ");
                    } else if (AppAdManager.settingsNativeAd == null) {
                        AdManager adManager = AdManager.instance;
                        // The controller is created only when this flag reads true; a false value
                        // takes the logging branch below.
                        if (AdManager.getBoolean("is_disable_native_intro2_ad")) {
                            logger.d(introActivity, "AppAdvertiseManager", "Event loadLastIntroNativeAd called");
                            // ViewFinder.useAltAdUnit picks which of the two unit ids the model
                            // uses.
                            NativeAdModel nativeAdModel = new NativeAdModel(ViewFinder.useAltAdUnit ? "ca-app-pub-0000000000000000/0000000001"
                                    : "ca-app-pub-0000000000000000/0000000002", "intro_2", null,
                                    R.layout.layout_native_ad_small_button_bottom_shimmer, "medium", true, null, null,
                                    196, null);
                            AdsManager.companion.getClass();
                            // Storing the controller in the shared slot makes later runs find it
                            // non-null.
                            AppAdManager.settingsNativeAd = AdsManagerHolder.getInstance().createInterstitial(introActivity, nativeAdModel);
                        } else {
                            logger.d(introActivity, "AppAdvertiseManager",
                                    "Event loadLastIntroNativeAd not call because loadLastIntroNativeAd = "
                                    + AdManager.getBoolean("is_disable_native_intro2_ad"));
                        }
                    }
                    // Second slot, the full native ad in resultNativeAd: an existing controller is
                    // asked to load again, otherwise a new one is created and stored; this slot
                    // logs nothing when skipped.
                    if (AppAdManager.isAllowShowAd) {
                        AdManager adManager = AdManager.instance;
                        if (AdManager.getBoolean("is_disable_native_full_ad")) {
                            NativeAdController resultNativeAd = AppAdManager.resultNativeAd;
                            if (resultNativeAd != null) {
                                resultNativeAd.requestLoad(introActivity, false);
                            } else {
                                NativeAdModel nativeAdModel = new NativeAdModel("ca-app-pub-0000000000000000/0000000003", "intro_full", null,
                                        R.layout.layout_native_ad_large_button_top_shimmer, "medium", true, null, null,
                                        196, null);
                                AdsManager.companion.getClass();
                                AppAdManager.resultNativeAd = AdsManagerHolder.getInstance().createInterstitial(introActivity, nativeAdModel);
                            }
                        }
                    }
                    // Each labeled block ends with a skip log; a reload or creation breaks out of
                    // the block before that log, so the log is reached only when ads are
                    // disallowed or the flag reads false.
                    loadPermissionAd: {
                        if (AppAdManager.isAllowShowAd) {
                            AdManager adManager = AdManager.instance;
                            if (AdManager.getBoolean("is_disable_native_permission_ad")) {
                                NativeAdController appOpenAd = AppAdManager.appOpenAd;
                                // An existing controller in appOpenAd gets requestLoad with false
                                // instead of being replaced.
                                if (appOpenAd != null) {
                                    appOpenAd.requestLoad(introActivity, false);
                                    break loadPermissionAd;
                                }
                                logger.d(introActivity, "AppAdvertiseManager", "Event loadPermissionNativeAds called");
                                NativeAdModel nativeAdModel = new NativeAdModel("ca-app-pub-0000000000000000/0000000004", "permission", null,
                                        R.layout.layout_native_ad_medium_button_bottom, "medium", true, null, null, 196,
                                        null);
                                AdsManager.companion.getClass();
                                AppAdManager.appOpenAd = AdsManagerHolder.getInstance().createInterstitial(introActivity, nativeAdModel);
                                break loadPermissionAd;
                            }
                        }
                        // Logs both the allow flag and the permission flag so the skip reason is
                        // visible.
                        boolean allowShow = AppAdManager.isAllowShowAd;
                        AdManager adManager = AdManager.instance;
                        logger.d(introActivity, "AppAdvertiseManager",
                                "Event loadPermissionNativeAds not call because isAllowShowAd = " + allowShow
                                + " and shouldShowNativePermissionAd = " + AdManager.getBoolean("is_disable_native_permission_ad"));
                    }
                    loadInterstitialAd: {
                        if (AppAdManager.isAllowShowAd) {
                            AdManager adManager = AdManager.instance;
                            // Interstitial slot: every passing run builds a new
                            // InterstitialController, stores it in rewardedAd and starts loading,
                            // replacing any earlier controller.
                            if (AdManager.getBoolean("is_disable_interstitial_intro_ad")) {
                                logger.d(introActivity, "AppAdvertiseManager", "Event loadInterstitialIntroAd called");
                                NativeAdModel fullScreenModel;
                                // A full-screen native model is attached to the interstitial only
                                // when this second flag reads true; otherwise null is passed.
                                if (AdManager.getBoolean("is_disable_native_full_screen_after_intro")) {
                                    fullScreenModel = new NativeAdModel("ca-app-pub-0000000000000000/0000000005", "intro_full", null,
                                            R.layout.layout_native_ad_small_button_bottom_shimmer, "medium", true, null,
                                            null, 196, null);
                                    logger.d(introActivity, "AppAdvertiseManager",
                                            "Event shouldShowNativeFullScreenAfterIntro = "
                                            + AdManager.getBoolean("is_disable_native_full_screen_after_intro"));
                                } else {
                                    fullScreenModel = null;
                                }
                                InterstitialAdModel interstitialAdModel = new InterstitialAdModel("ca-app-pub-0000000000000000/0000000006", "intro_inter",
                                        "load_only", false, false, fullScreenModel, 24, null);
                                AdsManager.companion.getClass();
                                // The controller is built from the shared manager's config and
                                // factory.
                                AdsManager adsManager = AdsManagerHolder.getInstance();
                                (AppAdManager.rewardedAd = new InterstitialController(interstitialAdModel, adsManager.adConfig, adsManager.adFactory)).load(introActivity);
                                break loadInterstitialAd;
                            }
                        }
                        // Reached when ads are disallowed or the interstitial flag reads false.
                        boolean allowShow = AppAdManager.isAllowShowAd;
                        AdManager adManager = AdManager.instance;
                        logger.d(introActivity, "AppAdvertiseManager",
                                "Event loadInterstitialIntroAd not call because isAllowShowAd = " + allowShow
                                + " and shouldShowInterstitialIntroAd = " + AdManager.getBoolean("is_disable_interstitial_intro_ad"));
                    }
                    // After all load requests, the first intro native ad, if present, is shown in
                    // the left container of the intro's view pager binding, and that container is
                    // made visible.
                    Log.d(HatakiIntroActivity.TAG2, "Event request load first intro native ad");
                    NativeAdController homeNativeAd = AppAdManager.homeNativeAd;
                    if (homeNativeAd != null) {
                        homeNativeAd.show(introActivity, R.layout.layout_native_ad_small_button_bottom, ((ViewPagerScreenBinding) introActivity.getBinding()).leftContainer, Boolean.FALSE);
                        ((ViewPagerScreenBinding) introActivity.getBinding()).leftContainer.setVisibility(View.VISIBLE);
                    }
                    return unit;
                }
            case 8:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    ((BaseCameraManager) arg).updateSurface();
                    return unit;
                }
            // Body for tag 9 and above: requests the resume interstitial and the welcome-back
            // native ad, then wires the latter into the activity.
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    NativeAdController adUtility = AppAdManager.adUtility;
                    HatakiWelcomeBackActivity hatakiWelcomeBackActivity = (HatakiWelcomeBackActivity) arg;
                    AdLogger logger = AppAdManager.logger;
                    loadResumeAd: {
                        if (AppAdManager.isAllowShowAd) {
                            AdManager adManager = AdManager.instance;
                            // Resume interstitial in languageBannerAd: an existing controller is
                            // loaded again; otherwise a new one is created, stored and loaded.
                            if (AdManager.getBoolean("is_disable_app_open_ad")) {
                                logger.d(hatakiWelcomeBackActivity, "HKTAppAdvertiseManager", "HKTEvent loadInterOpenResumeAd called");
                                InterstitialController languageBannerAd = AppAdManager.languageBannerAd;
                                if (languageBannerAd != null) {
                                    languageBannerAd.load(hatakiWelcomeBackActivity);
                                    break loadResumeAd;
                                }
                                InterstitialAdModel interstitialAdModel = new InterstitialAdModel("ca-app-pub-0000000000000000/0000000007", "inter_resume",
                                        "load_only", false, false, null, 56, null);
                                AdsManager.companion.getClass();
                                AdsManager adsManager = AdsManagerHolder.getInstance();
                                (AppAdManager.languageBannerAd = new InterstitialController(interstitialAdModel, adsManager.adConfig, adsManager.adFactory)).load(hatakiWelcomeBackActivity);
                                break loadResumeAd;
                            }
                        }
                        // Reached when ads are disallowed or the app-open flag reads false.
                        boolean allowShow = AppAdManager.isAllowShowAd;
                        AdManager adManager = AdManager.instance;
                        logger.d(hatakiWelcomeBackActivity, "HKTAppAdvertiseManager",
                                "HKTEvent loadInterOpenResumeAd not call because isAllowShowAd = " + allowShow
                                + " and loadInterOpenResumeAd = " + AdManager.getBoolean("is_disable_app_open_ad"));
                    }
                    loadWelcomeBackAd: {
                        if (AppAdManager.isAllowShowAd) {
                            AdManager adManager = AdManager.instance;
                            // Welcome-back native ad in bannerAd, handled like the permission
                            // slot: requestLoad with false on an existing controller, or create
                            // one and store it.
                            if (AdManager.getBoolean("is_disable_native_welcome_back_ad")) {
                                NativeAdController bannerAd = AppAdManager.bannerAd;
                                if (bannerAd != null) {
                                    bannerAd.requestLoad(hatakiWelcomeBackActivity, false);
                                    break loadWelcomeBackAd;
                                }
                                logger.d(hatakiWelcomeBackActivity, "AppAdvertiseManager", "Event loadWelcomeBackNativeAds called");
                                NativeAdModel nativeAdModel = new NativeAdModel("ca-app-pub-0000000000000000/0000000008", "welcome_back", null,
                                        R.layout.layout_native_ad_small_button_bottom_shimmer, "medium", true, null,
                                        null, 196, null);
                                AdsManager.companion.getClass();
                                AppAdManager.bannerAd = AdsManagerHolder.getInstance().createInterstitial(hatakiWelcomeBackActivity, nativeAdModel);
                                break loadWelcomeBackAd;
                            }
                        }
                        boolean allowShow = AppAdManager.isAllowShowAd;
                        AdManager adManager = AdManager.instance;
                        logger.d(hatakiWelcomeBackActivity, "AppAdvertiseManager",
                                "Event loadWelcomeBackNativeAds not call because isAllowShowAd = " + allowShow
                                + " and shouldShowNativeWelcomeBackAd = "
                                + AdManager.getBoolean("is_disable_native_welcome_back_ad"));
                    }
                    // Read after the load requests so the activity receives the controller just
                    // created, or null when none exists.
                    NativeAdController bannerAd = AppAdManager.bannerAd;
                    hatakiWelcomeBackActivity.nativeAd = bannerAd;
                    // The callback holding the activity is attached only when a controller exists.
                    if (bannerAd != null) {
                        bannerAd.callback = new CallbackHolder(hatakiWelcomeBackActivity);
                    }
                    return unit;
                }
        }
    }

    /**
     * Constructor used by create; every tagged instance is built with arity 2.
     */
    public AdLoadContinuation(Object arg, Continuation2 completion, int type) {
        super(2, completion);
        this.type = type;
        this.arg = arg;
    }
}
