/*
 * Takes an exclusive operating-system lock on the lock file by opening it for writing and locking
 * its channel, and keeps that channel in a field.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class LockFile(filename: String) {
    // The lock is held on a sibling file with the ".lck" suffix.
    val lockFilePath: String = filename + ".lck"

    private var channel: FileChannel? = null

    /**
     * Does nothing while a channel is already held. channel.lock() blocks until the lock is free.
     * On any failure the channel is closed and cleared, so a later call starts over, and the cause
     * is wrapped in IllegalStateException.
     */
    fun acquire() {
        if (channel == null) {
            try {
                val file = File(lockFilePath).apply {
                    parentFile?.mkdirs()
                }
                val fileOutputStream = FileOutputStream(file)
                channel = fileOutputStream.channel
                channel?.lock()
            } catch (e: Throwable) {
                channel?.close()

                channel = null
                throw IllegalStateException("Unable to lock file: '$lockFilePath'.", e)
            }
        }
    }

}
