/*
 * Routes callbacks from Play services tasks, the consent SDK, native ad loading, activity results,
 * accessibility changes and futures into one object. The constructor's kind code picks the branch
 * each interface method runs, and target is cast to the type that branch expects, so a mismatched
 * pair fails with ClassCastException only when the callback fires. Methods with no kind switch
 * ignore kind entirely. The same class also uploads a log batch as gzip-compressed JSON over
 * HttpURLConnection and turns network and HTTP outcomes into an UploadResponse holding a status
 * code, an optional redirect URL and a wait time.
 */
package app.callbacks

import accessibilitycompat.TouchExplorationListener
import actions.ActivityAction
import activityresult.ActivityResult
import activityresult.ResultCallback
import ads.nativead.NativeAdController
import adstate.AdRegistry
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import ui.setting.SettingClickHandler
import calls.TaskCallable
import camerastate.CameraAvailabilityMonitor
import camerastate.RequestCompletionTracker
import cct.UploadBackend
import cct.UploadResponse
import cctmodel.LogBatchRequest
import cctmodel.LogBatchResponse
import charsets.CharsetConstants
import com.applovin.impl.mediation.ads.e_2
import com.applovin.impl.sdk.t_2
import com.bumptech.glide.d_2
import com.raldalio.zoomcamera.camerahd.MyApplication
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import coroutineblocks.ActivityCoroutineBlock
import encoding.EncodingFailureException
import extensions.ActivityExtensions
import fetch.FetchResponse
import futures.FutureCompleter
import futures.FutureResolver
import httptransport.HttpRequest
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonValueWriter
import kotlinx.coroutines.launch
import launcher.ResultLauncherHost
import messaging.CompletionHolder
import messaging.IntentTaskTracker
import runnables.DispatchRunnable
import sessions.SessionEvent
import sessions.SessionEventCodec
import textfield.TextAccessoryHolder
import transforms.ValueTransformer

/**
 * Implements several callback interfaces at once; [kind] selects the behaviour
 * a callback runs, and [target] is the object that behaviour acts on.
 */
class CallbackRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ResultCallback,
    NativeAd.OnNativeAdLoadedListener,
    SuccessContinuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    OnCompleteListener<Any?>,
    FutureResolver,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ValueTransformer,
    Continuation<Any?, Any?>,
    TouchExplorationListener {
    override fun onResult(result: Any?) {
        when (kind) {
            // Logs the result code, and only on RESULT_OK with a current activity does it act.
            // Setting the interstitial's pending action and launching the coroutine are
            // independent steps: a missing interstitial controller still lets the coroutine start,
            // and a non-LifecycleOwner activity still gets the pending action.
            KIND_WELCOME_BACK_RESULT -> {
                val app = target as MyApplication
                val activityResult = result as ActivityResult
                val logTag = app.logTag
                val resultCode = activityResult.resultCode
                e_2.r(resultCode, "HatakiWelcomeBackActivity result received: ", logTag)
                if (resultCode == Activity.RESULT_OK) {
                    val activity = app.currentActivity
                    if (activity != null) {
                        val interstitial = AdRegistry.interstitialController
                        if (interstitial != null) {
                            interstitial.pendingAction = ActivityAction(activity, 11)
                        }
                        val owner = activity as? LifecycleOwner
                        if (owner != null) {
                            ActivityExtensions.lifecycleScopeOf(owner)
                                .launch(block = ActivityCoroutineBlock(activity, null, 3))
                        }
                    }
                }
            }
            // A stored resultCallback takes priority over host.onResultOk, so only one of them
            // runs; any result code other than RESULT_OK does nothing.
            KIND_LAUNCHER_RESULT -> {
                val host = target as ResultLauncherHost
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val callback = host.resultCallback
                    if (callback != null) {
                        callback.invoke()
                    } else {
                        host.onResultOk()
                    }
                }
            }
            KIND_SETTING_PERMISSION -> {
                val activity = target as SettingHatakiActivity
                val permissions = result as Map<String, Boolean>
                // all() is true for an empty map, so an empty permission result also opens the
                // camera screen; a single false value, such as {CAMERA=true, AUDIO=false}, goes to
                // the denied path instead.
                if (permissions.values.all { it }) {
                    activity.startActivity(
                        Intent(activity, CameraHatakiActivity::class.java)
                    )
                } else {
                    ActivityExtensions.onPermissionsDenied(activity)
                }
            }
            else -> {
                // Every kind not matched above lands here, so an unlisted kind with a non-favorite
                // target throws on this cast.
                val activity = target as FavoriteHatakiActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Passes the activity's current mediaType back to the view model's
                    // selectMediaType, only after RESULT_OK.
                    activity.viewModel.selectMediaType(activity.mediaType)
                }
            }
        }
    }

    /**
     * Runs for every kind, forwarding each success value unchanged to the target handler.
     */
    override fun onSuccess(result: Any?) {
        (target as SettingClickHandler).invoke(result)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val watermark = target as TextAccessoryHolder
        val countView = watermark.textView ?: return
        // Only acts when a text view exists and its inputType is 0; otherwise the accessory's
        // accessibility setting is left as it was. Enabled touch exploration hides the accessory
        // from accessibility services, and disabled exposes it.
        if (countView.inputType == 0) {
            watermark.accessoryView.importantForAccessibility =
                if (enabled) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
        }
    }

    /**
     * The task's outcome is never inspected, so success, failure and cancellation all run the same
     * branch.
     */
    override fun onComplete(completedTask: Task<Any?>) {
        when (kind) {
            KIND_INTENT_COMPLETE ->
                IntentTaskTracker.onIntentTaskComplete(target as Intent)
            // trySetResult returns false instead of throwing when the source is already complete,
            // so a repeated completion is harmless.
            KIND_COMPLETION_SOURCE ->
                (target as CompletionHolder).completionSource.trySetResult(null)
            else -> {
                val future = target as ScheduledFuture<*>
                // Passing false lets an already running scheduled task finish and only stops one
                // that has not started.
                future.cancel(false)
            }
        }
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val consentCallback = target as t_2
        // Passes the form error unchanged to the target's b method.
        consentCallback.b(formError)
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val controller = target as NativeAdController
        // The previously held ad is destroyed before being replaced, so the controller keeps at
        // most one live native ad.
        controller.loadedAd?.destroy()
        controller.loadedAd = nativeAd
    }

    /**
     * Ignores the incoming result and continues the chain with an already completed task holding
     * the target FetchResponse.
     */
    override fun then(result: Any?): Task<Any?> {
        val response = target as FetchResponse
        return Tasks.forResult<Any?>(response)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            KIND_REGISTRATION_RESPONSE -> {
                // getResult rethrows an IOException from a failed task directly, while other
                // failures surface wrapped by the Tasks API. Keys are checked in order:
                // registration_id, then unregistered, then error. For example, {error="RST"}
                // throws INSTANCE_ID_RESET, {error="X"} throws X, and a bundle with none of the
                // keys is logged with a stack trace and throws SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle != null) {
                    val registrationId = bundle.getString("registration_id")
                    if (registrationId == null) {
                        val unregistered = bundle.getString("unregistered")
                        if (unregistered != null) {
                            return unregistered
                        }
                        val error = bundle.getString("error")
                        if (error == "RST") {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    } else {
                        return registrationId
                    }
                } else {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
            KIND_LATCH_COUNT_DOWN -> {
                (target as CountDownLatch).countDown()
                return null
            }
            KIND_CALLABLE_TASK ->
                return (target as TaskCallable).call() as Task<*>
            else -> {
                (target as Runnable).run()
                return Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * The returned string is only a descriptive label for the future. The real work is handing the
     * completer to the target so that it can resolve the future later.
     */
    override fun attachCompleter(completer: FutureCompleter): Any =
        when (kind) {
            KIND_FETCH_CAMERA_AVAILABILITY -> {
                val monitor = target as CameraAvailabilityMonitor
                // The fetch runs on the monitor's own executor; the DispatchRunnable receives both
                // the monitor and the completer, so completion happens off the calling thread.
                monitor.executor.execute(DispatchRunnable(29, monitor, completer))
                "FetchData for CameraAvailability"
            }
            else -> {
                val listener = target as RequestCompletionTracker
                // Stores the completer on the tracker; the future stays pending until the tracker
                // resolves it.
                listener.completer = completer
                "RequestCompleteListener[$listener]"
            }
        }

    @Throws(IOException::class)
    fun sendRequest(httpRequest: HttpRequest): UploadResponse {
        val runtime = target as UploadBackend
        val url = httpRequest.url as URL
        val tag = "TRuntime.".plus("CctTransportBackend")
        // Level 4 is Log.INFO, so the URL is logged only when INFO logging is enabled for this
        // tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            // Connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
            connectTimeout = 30000
            readTimeout = runtime.readTimeout
            doOutput = true
            // Redirects are not followed automatically, so a 3xx status and its Location header
            // reach the code below and are handed back to the caller.
            instanceFollowRedirects = false
            requestMethod = "POST"
            setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
            setRequestProperty("Content-Encoding", "gzip")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept-Encoding", "gzip")
        }

        (httpRequest.apiKey as String?)?.let { apiKey ->
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // Writes the request body as gzip-compressed JSON into the connection.
        try {
            // Opening the output stream is where the connection is actually made, so connection
            // failures surface inside this block. Both streams are closed by use, which also
            // writes the gzip trailer.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { output ->
                    val encoder = runtime.dataEncoder
                    val requestBody = httpRequest.requestBody as LogBatchRequest
                    val writer = BufferedWriter(OutputStreamWriter(output))
                    val config = encoder.config as JsonEncoderConfig
                    val valueWriter = JsonValueWriter(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues,
                    )
                    valueWriter.writeValue(requestBody)
                    // finish and then flush push all buffered JSON into the gzip stream before use
                    // closes it; skipping them would upload a truncated body.
                    valueWriter.finish()
                    valueWriter.jsonWriter.flush()
                }
            }
        } catch (error: ConnectException) {
            // Unreachable or unresolvable hosts map to 500. ConnectException must be caught before
            // IOException, its superclass, or it would be reported as 400.
            d_2.w("CctTransportBackend", "Couldn't open connection, returning with 500", error)
            return UploadResponse(500, null, 0L)
        } catch (error: UnknownHostException) {
            d_2.w("CctTransportBackend", "Couldn't open connection, returning with 500", error)
            return UploadResponse(500, null, 0L)
        } catch (error: EncodingFailureException) {
            // Encoding failures, and any other IOException while writing, map to 400, and no
            // response is read.
            d_2.w("CctTransportBackend", "Couldn't encode request, returning with 400", error)
            return UploadResponse(400, null, 0L)
        } catch (error: IOException) {
            d_2.w("CctTransportBackend", "Couldn't encode request, returning with 400", error)
            return UploadResponse(400, null, 0L)
        }

        // Reading the status code and headers is outside the try, so an IOException here
        // propagates to the caller, as declared by @Throws.
        val statusCode = connection.responseCode
        val responseTag = "TRuntime.".plus("CctTransportBackend")
        if (Log.isLoggable(responseTag, 4)) {
            Log.i(responseTag, String.format("Status Code: %d", statusCode))
        }
        d_2.p(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type"),
        )
        d_2.p(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )
        // Example: 307 with Location set to another URL returns UploadResponse(307, that URL, 0),
        // so the caller can retry there.
        if (
            statusCode == HttpURLConnection.HTTP_MOVED_PERM ||
            statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
            statusCode == 307
        ) {
            val location = connection.getHeaderField("Location")
            return UploadResponse(statusCode, URL(location), 0L)
        }
        if (statusCode != 200) {
            // Any other non-200 status, such as 503, returns the status alone with a wait time of
            // 0 and leaves the body unread.
            return UploadResponse(statusCode, null, 0L)
        }
        connection.inputStream.use { inputStream ->
            val stream =
                if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
            stream.use { responseStream ->
                val response = LogBatchResponse.fromJson(BufferedReader(InputStreamReader(responseStream)))
                // The wait time comes from the parsed response body's nextRequestWaitMillis.
                return UploadResponse(statusCode, null, response.nextRequestWaitMillis)
            }
        }
    }

    /**
     * Encodes the session event to a string, logs its event type name, and returns the encoded
     * text as bytes in the shared encoding charset.
     */
    override fun apply(value: Any?): Any {
        val event = value as SessionEvent
        val encodedEvent = SessionEventCodec.sessionEventEncoder.encode(event)
        Log.d("EventGDTLogger", "Session Event Type: " + event.eventType.name)
        return encodedEvent.toByteArray(CharsetConstants.encodingCharset)
    }

    /**
     * Kind codes used by the branches above. Any value not listed falls to the else branch of
     * whichever method is called.
     */
    private companion object {
        const val KIND_WELCOME_BACK_RESULT = 0
        const val KIND_REGISTRATION_RESPONSE = 1
        const val KIND_INTENT_COMPLETE = 2
        const val KIND_COMPLETION_SOURCE = 3
        const val KIND_LATCH_COUNT_DOWN = 5
        const val KIND_CALLABLE_TASK = 7
        const val KIND_LAUNCHER_RESULT = 9
        const val KIND_SETTING_PERMISSION = 10
        const val KIND_FETCH_CAMERA_AVAILABILITY = 14
    }
}
