/*
 * trackRevenue writes a single debug log line per call, tagged AdConfig.
 */
package tracking

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import config.AdjustTokenConfig

/**
 * Ad revenue reporting for the attribution tokens in [tokenConfig].
 */
class AdConfig(val context: Context, val tokenConfig: AdjustTokenConfig, val environment: AdEnvironment) {
    fun trackRevenue(adapterInfo: AdapterResponseInfo?, adValue: AdValue, name: String) {
        // valueMicros / 1e6 turns 1,500,000 micros into 1.5 in the stated currency.
        Log.d("AdConfig", "$name ${adValue.valueMicros / 1e6} ${adValue.currencyCode} $adapterInfo")
    }
}
