/*
 * A timeout for a capture that waits for its image. The AtomicBoolean done is shared with whatever
 * else may finish the wait; only the party that turns it from false to true acts. When this task
 * wins, it stops new frames arriving, closes and drops the queued images, leaves capture mode and
 * fails the continuation with a TimeoutException.
 */
package app.camera5;

import android.media.Image;
import android.media.ImageReader;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageDequeueTimeoutTask implements Runnable {
    public final kotlin.coroutines.Continuation<? super BaseCameraManager.Companion.CombinedCaptureResult> continuation;
    public final AtomicBoolean done;
    public final BaseCameraManager manager;

    public ImageDequeueTimeoutTask(final AtomicBoolean done, final BaseCameraManager manager, final kotlin.coroutines.Continuation<? super BaseCameraManager.Companion.CombinedCaptureResult> continuation) {
        this.done = done;
        this.manager = manager;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        // compareAndSet checks and sets in one atomic step. If done is already true, the task does
        // nothing, so this task can never resume the continuation a second time.
        if (this.done.compareAndSet(false, true)) {
            final ImageReader imageReader = this.manager.imageReader;
            if (imageReader != null) {
                // Removing the listener first keeps new frames from entering the queue while it is
                // being emptied.
                imageReader.setOnImageAvailableListener(null, null);
            }
            // Stop waiting for an image: drop queued images, leave capture mode and fail the continuation.
            for (final Image image : this.manager.imageQueue) {
                image.close();
            }
            // With the queue empty again, ImageAvailableListener will queue the next frame it
            // receives instead of closing it.
            this.manager.imageQueue.clear();
            this.manager.isCapturing = false;
            this.continuation.resumeWith(kotlin.ResultKt.createFailure(new TimeoutException("Image dequeuing took too long")));
        }
    }
}
