/*
 * Marks a spec as constrained when it requires storage-not-low and the tracker's Boolean reads
 * false. A true reading leaves the spec unconstrained.
 */
package app.constraints

import app.model.MediaInfo
import app.tracker.ConstraintTracker

class StorageNotLowController(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {
    override val reason: Int = 9

    override fun hasConstraint(mediaInfo: MediaInfo): Boolean {
        return mediaInfo.constraints.requiresStorageNotLow
    }

    override fun isValueSatisfied(value: Boolean): Boolean {
        return !value
    }
}
