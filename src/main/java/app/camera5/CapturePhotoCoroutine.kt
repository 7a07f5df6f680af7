package app.camera5

import android.util.Log
import app.camera2.SavePhotoCallback
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CapturePhotoCoroutine(
    private val camera: BaseCameraManager,
    private val resultCallback: SavePhotoCallback
)
{
    suspend operator fun invoke() {
        // Returns without calling resultCallback, so the caller gets no result for this capture.
        if (!camera.isCameraReady()) {
            Log.w("BaseCameraManager", "Camera not ready, cannot capture photo")
            return
        }
        try {
            camera.takePhoto().use { photo ->
                val image = photo.image
                // An IOException while saving is only logged and keeps the camera open. Other
                // failures reach the outer catch, which also releases resources.
                try {
                    // The file is written off the main thread. The result callback below is then
                    // run on Main.
                    val file = withContext(Dispatchers.IO) { WriteImageFileCoroutine(photo, camera).invoke(this) }
                    // EXIF data is only written for JPEG files
                    if (zh.f_2.e(file) == "jpg") {
                        e2.c_2(file.absolutePath).apply {
                            F(photo.orientation.toString())
                            B()
                        }
                        Log.d("BaseCameraManager", "EXIF metadata saved: ${file.absolutePath}")
                    }
                    withContext(Dispatchers.Main) { SaveImageCoroutine(resultCallback, file, photo).invoke(this) }
                } catch (e: IOException) {
                    Log.e("BaseCameraManager", "Error saving photo: ${e.message}", e)
                } finally {
                    // Runs whether saving succeeds or fails, before use closes the photo.
                    image.close()
                }
            }
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error capturing photo: ${e.message}", e)
            camera.releaseResources()
        }
    }
}

    suspend fun BaseCameraManager.takePhoto(): CombinedCaptureResult? {
    val baseCameraManager = this
        return suspendCoroutine { cont ->
            // Check if the camera is in ready state
            if (!baseCameraManager.isCameraReady()) {
                Log.w("BaseCameraManager", "Camera not ready, cannot take photo")
                cont.resumeWithException(IllegalStateException("Camera not ready"))
                return@suspendCoroutine
            }

            // Check if already capturing
            if (baseCameraManager.isCapturing) {
                // A second call while a capture is in flight fails at once instead of
                // waiting.
                cont.resumeWithException(IllegalStateException("Already capturing"))
                return@suspendCoroutine
            }
            baseCameraManager.isCapturing = true

            // The timeout task, the capture callback and the catch blocks below can each
            // try to finish the call. Whichever flips this flag first resumes the
            // continuation, so it is resumed exactly once.
            val isResumed = AtomicBoolean(false)

            val timeoutRunnable =
                ImageDequeueTimeoutTask(
                    isResumed,
                    baseCameraManager,
                    cont
                )

            try {
                // Clear previous queue and set image listener
                baseCameraManager.imageQueue.clear()
                baseCameraManager.imageReader?.setOnImageAvailableListener(
                    ImageAvailableListener(baseCameraManager),
                    baseCameraManager.imageReaderHandler
                )

                // Get the active session and device
                val session = baseCameraManager.captureSession
                val device = session?.device
                val captureBuilder =
                    device?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)

                if (session == null || device == null || captureBuilder == null) {
                    cont.resumeWithException(IllegalStateException("Failed to create capture request"))
                    return@suspendCoroutine
                }

                // Add the image reader target and apply capture settings
                captureBuilder.addTarget(baseCameraManager.imageReader!!.surface)
                baseCameraManager.applyCaptureSettings(captureBuilder)

                // From here on, previewRequestBuilder is the still-capture builder that
                // targets the image reader. It stays that way until restorePreview,
                // startPreview or updatePreview builds a preview builder again.
                baseCameraManager.previewRequestBuilder = captureBuilder

                // Send a capture request
                baseCameraManager.captureSession?.capture(
                    captureBuilder.build(),
                    SessionCaptureCallback(
                        baseCameraManager,
                        timeoutRunnable,
                        cont,
                        isResumed
                    ),
                    baseCameraManager.cameraHandler
                )

            } catch (e: CameraAccessException) {
                Log.e("BaseCameraManager", "Camera access error during capture: ${e.message}", e)
                baseCameraManager.releaseResources()
                // Resumes only if the timeout or the capture callback has not already done
                // so, and clears isCapturing so the next takePhoto can proceed.
                if (isResumed.compareAndSet(false, true)) {
                    baseCameraManager.isCapturing = false
                    cont.resumeWithException(e)
                }
            } catch (e: Exception) {
                Log.e(
                    "BaseCameraManager",
                    "Unexpected error during capture: ${e.message}",
                    e
                )
                baseCameraManager.releaseResources()
                if (isResumed.compareAndSet(false, true)) {
                    baseCameraManager.isCapturing = false
                    cont.resumeWithException(e)
                }
            }

        }
    }
