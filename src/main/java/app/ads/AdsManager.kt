/*
 * Holds the app-wide ad state, sets up user consent and creates banner and native ad controllers
 * from it. A single instance comes from getInstance(). requestConsent() should run first: it
 * stores the consent manager and a fresh event tracker. createBanner() and createInterstitial()
 * then hand that tracker and the adFactory config to each controller they build and start loading
 * it at once. If consent has not been requested yet, the controllers receive a null tracker.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.banner.BannerAdController
import app.banner.BannerAdModel
import app.analytics.AdEventTracker
import app.consent.ConsentListener
import app.consent.ConsentManager
import ads.nativead.NativeAdController
import ads.nativead.NativeAdModel
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import tracking.AdConfig

class AdsManager {



    @JvmField var context: Context? = null

    @JvmField var adEventTracker: AdEventTracker? = null
    /**
     * Points at the process-wide ConsentManager.instance, which requestConsent() finds or creates.
     */
    @JvmField var consentManager: ConsentManager? = null

    /**
     * Passed as the config to every controller this class builds; nothing in this class assigns
     * it.
     */
    @JvmField var adFactory: AdConfig? = null


    /**
     * Requests a consent information update for [activity].
     * @param activity
     * @param testDeviceIds
     * @param splashTask
     */
    fun requestConsent(activity: Activity, testDeviceIds: List<String>?, splashTask: (() -> Unit)?) {
        // Each call replaces the tracker, so only ads created after this call receive the new one.
        adEventTracker = AdEventTracker()
        // Double-checked creation of the shared consent manager
        var manager = ConsentManager.instance
        if (manager == null) {
            // Locks on the ConsentManager companion and checks again inside the lock, so two
            // threads racing here cannot both create a manager.
            synchronized(ConsentManager) {
                manager = ConsentManager.instance
                if (manager == null) {
                    manager = ConsentManager(activity)
                    ConsentManager.instance = manager
                }
            }
        }
        consentManager = manager
        // The same listener is passed twice below, as both the success and the failure callback of
        // the update request.
        val listener = ConsentListener(this, activity, testDeviceIds, splashTask)
        val params = ConsentRequestParameters.Builder().setConsentDebugSettings(
            ConsentDebugSettings.Builder(activity).setDebugGeography(1).build()
        ).build()
        // The manager cannot be null here: it was either found or created above.
        manager!!.consentInformation.requestConsentInfoUpdate(activity, params, listener, listener)
    }

    fun createBanner(
        context: Context,
        container: ViewGroup,
        adModel: BannerAdModel,
    ): BannerAdController {
        // The container is attached inside apply, before load() is called on the controller.
        val adController =
            BannerAdController(context, adModel, adEventTracker, adFactory).apply {
                this.adContainer = container
            }
        adController.load()
        return adController
    }


    /**
     * Builds and starts loading a NativeAdController, not a separate interstitial type, and
     * returns it to the caller.
     */
    fun createInterstitial(
        context: Context,
        nativeAdModel: NativeAdModel,
    ): NativeAdController {
        val adController = NativeAdController(
            nativeAdModel = nativeAdModel,
            adEventTracker = adEventTracker,
            adConfig = adFactory
        )
        adController.requestLoad(context, false)
        return adController
    }

    companion object {
        /**
         * The Kotlin lazy default is synchronized, so every getInstance() call returns the same
         * AdsManager.
         */
        val lazyInstance = lazy { AdsManager() }
        @JvmStatic
        fun getInstance() = lazyInstance.value
    }
}
