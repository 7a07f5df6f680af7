package app.consent

import android.app.Activity
import app.ads.AdsManager
import app.ads.MobileAdsInitializer
import app.ads2.AppAdManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * The consent request of [AdsManager.requestConsent]: after an update the form is shown when
 * required; once it is dismissed (or the update failed) MobileAds starts if consent allows ads,
 * then the splash task runs and AppAdManager's initialization completes.
 */
class ConsentListener(
    val adsManager: AdsManager,
    val activity: Activity,
    val testDeviceIds: List<String>?,
    val splashTask: (() -> Unit)?,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        onConsentFormDismissed(formError)
    }

    override fun onConsentFormDismissed(formError: FormError?) {
        if (adsManager.consentManager?.consentInformation?.canRequestAds() == true) {
            MobileAdsInitializer(activity, testDeviceIds ?: emptyList()).initialize()
        }
        splashTask?.invoke()
        AppAdManager.onInitialized()
    }
}
