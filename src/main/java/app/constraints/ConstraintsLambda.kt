/*
 * Runs one of three actions chosen by type. Type 0 detaches a listener from a controller's
 * tracker. Type 1 runs cleanup work for a UUID. Any other type builds and returns the DataStore
 * preferences file for a delegate.
 */
package app.constraints

import android.content.Context
import app.dispatch.SwitchTask
import app.datastore.DataStoreDelegate
import app.task2.TaskRunnable
import app.work.CameraInfoInitializer
import app.work.WorkCleanup
import java.io.File
import java.util.UUID

class ConstraintsLambda(val type: Int, val target: Any?, val argument: Any?) : () -> Any {

    override operator fun invoke(): Any {
        when (type) {
            0 -> {
                val tracker = (target as ConstraintController<*>).tracker
                val listener = argument as AspectRatio
                // Tracking stops once the last listener has been removed
                synchronized(tracker.lock) {
                    // remove returns false when the listener was not registered, so removing the
                    // same listener twice never calls stopTracking a second time.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                return Unit
            }
            1 -> {
                val owner = target as CameraInfoInitializer
                val id = argument as UUID
                // The wrapped runnable goes through runInTransaction first. WorkCleanup.cleanup
                // runs only after that call returns.
                owner.workDatabase.runInTransaction(SwitchTask(TaskRunnable(6, owner, id), 22))
                WorkCleanup.cleanup(owner.processor, owner.workDatabase, owner.configuration)
                return Unit
            }
            else -> {
                val t = target as Context
                val argument = argument as DataStoreDelegate
                // For a fileName of "settings", this yields datastore/settings.preferences_pb
                // inside the app's files directory.
                val name = argument.fileName + ".preferences_pb"
                val directory = t.applicationContext.filesDir
                return File(directory, "datastore/" + name)
            }
        }
    }
}
