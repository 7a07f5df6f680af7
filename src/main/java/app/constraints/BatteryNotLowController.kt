/*
 * Marks a spec as constrained when it requires battery-not-low and the tracker's Boolean reads
 * false. A true reading means the spec is not constrained.
 */
package app.constraints

import app.model.MediaInfo
import app.tracker.ConstraintTracker

class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {
    override val reason: Int = 6

    override fun isValueSatisfied(systemState: Boolean): Boolean {
        return !systemState
    }

    override fun hasConstraint(workSpec: MediaInfo): Boolean {
        return workSpec.constraints.requiresBatteryNotLow
    }
}
