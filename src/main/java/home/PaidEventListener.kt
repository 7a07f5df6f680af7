/*
 * Each callback runs two independent steps, analytics first and then revenue tracking, and either
 * step is skipped when the controller's matching reference is null.
 */
package home

import android.content.Context
import androidx.core.os.bundleOf
import ads.interstitial.InterstitialController
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Paid events of an interstitial: logged with its value and reported as revenue.
 */
class PaidEventListener(
    val controller: InterstitialController,
    val interstitialAd: InterstitialAd,
    val context: Context,
    val dummy: Int,
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // Micros are divided by 1e6, so 2,500,000 micros is logged as 2.5, and the event name is
        // adTag followed by _paid.
        controller.analytics?.logEvent(context, controller.adTag + "_paid", bundleOf(
            "adValue" to adValue.valueMicros / 1e6, "currency" to adValue.currencyCode, "precision" to adValue.precisionType))
        controller.config?.trackRevenue(
            interstitialAd.responseInfo?.loadedAdapterResponseInfo, adValue, "trackRevenueInterstitial")
    }
}
