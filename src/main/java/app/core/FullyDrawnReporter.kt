/*
 * Holds an executor together with a lock object, a list of pending reports and a boolean state
 * flag.
 */
package app.core

import java.util.ArrayList
import java.util.concurrent.Executor

class FullyDrawnReporter(val executor: Executor, reportFullyDrawn: () -> Unit) {
    val reporterLock = Any()
    val pendingReports = ArrayList<Any>()
    var reporterState = false
}
