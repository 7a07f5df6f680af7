/*
 * Applies to specs whose required network type is METERED. They count as constrained while the
 * tracked network is down or metered. The reason value 7 is the same one the other network
 * controllers use.
 */
package app.constraints

import app.listener.Logger
import app.listener.NetworkType
import app.model.MediaInfo
import app.network.NetworkState
import app.tracker.ConstraintTracker

class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    override val reason: Int = 7

    override fun isValueSatisfied(systemState: NetworkState): Boolean {
        // A connected, not-metered network gives false. A connected metered network gives true,
        // and so does a disconnected one.
        return !systemState.isConnected || !systemState.isNotMetered
    }

    override fun hasConstraint(workSpec: MediaInfo): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.METERED
    }

    companion object {
        private val TAG: String =
            Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
