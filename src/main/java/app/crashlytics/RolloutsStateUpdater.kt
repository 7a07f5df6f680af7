/*
 * Converts rollout assignments into Crashlytics assignments, cutting parameter values to 256
 * characters, and stores them in user metadata. Only when update reports a change is a disk-write
 * task queued with a snapshot of the stored assignments.
 */
package app.crashlytics

import app.metadata.CrashlyticsRolloutAssignment
import app.metadata.UserMetadata
import app.rollouts.RolloutsState
import app.task2.TaskRunnable

class RolloutsStateUpdater(private val userMetadata: UserMetadata) {

    fun updateRolloutsState(rolloutsState: RolloutsState) {
        val metadata = userMetadata
        val assignments = rolloutsState.rolloutAssignments
        val list = assignments.map { assignment ->
            var parameterValue = assignment.parameterValue
            // Parameter values are capped at 256 characters
            if (parameterValue.length > 256) {
                // For example, a 300-character value keeps its first 256 characters.
                parameterValue = parameterValue.substring(0, 256)
            }
            CrashlyticsRolloutAssignment(
                assignment.rolloutId,
                assignment.parameterKey,
                parameterValue,
                assignment.variantId,
                assignment.templateVersion
            )
        }

        // Holding the assignments' lock keeps the update and the snapshot together, with no change
        // from other code that takes the same lock in between.
        synchronized(metadata.rolloutAssignments) {
            if (metadata.rolloutAssignments.update(list)) {
                metadata.workers.diskWrite.submit(TaskRunnable(25,  metadata, metadata.rolloutAssignments.snapshot()))
            }
        }

        Logger.DEFAULT.debug("Updated Crashlytics Rollout State",  null)
    }

}
