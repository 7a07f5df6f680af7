/*
 * Holds stateless helpers that screen activities call to put work results on their views and to
 * run coroutine work. Bitmaps are read from content URIs and shrunk for the collage maker. A
 * background-removal result is shown, or a toast reports the failure. Other helpers pass a file,
 * error or message to a callback, launch camera coroutines or intents, tie a scope to a lifecycle,
 * and block a thread until a coroutine result is ready.
 */
package app.dispatch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl

import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity

import java.io.File
import java.io.InputStream

import kotlin.coroutines.ContinuationInterceptor

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import callbacks.ActivityCallback
import camera.CameraTask
import listeners.ImageLoadListener
import app.gesture.LayoutRunnable
import state.UiState
import state.UiStateEmpty
import state.UiStateSuccess
import tasks.SuspendTask

class TaskCoroutine {
    /**
     * URIs that cannot be opened or decoded are logged and skipped. The list therefore holds only
     * non-null bitmaps and may be shorter than uris, or empty.
     */
    fun loadBitmapsFromUris(context: CollageMakerHatakiActivity, uris: Iterable<Uri>): ArrayList<Bitmap?> {
        val photoList: ArrayList<Bitmap?> = ArrayList()

        for (uri in uris) {
            var bitmap: Bitmap?

            try {
                val input: InputStream? = context.contentResolver.openInputStream(uri)
                bitmap = null
                try {
                    input.use { bitmap = BitmapFactory.decodeStream(it) }
                    bitmap?.let { bmp ->
                        // Scale down so that the image fits into a 1080 x 1080 box.
                        val size = 1080
                        // Example: 2160 x 3240 gives an aspect of 0.667, and 1080 / 0.667 = 1620 >
                        // 1080, so the result is 720 x 1080. A 4000 x 3000 image becomes 1080 x
                        // 810. Because the check uses >=, a 1080 x 500 image is recreated at its
                        // own size.
                        if (bmp.width >= size || bmp.height >= size) {
                            val aspectRatio = bmp.width.toFloat() / bmp.height.toFloat()
                            val (newWidth, newHeight) =
                                if (size / aspectRatio > size) ((size * aspectRatio).toInt() to size)
                                else (size to (size / aspectRatio).toInt())
                            bitmap = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    bitmap = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                bitmap = null
            }

            bitmap?.let { photoList.add(it) }
        }

        return photoList
    }
    /**
     * A null bitmap only shows a toast and leaves resultBitmap unchanged. Glide loads
     * asynchronously, so the status text and the done view can appear before the image is drawn.
     */
    fun showRemovedBackground(activity: RemoveBackgroundHatakiActivity, removedBg: Bitmap?) {
        if (removedBg != null) {

            val binding = activity.getBinding()
            val imageView = binding.imageResult

            val w = ActivityCallback(activity, 1)
            val h = ActivityCallback(activity, 2)

            Glide.with(imageView.context)
                .load(removedBg)
                .l()
                .D(ImageLoadListener(h, w, 1))
                .into(imageView)

            val b = activity.getBinding()
            b.imageResult.setBackgroundResource(R.drawable.bg_remove_background)

            val d = activity.getBinding()
            d.tvStatus.text = activity.getString(R.string.successfully)

            val rl = activity.getBinding()
            rl.viewDone.visibility = View.VISIBLE

            activity.resultBitmap = removedBg
        } else {

            Toast.makeText(
                activity,
                activity.getString(R.string.background_cannot_be_removed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    fun applyEditState(
        current: UiState,
        new: UiState
    ): Boolean {
        // Empty and success states always give false. Any other state gives true only when both
        // arguments are the same instance, not merely equal.
        if (new is UiStateEmpty || new is UiStateSuccess) return false
        return current === new

    }

    fun reportError(onError: (String) -> Unit, error: Exception) {
        // A null message is replaced, so onError always receives a string.
        onError(error.message ?: "Unknown error")
    }

    fun deliverFile(callback: ResultCallback, file: File) {
        callback.invoke(file)
    }

    fun deliverError(callback: ResultCallback, error: Exception) {
        callback.invoke(error)
    }

    fun registerLifecycleObserver(scope: CoroutineScope, lifecycleScope: LifecycleCoroutineScopeImpl) {
        val lifecycle = lifecycleScope.lifecycle
        // In Lifecycle.State order only DESTROYED is below INITIALIZED. The observer is therefore
        // added in every state but DESTROYED, where the other scope's context is cancelled
        // instead.
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(lifecycleScope)
        } else {
            scope.coroutineContext.cancel()
        }
    }

    fun showPhotos(photos: ArrayList<Pair<Int, Bitmap>>, layout: DynamicPhotoLayout) {
        for ((index, bitmap) in photos) {
            // The first element of each pair picks the slot in imageViews, so photos may arrive in
            // any order. The runnable is posted 2000 ms after all bitmaps are set.
            layout.imageViews[index].setImageBitmap(bitmap)
        }
        layout.postDelayed(LayoutRunnable(layout, 9), 2000L)
    }

    fun launchCamera(activity: CameraHatakiActivity, intent: Intent) {
        activity.resultLauncher.launch(intent)
    }

    fun startCameraTasks(scope: CoroutineScope, activity: CameraHatakiActivity) {
        // Both coroutines start in the same scope without waiting for each other, so they may
        // finish in either order. Cancelling the scope cancels both.
        scope.launch(block = CameraTask(activity, null, 1))
        scope.launch(block = CameraTask(activity, null, 2))
    }

    fun showCollageItems(activity: CollageMakerHatakiActivity, items: List<Any?>) {
        activity.adapter.setItems(items)
    }

    fun openVideo(activity: VideoHatakiActivity, intent: Intent) {
        activity.startActivity(intent)
    }

    fun awaitBlocking(scope: CoroutineScope, block: suspend CoroutineScope.() -> Any?): Any? {
        // The !! throws when the scope's context holds no dispatcher or other interceptor.
        val interceptor = scope.coroutineContext[ContinuationInterceptor]!!
        val deferred = CompletableDeferred<Any?>()
        // UNDISPATCHED runs the block on the calling thread up to its first suspension. The
        // GlobalScope context has no Job, so cancelling the scope does not cancel this coroutine.
        GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED, DeferredCompletion(deferred, block, null))
        // Block on the caller's interceptor until the result is there; an interrupt restarts the wait.
        while (!deferred.isCompleted) {
            try {
                return runBlocking(interceptor, SuspendTask(deferred, null, 9))
            } catch (e: InterruptedException) {
                continue
            }
        }
        // Reached when the deferred completes before the wait starts or during an interrupted
        // wait. getCompleted rethrows the exception if the deferred completed exceptionally.
        return deferred.getCompleted()
    }
}
