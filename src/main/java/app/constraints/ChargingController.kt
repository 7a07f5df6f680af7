/*
 * Marks a spec as constrained when it requires charging and the charging tracker reads false. With
 * a true reading, isConstrained returns false.
 */
package app.constraints

import app.model.MediaInfo
import app.tracker.ChargingTracker

class ChargingController(tracker: ChargingTracker) :
    ConstraintController<Boolean>(tracker) {
    override val reason: Int = 5

    override fun hasConstraint(workSpec: MediaInfo): Boolean {
        return workSpec.constraints.requiresCharging
    }

    override fun isValueSatisfied(systemState: Boolean): Boolean {
        return !systemState
    }
}
