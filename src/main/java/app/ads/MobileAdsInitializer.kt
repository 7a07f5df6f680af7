/*
 * Starts the Google Mobile Ads SDK with an empty completion callback, then registers the given
 * test device IDs for later ad requests.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class MobileAdsInitializer(
    private val context: Context,
    private val testDeviceIds: List<String>
) {
    fun initialize() {
        MobileAds.initialize(context) {}
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(configuration)
    }
}
