/*
 * Runs one of many small jobs chosen by an integer kind: each constructor stores a target object
 * and a kind, and run() casts the target to the type that kind expects and acts on it once. Kinds
 * 0 to 25 each have their own branch, and any other value goes to a config-sync branch. Some
 * branches post this same instance again (handler.postDelayed, postOnAnimation, backend.execute),
 * so one object can run many times. Kind 13 goes through drainQueue(), which shares a
 * SequentialState's state field and queue lock with whatever submits to that queue.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioManager
import android.opengl.GLES20
import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.FastScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.AdEventLogger
import app.ads.AdEventTracker
import app.ads.ViewFinder
import app.audio.VolumeLevelReader
import app.audio.VolumeLevelUpdate
import app.bitmap.BitmapScaler
import app.bitmap.PendingAction
import app.bitmap.SequentialState
import app.camera.task.AdEventNames
import app.cleanup.EventQueueWorker
import app.cleanup.QueuedEvent
import app.concurrent.TaskLogger
import app.concurrent.TaskRunner
import app.config.ConfigFetchers
import app.config.RealtimeConfigConnector
import app.controller.Controller
import app.controller.ControllerHolder
import app.core.ViewUtils
import app.delegate.DelayedRemover
import app.events.ControllerSubscription
import app.events.EventDispatcher
import app.events.Subscription
import app.filter.ToneCurveFilter
import app.future.PendingFuture
import app.holder.ResourceHolder
import app.home.ConfigContinuation
import app.preview.PreviewRenderer
import app.sheet.SheetSettler
import app.ui.DragHelper
import app.ui.EdgeScroller
import app.ui.ScrollHost
import app.ui.ToggleView
import app.web.WebViewHolder
import camera.core.internal.TaggedCallback
import com.bumptech.glide.RequestManager
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import ads.nativead.NativeAdController
import java.lang.ref.Reference
import java.nio.ByteBuffer
import java.util.Date
import java.util.concurrent.ScheduledExecutorService
import java.util.logging.Level
import ui.binding.ActivityPhotoDetailBinding

class DispatchRunnable : Runnable {
    /**
     * Picks the branch in run(); a target whose type does not match the kind fails with
     * ClassCastException only when run() executes.
     */
    val kind: Int
    /**
     * Kept as Any and cast again on every run, so the same target can serve whichever kind was
     * given.
     */
    val target: Any

    /**
     * Builds a kind-16 runnable; the WebView is read from the holder now, so later changes to
     * holder.webView are not seen.
     */
    constructor(holder: WebViewHolder) {
        this.kind = 16
        this.target = holder.webView
    }

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Runs a SequentialState's queued tasks one at a time until the queue is empty. The first pass
     * claims the queue by setting state to 4 and bumping runCount; if state is already 4, another
     * drain owns the queue and this call returns at once. When the queue is found empty, state
     * goes back to 1 so a later drain can claim it again.
     */
    fun drainQueue() {
        var runOpportunistically = false
        var interruptedDuringTask = false
        val currentState: SequentialState = target as SequentialState
        try {
            while (true) {
                // The state check, the claim and the poll share one critical section, so they
                // cannot interleave with other code holding this lock.
                val task = synchronized(currentState.queue) {
                    if (!runOpportunistically) {
                        if (currentState.state == 4) {
                            return
                        }
                        currentState.runCount++
                        currentState.state = 4
                        // Set after the first claim so later loops skip the state check, since
                        // this call already owns the queue.
                        runOpportunistically = true
                    }
                    val nextTask = currentState.queue.poll()
                    if (nextTask == null) {
                        // Resetting to 1 inside the lock is what lets a new drain start; returning
                        // here still runs the finally block.
                        currentState.state = 1
                        return
                    }
                    nextTask
                }
                // We pulled a task off the queue, run it outside the lock and continue the drain
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    task.run()
                } catch (e: RuntimeException) {
                    ViewUtils.log("SequentialExecutor", "Exception while executing runnable $task", e)
                }
            }
        } finally {
            // Restores the interrupt status that was cleared before the tasks, so code further up
            // the stack still sees it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt()
            }
        }
    }


    override fun run() {
        when (this.kind) {
            // Kind 13: if drainQueue() exits through an Error, state is set back to 1 under the
            // lock before rethrowing, so the queue is not left marked as running with no drain
            // active.
            13 -> {
                try {
                    drainQueue()
                } catch (e: Error) {
                    val currentState: SequentialState = target as SequentialState
                    synchronized(currentState.queue) {
                        currentState.state = 1
                    }
                    throw e
                }
            }
            // Kind 0: copies the video's current position into the time label and seek bar, then
            // posts itself again on the activity handler every 500 ms, so it keeps ticking until
            // it is removed from that handler.
            0 -> {
                val activity : PhotoDetailHatakiActivity = target as PhotoDetailHatakiActivity
                val currentPos : Int = (activity.getBinding() as ActivityPhotoDetailBinding).videoView.currentPosition
                (activity.getBinding() as ActivityPhotoDetailBinding).timeText.setText(PhotoDetailHatakiActivity.formatTime(currentPos))
                (activity.getBinding() as ActivityPhotoDetailBinding).seekBar.setProgress(currentPos)
                activity.handler.postDelayed(this, 500L)
            }
            // Kind 1: the result of getDefaultUserAgent is discarded.
            1 -> {
                val ctx : Context = target as Context
                // Failures while loading the default user agent are ignored
                try { WebSettings.getDefaultUserAgent(ctx) } catch (_: Throwable) {}
            }
            // Kind 2: keeps taking tasks until nextTask(), called under the runner's lock, returns
            // null. Timing is taken only when FINE logging is on; otherwise startCpuDurationNs
            // stays -1 and is never read.
            2 -> {
                val runner: TaskRunner = target as TaskRunner
                while (true) {
                    val task = synchronized(runner) {
                        runner.nextTask()
                    } ?: return
                    // A task without a queue throws NullPointerException here.
                    val taskQueue = task.queue!!
                    val loggingEnabled = TaskRunner.logger.isLoggable(Level.FINE)
                    var startCpuDurationNs: Long = -1L
                    if (loggingEnabled) {
                        startCpuDurationNs = System.nanoTime()
                        TaskLogger.log(task, taskQueue, "starting")
                    }
                    try {
                        TaskRunner.runTask(runner, task)
                    } catch (e: Throwable) {
                        // The rethrow sits inside try so that the failure log in finally is
                        // written before the exception leaves the loop.
                        try {
                            // If the task is crashing, start another thread to run other queues.
                            runner.backend.execute(this)
                            throw e
                        } finally {
                            if (loggingEnabled) {
                                TaskLogger.log(task, taskQueue, "failed a run in ${TaskLogger.formatDuration(System.nanoTime() - startCpuDurationNs)}")
                            }
                        }
                    }
                    // Reached only when the task returned normally; a failed run logs in the
                    // finally block above instead.
                    if (loggingEnabled) {
                        TaskLogger.log(task, taskQueue, "finished run in ${TaskLogger.formatDuration(System.nanoTime() - startCpuDurationNs)}")
                    }
                }
            }
            // Kind 3: swaps the pending value for NOT_SET under mDataLock, then delivers it with
            // setValue outside the lock; only the value stored at the moment of the swap is
            // delivered.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val liveDataObject : LiveData<Any?> = target as LiveData<Any?>
                val newValue = synchronized(liveDataObject.mDataLock) {
                    val pending = liveDataObject.mPendingData
                    liveDataObject.mPendingData = LiveData.NOT_SET
                    pending
                }
                liveDataObject.setValue(newValue)
            }
            // Kind 4: starts a 500 ms fade toward 0. State 1 cancels its running animator first,
            // state 2 goes on as it is, and any other state returns unchanged; after that the
            // state is 3.
            4 -> {
                val fadeOutHelper : FastScroller = this.target as FastScroller
                val fadeOutAnim : ValueAnimator = fadeOutHelper.mShowHideAnimator
                when (fadeOutHelper.mAnimationState) {
                    1 -> fadeOutAnim.cancel()
                    2 -> {}
                    else -> return
                }
                fadeOutHelper.mAnimationState = 3
                // Starting from animatedValue avoids a jump: an animation stopped at 0.6 fades
                // from 0.6 to 0.
                fadeOutAnim.setFloatValues(fadeOutAnim.animatedValue as Float, 0.0f)
                fadeOutAnim.setDuration(500)
                fadeOutAnim.start()
            }
            // Kind 5: does nothing until the first layout is complete and no layout is already
            // requested. Then a detached view requests layout, a suppressed one records a deferred
            // layout, and otherwise pending update operations are consumed.
            5 -> {
                val recyclerView : RecyclerView = this.target as RecyclerView
                if (!(recyclerView.mFirstLayoutComplete) || recyclerView.isLayoutRequested()) return
                if (!recyclerView.mIsAttached) {
                    recyclerView.requestLayout()
                } else if (recyclerView.mLayoutSuppressed) {
                    recyclerView.mLayoutWasDefered = true
                } else {
                    recyclerView.consumePendingUpdateOperations()
                }
            }
            6 -> {
                val staggeredLayoutManager : StaggeredGridLayoutManager = this.target as StaggeredGridLayoutManager
                staggeredLayoutManager.checkForGaps()
            }
            // Kind 7: deletes the renderer's texture and marks it with -1; these are GL calls, so
            // this has to run on the thread that owns the GL context.
            7 -> {
                val previewRenderer : PreviewRenderer = this.target as PreviewRenderer
                val texId: Int = previewRenderer.textureId
                GLES20.glDeleteTextures(1, intArrayOf(texId), 0)
                previewRenderer.textureId = -1
            }
            // Kind 8: registers the request manager as a listener on its own lifecycle.
            8 -> {
                val requestManager : RequestManager = this.target as RequestManager
                requestManager.lifecycle.addListener(requestManager)
            }
            // Kind 9: handles queued events in an endless loop that ends only on
            // InterruptedException, after the interrupt flag is restored; any other exception
            // propagates and ends this run.
            9 -> {
                val eventQueueWorker : EventQueueWorker = this.target as EventQueueWorker
                while (true) {
                    try {
                        val event : QueuedEvent = eventQueueWorker.queue.remove() as QueuedEvent
                        eventQueueWorker.handle(event)
                    } catch (ex : InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            // Kind 10: builds a 256x1 RGBA lookup texture on texture unit 3 from the tone curves.
            // Each channel at index i is i plus that channel's curve plus the master curve,
            // clamped to 0..255; for example i = 100, red 20, master -30 gives 90. Alpha is always
            // 255, written as byte -1.
            10 -> {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                val filter : ToneCurveFilter = this.target as ToneCurveFilter
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filter.textureIds[0])
                // Each curve needs at least 256 entries; with fewer, the texture stays bound but
                // gets no new data.
                if (filter.redCurve.size < 256 || filter.greenCurve.size < 256 || filter.blueCurve.size < 256 || filter.masterCurve.size < 256) return
                val pixels : ByteArray = ByteArray(256 * 4)
                for (i in 0..255) {
                    val offset : Int = i * 4
                    // Red channel
                    pixels[offset] = (Math.min(Math.max(filter.masterCurve[i] + (filter.redCurve[i] + i.toFloat()), 0.0f), 255.0f).toInt() and 255).toByte()
                    // Green channel
                    pixels[offset + 1] = (Math.min(Math.max(filter.masterCurve[i] + (filter.greenCurve[i] + i.toFloat()), 0.0f), 255.0f).toInt() and 255).toByte()
                    // Blue channel
                    pixels[offset + 2] = (Math.min(Math.max(filter.masterCurve[i] + (filter.blueCurve[i] + i.toFloat()), 0.0f), 255.0f).toInt() and 255).toByte()
                    // Alpha
                    pixels[offset + 3] = -1
                }
                // Uploads one row of 256 texels; ByteBuffer.wrap shares the array rather than
                // copying it.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(pixels))
            }
            // Kind 11: turns the music stream volume into a level from 0 to 1, so 7 of 15 gives
            // about 0.467. A max or current volume of 0 gives 0, and the level is capped at 1.
            11 -> {
                val volumeLevelReader : VolumeLevelReader = this.target as VolumeLevelReader
                val audioManager : AudioManager = volumeLevelReader.audioManager
                val currentVolume : Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume : Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                var normalized : Float = 0.0f
                if (maxVolume > 0 && currentVolume > 0) {
                    normalized = currentVolume.toFloat() / maxVolume
                    if (normalized > 1.0f) {
                        normalized = 1.0f
                    }
                }
                // updatePending is cleared after the level is computed; the handler gets an update
                // only when getAndSet shows the level changed, so repeated equal readings post
                // nothing.
                volumeLevelReader.updatePending.set(false)
                val previous: Float = volumeLevelReader.lastLevel.getAndSet(normalized)
                if (previous != normalized) {
                    val handler : Handler = volumeLevelReader.handler
                    handler.post(VolumeLevelUpdate(this, normalized))
                }
            }
            // Kind 12: empties the pending action's slot atomically. Callbacks are removed from
            // the handler only when the slot held a runnable, so a second call finds null and does
            // nothing.
            12 -> {
                val delayedRemover : DelayedRemover = this.target as DelayedRemover
                val pending : PendingAction = delayedRemover.pendingRunnable as PendingAction
                val existing: java.lang.Runnable? = pending.slot.getAndSet(null)
                if (existing != null) {
                    val removerHandler : Handler = delayedRemover.handler as Handler
                    val previousRunnable : PendingAction = delayedRemover.pendingRunnable as PendingAction
                    removerHandler.removeCallbacks(previousRunnable)
                }
            }
            // Kind 14: cancels the future with interruption allowed.
            14 -> {
                val future : PendingFuture = this.target as PendingFuture
                future.cancel(true)
            }
            // Kind 15: drops the holder's references to its resource and callback.
            15 -> {
                val targetHolder: ResourceHolder = this.target as ResourceHolder
                targetHolder.resource = null
                targetHolder.callback = null
            }
            // Kind 16: destroys the WebView; it must not be used after this.
            16 -> {
                val webView : WebView = this.target as WebView
                webView.destroy()
            }
            // Kind 17: adds a new ControllerSubscription for the controller to the controller's
            // own dispatcher, and flushes right away only when the dispatcher has nothing
            // scheduled.
            17 -> {
                val controllerHolder : ControllerHolder = this.target as ControllerHolder
                val controller: Controller = controllerHolder.controller
                val savedDispatcher: EventDispatcher = controller.dispatcher
                var subscription: Subscription = ControllerSubscription(controller)
                subscription.dispatcher = savedDispatcher
                savedDispatcher.subscriptions.add(subscription)
                if (savedDispatcher.scheduled == null) {
                    savedDispatcher.flush()
                }
            }
            // Kind 18: clears the thumb drawable, then refreshes drawable state so the change
            // takes effect.
            18 -> {
                val toggleView : ToggleView = this.target as ToggleView
                toggleView.thumbDrawable = null
                toggleView.drawableStateChanged()
            }
            // Kind 19: shows the toolbar's overflow menu only when both the menu view and its
            // presenter exist; otherwise nothing happens.
            19 -> {
                val toolBar : Toolbar = this.target as Toolbar
                val expander: ActionMenuView? = toolBar.mMenuView
                if (expander != null) {
                    val expanded: ActionMenuPresenter? = expander.mPresenter
                    expanded?.showOverflowMenu()
                }
            }
            // Kind 20: resets the scroll state to 0 before populate().
            20 -> {
                val scrollHost : ScrollHost = this.target as ScrollHost
                scrollHost.setScrollState(0)
                scrollHost.populate()
            }
            // Kind 21: one frame of edge auto-scroll that posts itself again with postOnAnimation
            // while active. The first frame after needsStart resets the scroller's timing, with
            // ramp 0.5 and no stop time.
            21 -> {
                val edgeHelper : EdgeScroller = this.target as EdgeScroller
                val scrollView : View = edgeHelper.view
                val scroller : EdgeScroller.EdgeRecoverSmoothScroller = edgeHelper.scroller
                if (edgeHelper.isActive) {
                    if (edgeHelper.needsStart) {
                        edgeHelper.needsStart = false
                        val now : Long = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = now
                        scroller.stopAt = -1L
                        scroller.lastFrameTime = now
                        scroller.ramp = 0.5f
                    }
                    // && binds tighter than ||, so this stops either when a stop time is set and
                    // its timeout has passed, or whenever canScroll() is false.
                    if (scroller.stopAt > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopAt + scroller.timeout || !edgeHelper.canScroll()) {
                        edgeHelper.isActive = false
                    } else {
                        // A synthetic ACTION_CANCEL is sent once, so the view drops its own touch
                        // gesture before the auto-scroll moves it.
                        if (edgeHelper.needsCancelEvent) {
                            edgeHelper.needsCancelEvent = false
                            val cancelTime : Long = SystemClock.uptimeMillis()
                            val cancelEvent : MotionEvent = MotionEvent.obtain(cancelTime, cancelTime, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                            scrollView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // A lastFrameTime of zero means no start has run, and the delta below
                        // would be meaningless.
                        if (scroller.lastFrameTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val frameTime : Long = AnimationUtils.currentAnimationTimeMillis()
                        val progress : Float = scroller.computeProgress(frameTime)
                        val dt : Long = frameTime - scroller.lastFrameTime
                        scroller.lastFrameTime = frameTime
                        // The curve is 4p(1-p): 0 at p = 0 and p = 1, with a peak of 1 at p = 0.5.
                        // With dt 16 ms, p 0.25 and scaleFactor 2, the curve is 0.75 and the delta
                        // is 24.
                        val curve : Float = -4.0f * progress * progress + 4.0f * progress
                        val delta : Int = (dt * curve * scroller.scaleFactor).toInt()
                        edgeHelper.scrollBy(delta)
                        // Posting again only in this branch means the loop ends on the frame where
                        // it becomes inactive.
                        scrollView.postOnAnimation(this)
                    }
                }
            }
            // Kind 22: auto-reload check for a native ad. With no live context, or a destroyed
            // one, it logs a stop event with the reason and removes this runnable from the
            // handler; a context that is not a LifecycleOwner ends without logging.
            22 -> {
                val adController : NativeAdController = this.target as NativeAdController
                val handler : Handler = adController.mainHandler
                val prefix: String = adController.analyticsPrefix
                val trackerObj: AdEventTracker? = adController.adEventTracker
                var ctx: Context? = null
                val contextRef: Reference<Context>? = adController.contextRef
                if (contextRef != null) {
                    ctx = contextRef.get()
                }
                if (ctx == null) {
                    trackerObj?.logEvent(null, AdEventNames.withSuffix(prefix, "_stop_auto_reload"), BitmapScaler.toBundle(Pair("reason", "no context")))
                    handler.removeCallbacks(this)
                    return
                }
                if (ViewFinder.isContextDestroyed(ctx)) {
                    trackerObj?.logEvent(null, AdEventNames.withSuffix(prefix, "_stop_auto_reload"), BitmapScaler.toBundle(Pair("reason", "context was destroy")))
                    handler.removeCallbacks(this)
                    return
                }
                val lifecycleOwner: LifecycleOwner = ctx as? LifecycleOwner ?: return
                // RESUMED is the last lifecycle state, so this holds only while resumed; a started
                // but paused screen logs a stop reason instead of loading. Neither outcome posts
                // this runnable again.
                if (lifecycleOwner.lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0) {
                    // pending is set before requestLoad is called with true as its second
                    // argument.
                    adController.pending = true
                    trackerObj?.let { x -> AdEventLogger.log(x, null, prefix + "_start_auto_reload") }
                    adController.requestLoad(ctx, true)
                } else if (trackerObj != null) {
                    val stopEvent = AdEventNames.withSuffix(prefix, "_stop_auto_reload")
                    val stateDesc = "state is " + lifecycleOwner.lifecycle.currentState
                    trackerObj.logEvent(null, stopEvent, BitmapScaler.toBundle(Pair("reason", stateDesc)))
                }
            }
            // Kind 23: clears settler.pending. It then calls settle(targetState) while the drag
            // helper is dragging, or sets targetState directly when the sheet's state is 2.
            23 -> {
                val settler : SheetSettler = this.target as SheetSettler
                settler.pending = false
                val sheet : BottomSheetBehavior<*> = settler.sheet as BottomSheetBehavior<*>
                val dragHelper : DragHelper? = sheet.viewDragHelper
                if (dragHelper != null && dragHelper.isDragging()) {
                    settler.settle(settler.targetState)
                } else if (sheet.state == 2) {
                    sheet.setStateInternal(settler.targetState)
                }
            }
            // Kind 24: clicks the end icon, then jumps its drawables to their final state so no
            // transition shows.
            24 -> {
                val layout : TextInputLayout = this.target as TextInputLayout
                val endIconView: View = layout.endLayout.endIconView
                endIconView.performClick()
                endIconView.jumpDrawablesToCurrentState()
            }
            // Kind 25: sets the drag helper's state to 0.
            25 -> {
                val dragHelper : DragHelper = this.target as DragHelper
                dragHelper.setState(0)
            }
            else -> {
                // Any other kind: realtime config sync. Nothing happens unless canConnect() is
                // true. While the stored backoff has not expired, it defers through
                // retryWhenBackoffEnds(); otherwise it waits for both the fetch and activate tasks
                // and chains continuations on the scheduler.
                val syncWorker : RealtimeConfigConnector = this.target as RealtimeConfigConnector
                val scheduler: ScheduledExecutorService = syncWorker.scheduler
                if (syncWorker.canConnect()) {
                    val cfg = syncWorker.storage.backoffMetadata()
                    val now = Date(syncWorker.clock.currentTimeMillis())
                    // Date.before is strict, so the moment when now equals expiresAt counts as
                    // expired and a fetch starts.
                    if (now.before(cfg.expiresAt)) {
                        syncWorker.retryWhenBackoffEnds()
                    } else {
                        val fetchers = syncWorker.fetchers as ConfigFetchers
                        val fetchTask = fetchers.fetchTask()
                        val activateTask = fetchers.activateTask()
                        // whenAllComplete succeeds even when an input task fails, so the
                        // continuation runs after both tasks finish either way and receives both
                        // of them.
                        val combined = Tasks.whenAllComplete(fetchTask, activateTask)
                            .continueWithTask(scheduler, ConfigContinuation(syncWorker, fetchTask, activateTask, 14))
                        // This waits on the combined task, so the tagged callback runs after the
                        // continuation finishes, whether it succeeded or failed.
                        Tasks.whenAllComplete(combined).continueWith(scheduler, TaggedCallback(17, syncWorker, combined))
                    }
                }
            }
        }

    }
}
