/*
 * Packs many unrelated deferred actions into one Runnable. The integer type picks a branch, and
 * target and argument are cast to whatever that branch needs, so a mismatched pairing fails with a
 * ClassCastException only when run. The branches cover observer and listener removal, surface and
 * job cleanup, work cancellation, screen hand-offs, provider wiring, thread setup, future
 * completion and camera release. Any type not matched by 0 to 28 refreshes the camera list.
 * Branches 2, 5 and 17 throw on their error paths, and several others let exceptions from the code
 * they call escape run().
 */
package app.task2

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.camera2.TotalCaptureResult
import android.os.StrictMode
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.work.impl.WorkDatabase
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import com.facebook.appevents.aam.MetadataViewObserver
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.ByteArrayOutputStream
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import app.layer.BackgroundLayer
import app.layer.StrokeRectItem
import app.model2.EditStateChild
import analytics.AnalyticsTracker
import base.Checks
import camera2.Camera2Device
import camera2.Camera2Info
import camera2.CameraFutureResolver
import camera2.CameraPresenceSource
import camera2.CameraStates
import camera2.CaptureCallbackSet
import camera2.CaptureListener
import cameraaccess.CameraAccessFailure
import cameracore.CameraIdentifier
import cameracore.CameraInfoView
import compat.AdEventLogger
import components.DeferredProvider
import components.LazySet
import concurrency.DelegatingFuture
import concurrency.PriorityThreadFactory
import delivery.ListDelivery
import events.Event
import events.EventHandler
import executors.SerialTaskQueue
import fonts.TypefaceCallback
import futures.FutureCompleter
import futureutil.FutureChains
import futureutil.ImmediateFuture
import holders.FutureHolder
import app.camera.ImageLoader
import inject.ValueProvider
import messaging.MessageSender
import remote.RemoteFetcher
import scheduling.ScheduledTask
import settings.FlagStore
import sqlite.SqlQuery
import strictmode.StrictModeViolation
import support.LiveDataBridge
import support.ViewUtils
import work.WorkController
import workdata.WorkSpecStore
import workops.WorkCancellation

