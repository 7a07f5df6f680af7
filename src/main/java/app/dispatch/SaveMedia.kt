/*
 * Publishes a local file to shared storage through MediaStore. The entry is inserted pending,
 * filled by a stream copy, then marked not pending; any exception on the way, including one thrown
 * by onSuccess, ends in onError.
 */
package app.dispatch

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the file into the shared Pictures/CameraApp folder: mode 0 as an image (onSuccess gets
 * the saved file), 1 as a video (onSuccess takes nothing). Callbacks run on the main thread.
 */
suspend fun saveMedia(
    file: File,
    context: Context,
    onLoading: () -> Any?,
    onSuccess: Function<Any?>,
    onError: (Exception) -> Any?,
    mode: Int,
) {
    try {
        // Only the callbacks switch to Main; the copy runs in the caller's context, so calling
        // this from Dispatchers.IO keeps disk work off the main thread.
        withContext(Dispatchers.Main) { onLoading.invoke() }
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (mode == 0) "image/jpeg" else "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/CameraApp")
            // Hidden from other apps until the copy is complete.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val contentResolver = context.contentResolver
        val collection = if (mode == 0) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // A null Uri means the provider refused the row; the exception is routed to onError below.
        val uri = contentResolver.insert(collection, contentValues) ?: throw IOException("Cannot create MediaStore entry")
        contentResolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } }
        contentValues.clear()
        // Clearing IS_PENDING makes the finished file visible to galleries and other apps.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentResolver.update(uri, contentValues, null, null)
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            if (mode == 0) (onSuccess as (File) -> Any?).invoke(File(app.camera.getPathFromUri(context, uri)))
            else (onSuccess as () -> Any?).invoke()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { onError.invoke(e) }
    }
}
