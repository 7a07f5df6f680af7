/*
 * Finishes one suspended still capture. When a capture starts, it plays shutter feedback. When it
 * completes, it takes images from the manager's queue until one carries the result's sensor
 * timestamp and discards the others. It then resumes the caller's continuation with the image, the
 * metadata, the EXIF orientation and the reader's format. The shared AtomicBoolean makes sure the
 * continuation is resumed only once, either with a value or with an exception. Both paths clear
 * isCapturing. The success path also removes the timeout task, detaches the reader listener and
 * restores the preview.
 */
package app.camera5

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import androidx.lifecycle.lifecycleScope
import app.camera5.BaseCameraManager
import app.camera5.BaseCameraManager.Companion.CombinedCaptureResult
import app.exif.ViewFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SessionCaptureCallback(
    private val cameraManager: BaseCameraManager,
    private val imageDequeueTimeoutTask: ImageDequeueTimeoutTask,
    private val continuation: Continuation<CombinedCaptureResult>,
    private val isContinuationResumed: AtomicBoolean
) : CameraCaptureSession.CaptureCallback() {

    /** Called when a [CaptureRequest] has started its capture */
    override fun onCaptureStarted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        timestamp: Long,
        frameNumber: Long
    ) {
        // Feedback is skipped when the camera is not ready.
        if (!cameraManager.isCameraReady())
            return
        cameraManager.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            cameraManager.vibrateAndPlayCaptureSound()
        }
    }

    /** Called when a [CaptureRequest] has completed its capture */
    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        // Returning here posts no timeout and does not resume the continuation from this callback.
        if (!cameraManager.isCameraReady())
            return

        // Extract the image timestamp from the result metadata
        val resultTimestamp = result.get(CaptureResult.SENSOR_TIMESTAMP)

        // Set a timeout in case image captured is dropped from the pipeline
        cameraManager.imageReaderHandler?.postDelayed(imageDequeueTimeoutTask,
            5000L
        )

        // Loop in the coroutine's context until an image with matching timestamp comes
        @Suppress("BlockingMethodInNonBlockingContext")
        cameraManager.lifecycleOwner.lifecycleScope.launch(continuation.context) {
            // The loop runs in the continuation's context, and take() blocks there until the
            // reader supplies an image.
            try {
                // Dequeue images while timestamps don't match
                var image: Image
                // Images whose timestamps don't match are closed to free reader buffers. For
                // example, with queued timestamps 100 and 200 and a result timestamp of 200, image
                // 100 is closed and image 200 is kept.
                while (true) {
                    image =
                        cameraManager.imageQueue.take()
                    if (image.timestamp == resultTimestamp) break
                    image.close()
                }
                // Unset the image reader listener
                cameraManager.imageReaderHandler?.removeCallbacks(imageDequeueTimeoutTask)
                // Detaching the listener stops new frames from entering the queue before it is
                // cleared.
                cameraManager.imageReader?.setOnImageAvailableListener(null, null)

                // Clear the queue of images, if there are left
                cameraManager.imageQueue.clear()
                // With no orientation value yet, the angle defaults to 0.
                val angle =
                    cameraManager.orientationLiveData?.value ?: 0
                // Mirroring applies only to the front lens.
                val mirrored = cameraManager.cameraCharacteristics?.get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT

                // Compute EXIF orientation metadata
                if (isContinuationResumed.compareAndSet(false, true)) {
                    // The image is passed on open, so whoever receives the result is responsible
                    // for closing it.
                    continuation.resume(
                        CombinedCaptureResult(
                            image,
                            result,
                            ViewFinder.computeExifOrientation(angle, mirrored), cameraManager.imageReader!!.imageFormat
                        )
                    )
                } else {
                    // When the continuation has already been resumed, nobody receives this image,
                    // so it is closed here.
                    image.close()
                }
                cameraManager.isCapturing = false

                BaseCameraManager.restorePreview(cameraManager)
            } catch (e: Exception) {
                // On failure, only the holder that wins the flag clears isCapturing and resumes
                // with the exception. The preview is not restored on this path.
                if (isContinuationResumed.compareAndSet(false, true)) {
                    cameraManager.isCapturing = false
                    continuation.resumeWithException(e)
                }
            }
        }
    }
}