// Each type selects one task; target and argument are its inputs
class TaskRunnable(
   val type: Int,
   val target: Any,
   val argument: Any,
) : Runnable {
   override fun run() {
      when (this.type) {
         0 -> {
            // Type 0 needs a MediaInfo target and, as argument, the observer registered on its
            // source's state.
            val owner = target as MediaInfo
            val observer = argument as androidx.lifecycle.m0_2
            owner.getSource().getState().removeObserver(observer)
         }

         1 -> {
            // Type 1 needs a Camera2Info target, though it is used through the CameraInfoView
            // type.
            val info: CameraInfoView = target as Camera2Info
            val listener = argument as CameraControlMode
            info.getCameraStateRegistry().removeListener(listener)
         }

         2 -> {
            val surface = target as DeferrableSurface
            val stackTrace = argument as String
            try {
               // get() blocks until the termination future finishes. A normal completion drops the
               // active count by one and logs it against the total, so active 3 of 5 becomes 2 of
               // 5.
               surface.terminationFuture.get()
               surface.logCounts(
                  DeferrableSurface.activeCount.decrementAndGet(),
                  DeferrableSurface.totalCount.get(),
                  "Surface terminated"
               )
            } catch (e: Exception) {
               // Any failure is logged with the stack trace passed in as argument and then
               // rethrown.
               ViewUtils.logError(
                  "DeferrableSurface",
                  "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace"
               )
               // The closed flag and use count for the message are read while the surface lock is
               // held.
               synchronized(surface.lock) {
                  throw IllegalArgumentException(
                     String.format(
                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        surface,
                        surface.closed,
                        surface.useCount
                     ),
                     e
                  )
               }
            }
         }

         3 -> LiveDataBridge.dispatch(target as LiveDataBridge, argument as androidx.lifecycle.h0_2)
         // The typeface reaches its callback on whichever thread runs this task.
         4 -> (target as TypefaceCallback).onTypefaceRetrieved(argument as Typeface)
         5 -> {
            val fragmentName = target as String
            val violation = argument as StrictModeViolation
            // Type 5 logs the fragment policy violation and then throws it, so it propagates out
            // of run().
            Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
            throw violation
         }

         6 -> {
            val workManager = target as WorkController
            val id = argument as UUID
            // The UUID is cancelled through its string form.
            WorkCancellation.cancelWork(workManager, id.toString())
         }

         // Type 7 cancels each work item that carries the offline_ping_sender_work tag and whose
         // state is not 2, 3 or 5.
         7 -> {
            val database = target as WorkDatabase
            val workManager = argument as WorkController
            val specStore = database.C() as WorkSpecStore
            // The query has one bind slot, filled at index 1 below, because SQLite bind indices
            // start at 1.
            val query = SqlQuery.acquire(
               1,
               "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)"
            )
            query.bindString(1, "offline_ping_sender_work")
            val db = specStore.database
            db.assertNotSuspendingTransaction()
            val cursor: Cursor = ViewUtils.query(db, query)
            // All ids are copied out first, so the finally block closes the cursor and releases
            // the query even if reading throws, before any cancellation runs.
            val ids: ArrayList<String> = try {
               // Pre-sizing uses cursor.count. An empty result simply leaves nothing to cancel.
               val result = ArrayList<String>(cursor.count)
               while (cursor.moveToNext()) {
                  result.add(cursor.getString(0))
               }
               result
            } finally {
               cursor.close()
               query.release()
            }
            for (id in ids) {
               WorkCancellation.cancelWork(workManager, id)
            }
         }

         8 -> MetadataViewObserver.a(target as View, argument as MetadataViewObserver)
         9 -> AnalyticsTracker.report(target as AnalyticsTracker, argument as HashMap<*, *>)
         10 -> {
            val service: JobService = target as JobInfoSchedulerService
            val parameters = argument as JobParameters
            // false tells the job scheduler that no reschedule is requested for this job.
            service.jobFinished(parameters, false)
         }

         11 -> {
            val callback = target as () -> Any?
            val layout = argument as DynamicPhotoLayout
            // The callback runs before the layout refresh so the refresh sees its effects; its
            // return value is discarded.
            callback.invoke()
            layout.refresh()
         }

         12 -> MessageSender.send(target as MessageSender, argument as String)
         13 -> {
            val queue = target as SerialTaskQueue
            val task = argument as Runnable
            try {
               // finally schedules the next queued task even when this one throws, so a failing
               // task does not stall the queue. The exception still leaves run().
               task.run()
            } finally {
               queue.scheduleNext()
            }
         }

         14 -> {
            val activity = target as PhotoEditHatakiActivity
            val drawable = argument as Drawable
            // Type 14 loads the drawable into the activity's imageTarget, passing a third object
            // built from 3, the activity and the drawable.
            ImageLoader.loadImage(
               activity,
               activity.imageTarget,
               androidx.lifecycle.i1_2(3, activity, drawable)
            )
         }

         15 -> {
            val activity = target as PhotoEditHatakiActivity
            val child = argument as EditStateChild
            // Type 15 updates the overlay, marks the editor busy-free and processing, flattens
            // visible layers into a PNG and opens the background-removal screen with it.
            ViewUtils.updateVisibility(activity.binding.loadingOverlay)
            activity.emptyText = "REMOVE_BACKGROUND"
            activity.isBusy = false
            activity.selectMenuItem(child)
            // This is null when the editor has no background component or its state is null.
            activity.cachedBitmap = activity.binding.photoEditor.getBackgroundComponent()?.state?.image

            // ĐÁNH DẤU ĐANG Ở TRẠNG THÁI TÁCH NỀN
            activity.isProcessing = true

            // The snapshot matches the editor view's current size, and ARGB_8888 keeps
            // transparency for the PNG. A zero width or height makes createBitmap throw, so the
            // view must already be laid out.
            val bmp = Bitmap.createBitmap(
               activity.binding.photoEditor.width,
               activity.binding.photoEditor.height,
               Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)

            // Only background layers and visible stroke rectangles are drawn, in list order, so
            // later items paint over earlier ones. Other component types are left out.
            for (component in activity.binding.photoEditor.getListComponent()) {
               if (component is BackgroundLayer) {
                  component.onDraw(canvas)
               } else if (component is StrokeRectItem && component.config.visible) {
                  component.draw(canvas)
               }
            }

            // Lưu Bitmap ra file Cache và chuyển sang màn Xóa Nền

            val fileName = "component_${System.currentTimeMillis()}.png"
            // The millisecond timestamp keeps repeated exports from overwriting each other in the
            // cache directory unless two run in the same millisecond.
            val file = java.io.File(activity.cacheDir, fileName)
            // use closes the stream even if compress throws. PNG is lossless, so the quality value
            // 100 has no effect on it.
            java.io.FileOutputStream(file).use { fos ->
               bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
               fos.flush()
            }


            // The authority is the package name plus .provider and must match a declared
            // FileProvider authority, or getUriForFile throws.
            val fileUri = androidx.core.content.FileProvider.getUriForFile(
               activity,
               "${activity.packageName}.provider",
               file
            )
            val intent = android.content.Intent(activity, RemoveBackgroundHatakiActivity::class.java)
            intent.putExtra("URI_FROM_HOME", fileUri.toString())
            // The read grant lets the receiving screen open the content URI.
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // The screen is started through the activity's result launcher, and the dialog and
            // bars below are updated at once, without waiting for a result.
            activity.takePictureLauncher.launch(intent)

            activity.hideLoadingDialog()
            ViewUtils.updateVisibility(activity.binding.bottomBar)
            ViewUtils.updateVisibility(activity.binding.topBar)
         }

         16 -> {
            val activity = target as CameraHatakiActivity
            val screenshot = argument as Bitmap
            val intent = Intent(activity, VideoHatakiActivity::class.java)
            val stream = ByteArrayOutputStream()
            // Type 16 sends the screenshot as JPEG bytes at quality 50, which keeps the extra
            // smaller than higher settings would.
            screenshot.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            val bytes = stream.toByteArray()
            intent.putExtra("SCREENSHOT_BG", bytes)
            activity.startActivity(intent)
            // Zero for both animations turns off the transition before the camera screen finishes.
            activity.overridePendingTransition(0, 0)
            activity.finish()
         }

         17 -> {
            val deferred = target as DeferredProvider
            val provider = argument as ValueProvider
            // Type 17 installs the provider once. Any delegate other than EMPTY means it was
            // already provided, so a second call throws.
            if (deferred.delegate !== DeferredProvider.EMPTY) {
               throw IllegalStateException("provide() can be called only once.")
            }
            // The pending handler is read and cleared and the delegate set under one lock. The
            // handler is then called outside the lock.
            val handler = synchronized(deferred) {
               val current = deferred.handler
               deferred.handler = null
               deferred.delegate = provider
               current
            }
            handler.handle(provider)
         }

         18 -> {
            val lazySet = target as LazySet
            val provider = argument as ValueProvider
            synchronized(lazySet) {
               // Type 18, under the set's lock: while values is null the provider is queued for
               // later, and once values exists the provider is resolved now and its value is
               // added.
               if (lazySet.values == null) {
                  lazySet.pendingProviders.add(provider)
               } else {
                  lazySet.values.add(provider.get())
               }
            }
         }

         19 -> {
            val entry = target as Map.Entry<*, *>
            val event = argument as Event
            (entry.key as EventHandler).handle(event)
         }

         20 -> {
            val factory = target as PriorityThreadFactory
            val task = argument as Runnable
            // Type 20 sets the priority and, if present, the thread policy on whichever thread
            // runs this. Both stay in effect after the task ends.
            android.os.Process.setThreadPriority(factory.priority)
            val policy = factory.threadPolicy
            if (policy != null) {
               StrictMode.setThreadPolicy(policy)
            }
            task.run()
         }

         21 -> {
            val callable = target as Callable<*>
            val future = (argument as FutureHolder).future as DelegatingFuture
            try {
               // Type 21 completes the future with the callable's result, or with its exception.
               // Errors are not caught and leave the future unset.
               future.set(callable.call())
            } catch (e: Exception) {
               future.setException(e)
            }
         }

         22 -> (target as InterstitialAd).show(argument as Activity)
         23 -> {
            val fetcher = target as RemoteFetcher
            val completion = argument as TaskCompletionSource<Any?>
            try {
               // Type 23 does the same for a task completion source: fetch's value becomes the
               // result, and an Exception becomes the failure.
               completion.setResult(fetcher.fetch())
            } catch (e: Exception) {
               completion.setException(e)
            }
         }

         24 -> (target as FlagStore).setFlag(argument as String, false)
         25 -> {
            val delivery = target as ListDelivery
            val items = argument as List<*>
            // Type 25 hands the items to the delivery's receiver, tagged with the delivery's key.
            delivery.receiver.deliver(delivery.key, items)
         }

         26 -> {
            val callbackSet = target as CaptureCallbackSet
            val result = argument as TotalCaptureResult
            val removed = HashSet<CaptureListener>()
            val listeners = callbackSet.listeners as HashSet<CaptureListener>
            // Type 26 calls each listener with the capture result, in the HashSet's unspecified
            // order.
            for (listener in listeners) {
               listener.onCaptureResult(result)
            }
            if (!removed.isEmpty()) {
               listeners.removeAll(removed)
            }
         }

         27 -> {
            val camera = target as Camera2Device
            val completer = argument as FutureCompleter
            // Type 27 creates the release future once and reuses it on later calls. In state 1 it
            // uses ImmediateFuture.EMPTY rather than a resolver-backed future.
            if (camera.releaseFuture == null) {
               if (camera.state != 1) {
                  camera.releaseFuture = AdEventLogger.getFuture(CameraFutureResolver(camera, 2))
               } else {
                  camera.releaseFuture = ImmediateFuture.EMPTY
               }
            }
            val releaseFuture = camera.releaseFuture
            var canFinish = false
            // The switch uses the state's ordinal from CameraStates, not the raw state value.
            // Ordinals outside the listed groups only log and leave the camera untouched.
            when (CameraStates.ordinalOf(camera.state)) {
               1, 5, 6, 7, 8 -> {
                  // canFinish becomes true when a scheduled reopen was cancelled. It also becomes
                  // true when none was cancelled but the monitor still holds a pending task not
                  // marked cancelled.
                  if (!camera.stateCallback.cancelScheduledReopen()) {
                     val pending = camera.reopenMonitor.pendingTask as ScheduledTask?
                     if (pending != null && !(pending.cancelled as AtomicBoolean).get()) {
                        canFinish = true
                     }
                  } else {
                     canFinish = true
                  }
                  // The reopen monitor is cancelled and the state moved to 2 in this group whether
                  // or not the close finishes here.
                  camera.reopenMonitor.cancel()
                  camera.transitionTo(2)
                  if (canFinish) {
                     // finishClose is only reached once checkState confirms there are no open
                     // sessions.
                     Checks.checkState(null, camera.openSessions.isEmpty())
                     camera.finishClose()
                  }
               }

               2, 3, 4 -> {
                  // For ordinals 2 to 4 no camera device may be held, so the close is finished
                  // right after the state change.
                  Checks.checkState(null, camera.cameraDevice == null)
                  camera.transitionTo(2)
                  Checks.checkState(null, camera.openSessions.isEmpty())
                  camera.finishClose()
               }

               9, 10 -> {
                  camera.transitionTo(2)
                  // For ordinals 9 and 10 the device is closed through closeCamera instead of
                  // being finished here.
                  camera.closeCamera()
               }

               else -> camera.debugLog(
                  "release() ignored due to being in state: " + CameraStates.nameOf(camera.state),
                  null
               )
            }
            // Whichever branch ran, the completer follows the shared release future, so repeated
            // release calls complete together.
            FutureChains.propagate(true, releaseFuture, completer, com.bumptech.glide.d_2.s())
         }

         28 -> {
            val surface = target as Surface
            val texture = argument as SurfaceTexture
            // The surface is released first, then its SurfaceTexture.
            surface.release()
            texture.release()
         }

         else -> {
            val source = target as CameraPresenceSource
            val completer = argument as FutureCompleter
            try {
               // Any other type refreshes the camera list. Each id becomes a CameraIdentifier, and
               // an empty id array still counts as success with an empty list.
               val ids = source.cameraManager.getCameraIdList()
               val cameras = ArrayList<CameraIdentifier>(ids.size)
               for (id in ids) {
                  cameras.add(CameraIdentifier.create(id))
               }
               Log.d(
                  "Camera2PresenceSrc",
                  "[FetchData] Refreshed camera list: " + cameras.joinToString()
               )
               // On success the source gets the list with a null error, and then the completer
               // gets the same list.
               source.updateCameras(cameras, null)
               completer.complete(cameras)
            } catch (e: CameraAccessFailure) {
               Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
               // On an access failure the source gets a null list with the converted error, and
               // the completer fails with that same error.
               val error = Checks.toUnavailableError(e)
               source.updateCameras(null, error)
               completer.fail(error)
            }
         }
      }
   }
}
