/*
 * Decides which specs need an unmetered network, counting TEMPORARILY_UNMETERED only on API 30 and
 * above. Those specs are then judged by the tracked NetworkState's connection and metering flags.
 */
package app.constraints

import android.os.Build
import app.listener.NetworkType
import app.model.MediaInfo
import app.network.NetworkState
import app.tracker.ConstraintTracker

class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    override val reason: Int = 7

    override fun hasConstraint(workSpec: MediaInfo): Boolean {
        val networkType: NetworkType = workSpec.constraints.requiredNetworkType
        // && binds tighter than ||, so UNMETERED matches on every API level. On API 29, a
        // TEMPORARILY_UNMETERED spec gets false.
        return Build.VERSION.SDK_INT >= 30 && networkType === NetworkType.TEMPORARILY_UNMETERED || networkType === NetworkType.UNMETERED
    }

    override fun isValueSatisfied(networkState: NetworkState): Boolean {
        return !networkState.isConnected || networkState.isNotMetered
    }
}
