/*
 * Posts one delayed DispatchRunnable per token on the handler of a HandlerScheduler, keeping the
 * latest runnable for each token in a map so it can be cancelled or replaced. Only the map is
 * accessed under the lock; handler calls run outside it.
 */
package app.work2

import app.camera.task.DispatchRunnable
import app.listener.RunnableScheduler
import app.work.CollectionsThrow
import app.work.HandlerScheduler
import app.work.TaskLauncher
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler
    @JvmOverloads
    constructor(
        private val runnableScheduler: RunnableScheduler,
        val launcher: TaskLauncher,
        private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
        ) {
        private val lock = Any()
        private val pendingRunnables = LinkedHashMap<CollectionsThrow, Runnable>()

        // Removes the token's entry and its posted callback; an unknown token does nothing,
        // because remove returns null.
        fun cancel(token: CollectionsThrow) {
            synchronized(lock) {
                pendingRunnables.remove(token)
            }?.let { runnable ->
                (runnableScheduler as HandlerScheduler).handler.removeCallbacks(runnable)
            }
        }

        // Rescheduling a token replaces its map entry and removes the earlier posted runnable. The
        // scheduler must be a HandlerScheduler.
        fun schedule(token: CollectionsThrow) {
            val runnable =
                DispatchRunnable(8, this, token)
            val previous = synchronized(lock) {
                pendingRunnables.put(token, runnable)
            }
            previous?.let { (runnableScheduler as HandlerScheduler).handler.removeCallbacks(it) }
            (runnableScheduler as HandlerScheduler).handler.postDelayed(runnable, delayMillis)
        }
    }
