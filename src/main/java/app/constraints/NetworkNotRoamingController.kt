/*
 * Applies to specs whose required network type is NOT_ROAMING. They count as constrained while the
 * tracked network is disconnected or roaming. The reason value 7 matches the other network
 * controllers.
 */
package app.constraints

import app.listener.Logger
import app.listener.NetworkType
import app.model.MediaInfo
import app.network.NetworkState
import app.tracker.ConstraintTracker

class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val reason: Int = 7

    override fun isValueSatisfied(systemState: NetworkState): Boolean {
        // A connected network that is not roaming gives false. A connected network that is roaming
        // gives true, and so does a disconnected one.
        return !systemState.isConnected || !systemState.isNotRoaming
    }

    override fun hasConstraint(workSpec: MediaInfo): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.NOT_ROAMING
    }

    companion object {
        private val TAG: String =
            Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
