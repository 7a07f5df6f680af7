/*
 * Counts outstanding blocks: tryBlock adds one and returns true unless the closed flag is set, and
 * unblock removes one. Both methods synchronize on the gate, so neither interleaves with the
 * other.
 */
package app.filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockGate(closeAction: () -> Unit) {
    private val blockCount = AtomicInteger(0)
    private val closed = AtomicBoolean(false)

    fun tryBlock(): Boolean = synchronized(this) {
        if (!closed.get()) {
            blockCount.incrementAndGet()
            true
        } else false
    }

    fun unblock() {
        synchronized(this) {
            blockCount.decrementAndGet()
            // The decrement happens first, so an unmatched unblock on a fresh gate leaves the
            // count at -1 before throwing.
            if (blockCount.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }
}
