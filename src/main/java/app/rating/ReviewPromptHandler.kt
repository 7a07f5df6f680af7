/*
 * One class serves as several unrelated callbacks: a rating listener, Play review flow launcher,
 * chunk reader, camera-close result callback, crash-report continuation and timer handle. Each
 * constructor fills owner and target with different objects and sets kind: 8, 0, 6, 5, 9, and 7
 * through of(). Every method casts owner or target to the type it expects. A method called on an
 * instance built for another role fails on that cast, so callers must pair each constructor with
 * its matching methods.
 */
package app.rating

import android.app.Activity
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.camera.EventTracker
import app.camera.CameraControlMode
import app.camera.CameraSession
import app.camera.CameraStates
import app.continuation.SplashCallback
import app.crash.CrashController
import app.crashlog.CrashLogger
import app.files.FileCleaner
import app.files.FileStore
import app.futures.ResultCallback
import app.io.ByteData
import app.io.ByteDataOptions
import app.io.DataBuffer
import app.json.JsonStringWriter
import app.listeners.ReviewCompleteListener
import app.logging.AdEventLogger
import app.playcore.PlayLogger
import app.playcore.ServiceConnector
import app.playcore.ServiceTask
import app.ratedialog.OnRatingListener
import app.dialog.RatingDialog
import app.review.ReviewException
import app.review.ReviewFlowRequest
import app.review.ReviewRequest
import app.review.ReviewResultReceiver
import app.review.ReviewService
import app.storage.ChunkInputStream
import app.storage.ChunkReader
import app.timer.TimeoutHandle
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import java.io.File
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.z_2

class ReviewPromptHandler : SuccessContinuation<Boolean, Any?>, OnRatingListener, ChunkReader, ResultCallback<Void?> {
    @JvmField
    var target: Any? = null

    constructor() {
        kind = 8
    }
    constructor(kind: Int, owner: Any?, target: Any?) {
        this.kind = kind
        this.owner = owner
        this.target = target
    }

    constructor(fragment: LightingFragment){
        kind=0
        owner = fragment
    }
    /**
     * Every constructor sets this, but inside this class only toString() reads it.
     */
    @JvmField
    val kind:Int

    @JvmField
    var owner: Any? = null
    constructor(streamId: CameraCaptureSession, eventTrackerEventLogger: AdEventLogger) {
        kind = 6
        target = streamId
        owner= eventTrackerEventLogger
    }


    constructor(cameraControlMode: CameraControlMode) {
        kind = 5
        owner = cameraControlMode
        target = null
    }
    /**
     * Generic form used by of() with kind 7: the copied strings go into target and the byte
     * options into owner; optional is not stored.
     */
    constructor(data: Any?, optional: Boolean, owner: Any?, kind: Int) {
        this.kind = kind
        this.target = data
        this.owner = owner
    }

    /**
     * The main-looper Handler in owner is what launchReviewFlow() hands to the result receiver,
     * and target is the service that requestReviewFlow() reads.
     */
    constructor(reviewManager: ReviewService){
        kind=9
    owner = Handler(Looper.getMainLooper())
    target = reviewManager
    }

