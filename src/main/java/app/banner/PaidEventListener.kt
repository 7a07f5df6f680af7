/*
 * Receives paid-event callbacks for a banner AdView and reports them through the owning
 * controller's trackers. Type 0 logs a "_paid" event with currency, precision and value in micros.
 * Any other type also passes the loaded adapter's response info to the revenue tracker, then logs
 * that info as text together with the AdValue.
 */
package app.banner

import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener

class PaidEventListener (
    val  controller: BannerAdController,
    val adView: AdView,
    val type: Int
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {

        val context = adView.context
        when (type) {
            0 -> {
                controller.analytics?.logEvent(
                    context,
                    "${controller.analyticsPrefix}_paid",
                    bundleOf(
                        "currencyCode" to adValue.currencyCode,
                        "precisionType" to adValue.precisionType,
                        "valueMicros" to adValue.valueMicros
                    )
                )
            }

            else -> {
                // Response info is read from the controller's current adView, not from this
                // listener's adView field. A null anywhere in the chain gives null, which toString
                // turns into "null".
                controller.revenueTracker?.trackRevenue( controller.adView?.responseInfo?.loadedAdapterResponseInfo, adValue, "trackRevenueBanner")

                controller.analytics?.logEvent(
                    context,
                    "${controller.analyticsPrefix}_paid",
                    bundleOf(
                        "response" to controller.adView?.responseInfo?.loadedAdapterResponseInfo.toString(),
                        "adValue" to adValue
                    )
                )
            }
        }

    }
}
