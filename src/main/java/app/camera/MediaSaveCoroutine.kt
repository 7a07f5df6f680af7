package app.camera

import android.content.ContentValues
import android.content.Context
import android.hardware.camera2.CameraDevice
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.SurfaceHolder
import androidx.lifecycle.Lifecycle
import app.camera4.AspectRatio
import app.camera5.BaseCameraManager
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves captured files into the shared MediaStore and starts or restarts the camera through
 * extension functions on BaseCameraManager. The save callbacks always run on the main thread.
 */
class MediaSaveCoroutine {

    companion object {
        private const val TAG = "BaseCameraManager"

    }




    /**
     * Saves an image to the media store and copies the given file into it.
     *
     * @param file The source file to copy.
     * @param context The application context.
     * @param onLoading Callback to invoke when loading starts.
     * @param onSuccess Callback to invoke on success with the saved file.
     * @param onError Callback to invoke on error with the exception.
     */
    suspend fun saveImage(
        file: File,
        context: Context,
        onLoading: () -> Unit,
        onSuccess: (File) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // Any exception from insert, copy, update or path lookup lands here, so onError receives
        // it and onSuccess is never called after a failure.
        try {
            // Notify that loading has started (runs on the main thread)
            withContext(Dispatchers.Main) {
                onLoading.invoke()
            }

            // Prepare ContentValues to insert into MediaStore
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, file.name) // File name in the gallery
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg") // File type
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/CameraApp"
                ) // Save folder
                // IS_PENDING 1 keeps the entry hidden from other apps until it is cleared after
                // the copy.
                put(MediaStore.MediaColumns.IS_PENDING, 1) // Mark as pending while writing
            }

            // Access ContentResolver to save the file
            val contentResolver = context.contentResolver
            // insert returns null when the provider cannot create the row. Throwing here sends
            // that case to onError.
            val imageUri =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    ?: throw IOException("Cannot create MediaStore entry")

            // Copy file content to MediaStore URI
            contentResolver.openOutputStream(imageUri).use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream!!)
                }
            }

            // Mark file as done writing
            contentValues.clear()
            // The pending flag is cleared only after both streams are closed, so the entry becomes
            // visible with its full content.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentResolver.update(imageUri, contentValues, null, null)

            // Get the path of the saved file
            val savedPath = getPathFromUri(context, imageUri)
            val savedFile = File(savedPath)

            // Notify success (runs on the main thread)
            withContext(Dispatchers.Main) {
                onSuccess.invoke(savedFile)
            }
        } catch (e: Exception) {
            // Print error and notify failure (runs on the main thread)
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                onError.invoke(e)
            }
        }
    }


    /**
     * Saves a video to the media store and copies the given file into it.
     *
     * @param file The source file to copy.
     * @param context The application context.
     * @param onLoading Callback to invoke when loading starts.
     * @param onSuccess Callback to invoke on success (no file returned for videos).
     * @param onError Callback to invoke on error with the exception.
     */
    suspend fun saveVideo(
        file: File,
        context: Context,
        onLoading: () -> Unit,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit,
    ) {
        try {
            // Notify that loading has started (runs on the main thread)
            withContext(Dispatchers.Main) {
                onLoading.invoke()
            }

            // Prepare ContentValues to insert into MediaStore
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, file.name) // File name in the gallery
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4") // File type
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/CameraApp"
                ) // Save folder
                put(
                    MediaStore.MediaColumns.IS_PENDING,
                    1
                ) // Mark as pending while saving
            }

            // Access ContentResolver to save the file
            val contentResolver = context.contentResolver
            val videoUri =
                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                    ?: throw IOException("Cannot create MediaStore entry")

            // Copy file content to MediaStore URI
            contentResolver.openOutputStream(videoUri)?.use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // Mark file as done writing
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentResolver.update(videoUri, contentValues, null, null)

            // Notify success (runs on the main thread)
            withContext(Dispatchers.Main) {
                onSuccess.invoke()
            }
        } catch (e: Exception) {
            // Print error and notify failure (runs on the main thread)
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                onError.invoke(e)
            }
        }
    }




    /**
     * Restarts the camera session after an aspect ratio change.
     *
     * @param surfaceHolder The surface holder for the preview.
     * @param aspectRatio The new aspect ratio, reported in the log.
     */

    suspend fun BaseCameraManager.restartCamera(surfaceHolder: SurfaceHolder, aspectRatio: AspectRatio) {
        // Check if lifecycle is at least RESUMED before restarting
        val lifecycle = lifecycleOwner.lifecycle
        // Below RESUMED the call returns without opening a device or touching the current session.
        if (lifecycle.currentState < Lifecycle.State.RESUMED) {
            Log.w(TAG, "Lifecycle not resumed, cannot restart camera")
            return
        }

        try {
            cameraDevice = openCamera(0)
            // A null device ends the restart here, with no log and no cleanup.
            if (cameraDevice == null) return

            BaseCameraManager.setupImageReader(this)

            // Both surfaces go into one session so preview frames and image captures share it.
            // setupImageReader runs first so that imageReader is set.
            captureSession = BaseCameraManager.createCaptureSession(this, arrayListOf(surfaceHolder.surface, imageReader!!.surface))

            BaseCameraManager.startPreview(this) { }

            Log.d(TAG, "Camera restarted with new aspect ratio: $aspectRatio")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to restart camera: ${e.message}", e)
            releaseResources() // Stop safely in case of error
        }
    }

    suspend fun BaseCameraManager.startCamera(onInitComplete: (() -> Unit)? = null) {
        try {
            // Releasing the previous session first means a repeated start never opens a second
            // device over the first.
            releaseResources() // Ensure resources are released first

            cameraDevice = openCamera(0)
            if (cameraDevice == null) return

            BaseCameraManager.setupImageReader(this)

            captureSession = BaseCameraManager.createCaptureSession(this, arrayListOf(getSurfaceHolder().surface, imageReader!!.surface))

            val requestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)?.apply {
                addTarget(getSurfaceHolder().surface)
            } ?: run {
                Log.e(TAG, "Camera is null before creating request")
                return
            }

            previewRequestBuilder = requestBuilder

            // The repeating request keeps preview frames flowing on cameraHandler until the
            // session is stopped.
            captureSession?.setRepeatingRequest(requestBuilder.build(), null, cameraHandler)

            withContext(Dispatchers.Main) {
                onInitComplete?.invoke()
            }

        } catch (e: Exception) {
            Log.e(TAG, "Failed to start camera: ${e.message}", e)
            releaseResources() // Ensure resources are cleaned up on failure
        } finally {
            // This runs on every exit path, including the early returns and failures, so
            // isStarting is never left set.
            isStarting = false
        }
    }

}