    /**
     * Requires target to be a SettingHatakiActivity. Stores the RATE flag, then asks the handler
     * from AdEventLogger for a review flow. ReviewCompleteListener receives the activity, the z_2
     * value, the handler and 11 when that request completes.
     */
    override fun onRatingSelected(rating: Int) {
        val bundle = Bundle().apply {
            putInt("rate_star", rating)
        }
        Log.d("EventTracking", "rate_submit: $bundle")
        val activity = (target as SettingHatakiActivity)
        val sharedPreferences =
            activity.getSharedPreferences("Rolling_Icon_SharePreference", Activity.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("RATE", true)
        // commit() writes synchronously, so the flag is stored before the review request below is
        // started.
        editor.commit()
        val reviewFlowResult = z_2()
        val reviewHandler = AdEventLogger.createReviewHandler(activity)
        val request = reviewHandler.requestReviewFlow()
        request.addOnCompleteListener(ReviewCompleteListener(activity, reviewFlowResult, reviewHandler, 11))



    }


    override fun onNotNow() {
        EventTracker.logRateNotNow()
        Log.d("EventTracking", "rate_not_now")
        // Requires owner to be the RatingDialog that showed the prompt.
        val dialog = (owner as RatingDialog)
        dialog.dismiss()
    }

    /**
     * Stores the same RATE flag as onRatingSelected(), but starts no review flow.
     */
    override fun onRatingSubmitted(rating: Int) {
        val bundle = Bundle().apply {
            putInt("rate_star", rating)
        }
        Log.d("EventTracking", "rate_submit: $bundle")
        val activity = (target as SettingHatakiActivity)
        val sharedPreferences=activity.getSharedPreferences("Rolling_Icon_SharePreference",Activity.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("RATE",true)
        editor.commit()
    }

    /**
     * With no connector, this returns an already-failed task carrying ReviewException(-1).
     * Otherwise it posts a ServiceTask to the connector's handler and returns a task that
     * completes when the shared TaskCompletionSource is set.
     */
    fun requestReviewFlow() : Task<Any?>{
        val reviewService = target as ReviewService
        val logger = ReviewService.logger
        logger.info("requestInAppReview (%s)", reviewService.packageName)
        val service: ServiceConnector? = reviewService.connector
        if (service == null) {
            // The error is written only when the PlayCore tag is loggable at ERROR level.
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e(
                    "PlayCore",
                    PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version")
                )
            }
            return Tasks.forException(ReviewException(-1))
        } else {
            val source = TaskCompletionSource<Any?>()
            val wrappedListener = ReviewFlowRequest(reviewService, source, source)
            val wrappedService = ServiceTask(service, wrappedListener.completionSource, source, wrappedListener)
            service.handler().post(wrappedService)
            return source.task
        }

    }

    fun launchReviewFlow(activity: Activity, review: ReviewRequest): Task<*> {
        // A no-op review still returns a Task, already completed with null, so callers chain on it
        // the same way.
        if (review.isNoOp()) {
            return Tasks.forResult(null)
        } else {
            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            intent.putExtra("confirmation_intent", review.confirmationIntent())
            intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
            val source = TaskCompletionSource<Any>()
            // The returned task completes only when the receiver is called back through the owner
            // Handler, not when startActivity() returns.
            intent.putExtra("result_receiver", ReviewResultReceiver((owner as Handler?), source))
            activity.startActivity(intent)
            return source.task
        }
    }

    /**
     * owner is a one-element IntArray holding the write offset shared across calls, and target is
     * the destination array. For example, offset 0 and length 4 fills bytes 0 to 3 and sets the
     * offset to 4, so a next call with length 6 writes bytes 4 to 9. The stream is closed in
     * finally even when the read throws.
     */
    override fun read(input: ChunkInputStream, length: Int) {
        val offset = owner as IntArray
        try {
            input.read(target as ByteArray, offset[0], length)
            offset[0] += length
        } finally {
            input.close()
        }
    }
companion object{
    /** Builds options from the JSON-quoted UTF-8 forms of [strings]. */
    @JvmStatic
    fun of(vararg strings: String): ReviewPromptHandler {
        try {
            val byteStrings = arrayOfNulls<ByteData>(strings.size)
            val buffer = DataBuffer()
            for (index in strings.indices) {
                val value = strings[index]
                // The table is indexed by character code for ASCII characters; a null entry means
                // the character is copied unchanged.
                val escapes = JsonStringWriter.ESCAPE_TABLE
                buffer.writeByte(34)
                val length = value.length
                var last = 0
                for (i in 0 until length) {
                    val ch = value[i]
                    val replacement: String?
                    if (ch < '\u0080') {
                        replacement = escapes[ch.code]
                        if (replacement == null) {
                            continue
                        }
                    } else if (ch == '\u2028') {
                        replacement = "\\u2028"
                    } else {
                        if (ch != '\u2029') {
                            continue
                        }
                        replacement = "\\u2029"
                    }
                    if (last < i) {
                        buffer.writeUtf8Range(last, i, value)
                    }
                    buffer.writeUtf8(replacement)
                    last = i + 1
                }
                if (last < length) {
                    buffer.writeUtf8Range(last, length, value)
                }
                buffer.writeByte(34)
                buffer.readByte()
                byteStrings[index] = buffer.readByteData(buffer.size)
            }
            // clone() gives the handler its own array, so later changes to the caller's array do
            // not reach it.
            val stringsCopy = strings.clone()
            @Suppress("UNCHECKED_CAST")
            return ReviewPromptHandler(stringsCopy, false, ByteDataOptions.of(*(byteStrings as Array<ByteData>)), 7)
        } catch (e: IOException) {
            // Callers never see an IOException here; it surfaces as an AssertionError.
            throw  AssertionError(e)
        }

    }
}
    /**
     * Does nothing when no handle is held. Sets the cancelled flag before cancelling the future,
     * and clears target so that a second call returns early.
     */
    fun cancelTimer() {
        val handle = (target as TimeoutHandle?) ?: return
        (handle.cancelled as AtomicBoolean).set(true)
        (handle.future as ScheduledFuture<*>).cancel(true)
        target = null
    }


 /**
  * owner is the CameraControlMode and target the session that finished. The session leaves the
  * pending set first, and the state ordinal then decides what follows. Ordinals 1 and 5 go
  * straight to the close check. Ordinal 6, and 7 with a nonzero errorCode, log the reopen message
  * first. Every other case returns. For example, state 7 with errorCode 0 returns, while errorCode
  * 3 goes on to the close check.
  */
 override fun onSuccess(result: Void?) {
     (owner as CameraControlMode).pendingSessions.remove(target as CameraSession)
     val state = CameraStates.ordinal((owner as CameraControlMode).state)
     if (state != 1 && state != 5) {
         if (state != 6 && (state != 7 || (owner as CameraControlMode).errorCode == 0)) {
             return
         }
         (owner as CameraControlMode).debugLog(
             "Camera reopen required. Checking if the current camera can be closed safely.",
             null)
     }
    // The camera is closed only when no other session is still pending.
    if ((owner as CameraControlMode).pendingSessions.isEmpty()) {
        if ((owner as CameraControlMode).cameraDevice != null) {
            (owner as CameraControlMode).debugLog("closing camera", null)
            (owner as CameraControlMode).cameraDevice!!.close()
            (owner as CameraControlMode).cameraDevice = null

        }
    }
}

    override fun onFailure(e: Throwable) {

    }
     /**
      * owner must be a CrashController and target a Task. False deletes the crash files matching
      * the filter and everything in the reports, priority and native directories, then completes
      * reportsHandled and returns a null result. True completes the granted task and chains target
      * on the background executor through SplashCallback(this, 21).
      */
     override fun then(value: Boolean): Task<Any?>  {
        val b1 = value as Boolean
         val m = owner as CrashController
        if (!b1) {
            CrashLogger.instance.log("Deleting cached crash reports...")
            @Suppress("UNCHECKED_CAST")
            val cachedFiles = FileStore.safeList(m.fileStore.filesDir.listFiles(CrashController.crashFileFilter)) as List<File>
            for (file in cachedFiles) {
                file.delete()
            }
            val store = m.reportSession.persistence.fileStore
            FileCleaner.deleteAll(FileStore.safeList(store.reportsDir.listFiles()))
            FileCleaner.deleteAll(FileStore.safeList(store.priorityDir.listFiles()))
            FileCleaner.deleteAll(FileStore.safeList(store.nativeDir.listFiles()))
            // trySetResult() does not throw if the task was already completed.
            m.reportsHandled.trySetResult(null)
            return Tasks.forResult(null)
        }
        CrashLogger.instance.logWithCause("Sending cached crash reports...", null)
        val booleanValue = b1
        val dataCollection = m.dataCollection
        if (!booleanValue) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        dataCollection.grantedTask.trySetResult(null)
        @Suppress("UNCHECKED_CAST")
        return (target as Task<Any?>).onSuccessTask(m.backgroundExecutors.executor, SplashCallback(this, 21)) as Task<Any?>

    }

    /**
     * Only kind 0 has a custom form: it lists the first nine entries of target's values, which
     * must have at least nine, followed by target. With a null target the result is "[ ] null";
     * every other kind uses the default Object text.
     */
    override fun toString() =
        when (kind) {
   0-> {
        var str = "[ "
        if (target!=null){
       for (i in 0..8) {
           str+="${(target as SaveCoroutine).values[i]} "
       }
   }
       "$str] $target"
    }
            else->super.toString()
        }

}
