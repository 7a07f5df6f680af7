/*
 * Logs a failed unfinished-work check, waits, and always returns true.
 */
package app.work

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import kotlin.math.min
import app.listener.x_2
import app.work.b0_2

class UnfinishedWorkRetry
{
    suspend operator fun invoke(
        stateChange: FlowCollector<*>,
        error: Throwable,
        retryCount: Long
    ): Boolean {
        // The wait is min(30000 × retryCount, b0_2.b) ms. Retry 2 waits 60000 ms unless b0_2.b is
        // lower, and retry 0 does not wait.
        x_2.e().d(b0_2.a, "Cannot check for unfinished work", error)
        // linear back-off, capped
        delay(
            min(
                30000 * retryCount,
                b0_2.b
            )
        )
        return true
    }
}
