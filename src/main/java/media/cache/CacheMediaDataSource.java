/*
 * Serves an Android MediaDataSource from a cache file that may still be growing. getSize and
 * readAt block in short timed waits on the CacheFile's lock until the needed length or bytes are
 * present, and close releases the file handle. Both readers treat Integer.MIN_VALUE in a
 * totalLength field as "not yet known". The CacheFile built in the constructor is the shared
 * state: its closed flag, set by close, ends any waiting loop on its next check.
 */
package media.cache;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.hnj.hnj.hnj.qor.c_2;

import media.file.CacheFile;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentHashMap;

public class CacheMediaDataSource extends MediaDataSource {
    public final c_2 task;
    public final CacheFile cacheFile;
    /**
     * Cached result of getSize; Integer.MIN_VALUE means not yet computed, and once any other value
     * is stored (even -1) it is returned without waiting again.
     */
    public long totalLength;
    public final Context context;
    /**
     * Static map shared by every instance; close removes the entry keyed by task.uua().
     */
    public static final ConcurrentHashMap sessions = new ConcurrentHashMap<>();

    public CacheMediaDataSource(Context context, c_2 task) {
        this.context = context;
        this.task = task;
        totalLength = Integer.MIN_VALUE;
        this.cacheFile = new CacheFile(task);
    }

    @Override
    public final void close() {
        task.jip();
        CacheFile file = this.cacheFile;
        if (file != null) {
            try {
                // Skips a handle already marked closed, so a second close only refreshes the
                // timestamps and repeats the map removal.
                if (!file.closed) {
                    file.randomAccessFile.close();
                }
                File tempFile = file.tempFile;
                if (tempFile != null) {
                    tempFile.setLastModified(System.currentTimeMillis());
                }
                File completeFile = file.completeFile;
                if (completeFile != null) {
                    completeFile.setLastModified(System.currentTimeMillis());
                }
            } catch (Throwable e) {
                // closing is best effort
            }
            // Set even when closing threw, so the waits in getSize and readAt stop at their next
            // check.
            file.closed = true;
        }
        sessions.remove(task.uua());
    }

    @Override
    public final long getSize() throws IOException {
        if (totalLength == Integer.MIN_VALUE) {
            long length = -1L;
            // Returns -1 before anything is cached, so a later call tries again once the context
            // and task.jip() are available.
            if (context == null || TextUtils.isEmpty(task.jip())) {
                return -1L;
            }

            CacheFile file = this.cacheFile;
            // A complete file gives the size at once, and the size is also stored on the
            // CacheFile, where readAt checks it for end of data.
            if (file.completeFile.exists()) {
                file.totalLength = file.completeFile.length();
                length = file.totalLength;
            } else {
                synchronized (file.lock) {
                    // Wait until the total length is known or the file is closed
                    int waited = 0;
                    // Each pass waits up to 5 ms but adds 15 to the counter, so the loop stops
                    // after 1334 passes (15 × 1334 = 20010 > 20000) and length stays -1.
                    do {
                        if (file.totalLength != Integer.MIN_VALUE || file.closed) {
                            // A file closed before its length arrived yields -1.
                            length = file.totalLength != Integer.MIN_VALUE ? file.totalLength : -1L;
                            break;
                        }
                        waited += 15;
                        try {
                            file.lock.wait(5L);
                        } catch (InterruptedException e) {
                            throw new IOException("total length InterruptException");
                        }
                    } while (waited <= 20000);
                }
            }
            // Caches the outcome, including -1 from a timeout or a close, so later calls return at
            // once.
            totalLength = length;
        }

        return totalLength;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        CacheFile file = this.cacheFile;
        int result = -1;
        try {
            // A read at exactly the known total length skips the loop and returns -1, which
            // signals end of data.
            if (position != file.totalLength) {
                int waited = 0;
                int read = 0;
                while (!file.closed) {
                    synchronized (file.lock) {
                        File completeFile = file.completeFile;
                        // Uses the complete file's length if that file exists; otherwise the temp
                        // file's length marks how far data has arrived.
                        long available = completeFile.exists() ? completeFile.length() : file.tempFile.length();
                        if (position < available) {
                            file.randomAccessFile.seek(position);
                            read = file.randomAccessFile.read(buffer, offset, size);
                        } else {
                            // Wait for more data to arrive at the requested position
                            waited += 33;
                            // Publishes the awaited offset on the CacheFile during the wait and
                            // resets it to -1 afterwards.
                            file.waitingPosition = position;
                            file.lock.wait(33L);
                            file.waitingPosition = -1L;
                        }
                    }
                    if (read > 0) {
                        result = read;
                        break;
                    }
                    c_2 fileTask = file.task;
                    // Fails with IOException when fileTask.hnj() holds, state is not -100, and the
                    // file is either not finished or has totalLength -1.
                    if (fileTask != null && fileTask.hnj() && file.state != -100
                            && (!file.finished || file.totalLength == -1L)) {
                        throw new IOException();
                    }
                    // Only the waiting branch adds 33 to the counter, so after 607 waits (33 × 607
                    // = 20031) the read ends in SocketTimeoutException.
                    if (waited >= 20000) {
                        throw new SocketTimeoutException();
                    }
                }
            }
        } catch (Throwable e) {
            // IOExceptions, including the timeout, pass through unchanged; anything else, such as
            // an InterruptedException from wait, becomes a plain IOException.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException();
        }
        int length = buffer.length;
        // Stays -1 when the file was closed before any bytes could be read.
        return result;
    }
}
