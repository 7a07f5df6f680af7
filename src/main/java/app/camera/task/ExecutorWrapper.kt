/*
 * Pairs an executor with an atomic pending-task counter starting at zero.
 */
package app.camera.task

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class ExecutorWrapper(
    val executor: Executor
) {

    private val pendingTasks = AtomicInteger(0)
}
