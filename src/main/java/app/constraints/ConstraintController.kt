/*
 * Serves as the base for controllers that judge a spec against a tracker's current reading.
 * Subclasses supply hasConstraint, isValueSatisfied and reason, while isConstrained and track are
 * final.
 */
package app.constraints

import app.listener.Constraints
import app.model.MediaInfo
import app.task.SuspendBlock
import app.tracker.ConstraintTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

abstract class ConstraintController<T>(val tracker: ConstraintTracker<T>) : ConstraintCheck {

    final override fun isConstrained(workSpec: MediaInfo): Boolean {
        // Because && short-circuits, the tracker is read only when the spec actually has this
        // constraint.
        return hasConstraint(workSpec) && isValueSatisfied(tracker.readSystemState())
    }

    /**
     * Defaults to false, so a subclass that does not override it never reports a spec as
     * constrained.
     */
    open fun isValueSatisfied(systemState: T): Boolean {
        return false
    }

    final override fun track(constraints: Constraints): Flow<*> {
        return callbackFlow(SuspendBlock(this, null, 1))
    }

    abstract val reason: Int
}
