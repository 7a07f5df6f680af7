/*
 * Applies to specs that require NetworkType.CONNECTED. They count as constrained while the tracked
 * network is either disconnected or not validated, so a connected but unvalidated network still
 * counts as constrained.
 */
package app.constraints

import app.listener.NetworkType
import app.model.MediaInfo
import app.network.NetworkState
import app.tracker.ConstraintTracker

class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    override val reason: Int = 7

    override fun hasConstraint(workSpec: MediaInfo): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.CONNECTED
    }

    override fun isValueSatisfied(networkState: NetworkState): Boolean {
        return !networkState.isConnected || !networkState.isValidated
    }

}
