/*
 * Gives every instance created for the same filename one shared ReentrantLock held in a
 * process-wide companion map, and also creates a LockFile for that name when withFileLock is true.
 */
package app.filelock

import java.util.concurrent.locks.ReentrantLock

class FileLock(
    filename: String,
    withFileLock: Boolean,
) {
    private val threadLock: ReentrantLock

    private val fileLock: LockFile?

    init {
        // The map is a plain mutable map, so each lookup-or-insert is serialized on the companion.
        this.threadLock = synchronized(Companion) {
            Companion.locksByFile.getOrPut(filename) { ReentrantLock() }
        }

        this.fileLock = if (withFileLock) {
            LockFile(
                filename,
            )
        } else {
            null
        }
    }

    companion object {
        private val locksByFile = mutableMapOf<String, ReentrantLock>()
    }
}
