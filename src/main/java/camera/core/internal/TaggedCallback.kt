/*
 * Bundles many unrelated callbacks into one class by implementing every listener, continuation,
 * factory and database-step interface its call sites need. Each interface method casts first and
 * second to the types its case expects. Methods with several cases branch on kind, so a mismatch
 * between kind and the stored objects fails with a ClassCastException only when the callback runs.
 * An instance holds no mutable state of its own. The shared state it touches belongs to the
 * objects passed in and is guarded by synchronizing on them or their lock: fetch metadata
 * preferences, the in-flight request map and the realtime connector's flags.
 */
package camera.core.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import app.task2.SessionSurface
import app.task2.FixedSurface
import app.camera.task.CaptureSessionHandle
import app.camera.task.CaptureSessionState
import ads.nativead.NativeAdController
import app.util.ViewUtils
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettings
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseCommonRegistrar
import completer.CompleterResolver
import completer.ResultCompleter
import components.InstanceFactory
import components.RegisteredComponent
import dependencies.DependencyContainer
import guard.GuardedSection
import eventstore.StoreFunction
import eventstore.EventDatabase
import eventstore.StoredEvent
import eventstore.MetadataEntry
import eventstore.StoredEventRecord
import handlers.ProviderHandler
import handlers.ProviderSource
import futures.AsyncTransform
import futures.ImmediateFuture
import pending.FutureResult
import workexec.FlagRunnable
import workexec.SameThreadExecutor
import versioninfo.NamedVersion
import upload.EventUploader
import clientmetrics.DropReason
import consent.ConsentDismissListener
import transport.TransportTarget
import delivery.DeliveryPriority
import intentservice.IntentDispatchService
import tokens.PendingRequests
import collection.CompactMap
import remoteconfig.RealtimeConfigConnector
import remoteconfig.RemoteConfigFetcher
import remoteconfig.RemoteConfigStorage
import remoteconfig.ConfigContainer
import remoteconfig.FetchMetadata
import configerrors.FetchThrottledException
import configerrors.ConfigStreamException
import configerrors.ConfigErrorCode
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// One callback object for many call sites: kind picks the behaviour, first and second hold its inputs.
class TaggedCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : CompleterResolver, InstanceFactory, ViewIndexingTrigger.OnShakeListener, GuardedSection, FileDownloadTask.Callback, StoreFunction, ProviderHandler, OnCompleteListener<Any?>, Continuation<Any?, Any?>, OnPaidEventListener, AsyncTransform, SuccessContinuation<Any?, Any?>, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * Uses kind 18, with the executor as first and the block as second, which is the layout that
     * the non-zero branch of attachCompleter casts back.
     */
    constructor(executor: Executor, block: () -> Any?) : this(18, executor, block)

    // Stores the outcome of a config fetch in the fetch metadata.
    private fun recordFetchStatus(task: Task<Any?>): Any {
        // Called by the kind 16 branch of then(task). first must be the fetcher, and second is the
        // Date written as the last fetch time on success.
        val fetcher = first as RemoteConfigFetcher
        val fetchTime = second as Date
        // A successful task writes status -1 together with fetchTime. Failures write only a
        // status, so the stored last fetch time keeps its earlier value.
        if (task.isSuccessful) {
            val metadata: FetchMetadata = fetcher.metadata
            // Each edit is applied while holding the metadata lock, which orders it with other
            // code that locks the same object.
            synchronized(metadata.lock) {
                metadata.prefs.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
            }
            return task
        }
        // A failed task whose exception is null changes nothing.
        val exception = task.exception ?: return task
        // Throttling is told apart from other failures: FetchThrottledException writes 2, and any
        // other exception writes 1.
        if (exception is FetchThrottledException) {
            val metadata: FetchMetadata = fetcher.metadata
            synchronized(metadata.lock) {
                metadata.prefs.edit().putInt("last_fetch_status", 2).apply()
            }
            return task
        }
        val metadata: FetchMetadata = fetcher.metadata
        synchronized(metadata.lock) {
            metadata.prefs.edit().putInt("last_fetch_status", 1).apply()
        }
        // Every path returns the same task, so the caller's chain sees the fetch outcome
        // unchanged.
        return task
    }

    /**
     * Forwards the source to first and then to second. If the first handler throws, the second is
     * not called.
     */
    override fun dispatchToBoth(c_: ProviderSource?) {
        val first = first as ProviderHandler
        val second = second as ProviderHandler
        first.dispatchToBoth(c_)
        second.dispatchToBoth(c_)
    }

    override fun apply(o: Any?): FutureResult? {
        return when (kind) {
            // Kind 12 ignores o. It prepares the session for release, detaches the fixed surface,
            // then returns the future from release.
            12 -> {
                val session = first as CaptureSessionHandle
                val surface: SessionSurface = second as FixedSurface
                session.prepareRelease()
                surface.detach()
                session.release()
            }
            else -> {
                // Every other kind treats o as the resolved surface list and turns it into an
                // immediate future, which fails with a cause for bad input.
                val sessionState = first as CaptureSessionState
                val surfaces = second as ArrayList<SessionSurface?>
                val surfaceList = o as List<Any?>

                ViewUtils.logDebug(
                    "SyncCaptureSessionBase",
                    "[" + sessionState + "] getSurface done with results: " + surfaceList
                )
                // An empty list fails with IllegalArgumentException because no session can be
                // opened without surfaces.
                if (surfaceList.isEmpty()) {
                    val cause: Throwable = IllegalArgumentException(
                        "Unable to open capture session without surfaces"
                    )
                    ImmediateFuture(cause, 1)
                } else if (surfaceList.contains(null)) {
                    // Results and the surfaces list are matched by index, and only the first null
                    // is reported. With surfaces [A, B] and results [s, null], indexOf gives 1, so
                    // B goes into the ClosedSurfaceException.
                    val closedSurface: SessionSurface? = surfaces[surfaceList.indexOf(null)]
                    val cause: Throwable = SessionSurface.ClosedSurfaceException("Surface closed", closedSurface)
                    ImmediateFuture(cause, 1)
                } else {
                    // With a non-empty list that holds no nulls, the list itself becomes the
                    // successful result.
                    ImmediateFuture(surfaceList, 0)
                }
            }
        }
    }

    override fun attachCompleter(i_: ResultCompleter): Any? {
        return when (kind) {
            // Kind 0 queues an init job on the content type's own executor, handing it the
            // completer and a start time, and returns a fixed label string.
            0 -> {
                val contentType = first as ContentType
                val context = second as Context
                val executor: Executor = contentType.executor
                // The elapsed-realtime stamp is taken before execute, so it marks when the job was
                // queued rather than when it starts running.
                val startInitTime: Long = SystemClock.elapsedRealtime()
                executor.execute(
                    MediaInfo(
                        contentType,
                        context,
                        executor,
                        1,
                        i_,
                        startInitTime
                    )
                )
                "CameraX initInternal"
            }
            else -> {
                // Other kinds, including 18 from the secondary constructor, run block on the given
                // executor.
                val executor = first as Executor
                val block = second as () -> Any?
                val cancelled = AtomicBoolean(false)
                // The cancellation listener is registered before the job is submitted, and the
                // same AtomicBoolean is handed to both the listener and the job, so they share one
                // flag.
                i_.addCancellationListener(FlagRunnable(cancelled, 1), SameThreadExecutor.INSTANCE)
                executor.execute(androidx.fragment.app.e_2(cancelled, i_, block))
                Unit
            }
        }
    }

    override fun create(q_: DependencyContainer): Any? {
        return when (kind) {
            // Kind 1 runs the component's factory inside a trace section named by key.
            1 -> {
                val key = first as String
                val component = second as RegisteredComponent
                try {
                    Trace.beginSection(key)
                    component.factory.create(q_)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                // Every other kind builds a NamedVersion whose version string is chosen by
                // extractor.b. 24 gives targetSdkVersion, 25 gives minSdkVersion, 26 gives a
                // device-type word, and any other value gives the installer-derived string.
                val name = first as String
                val extractor = second as com.facebook.appevents.b_2
                val context = q_.get(Context::class.java) as Context
                val version: String = when (extractor.b) {
                    24 -> {
                        // A null applicationInfo yields an empty version rather than an exception.
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) {
                            applicationInfo.targetSdkVersion.toString()
                        } else {
                            ""
                        }
                    }
                    25 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) {
                            applicationInfo.minSdkVersion.toString()
                        } else {
                            ""
                        }
                    }
                    26 -> {
                        // Features are checked in order and the first match wins. A device
                        // reporting both television and watch yields "tv", and a device matching
                        // none yields "".
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        // getInstallerPackageName can return null, and then the version is empty
                        // instead of null being passed on.
                        val installerPackageName: String? = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) {
                            FirebaseCommonRegistrar.a(installerPackageName)
                        } else {
                            ""
                        }
                    }
                }
                NamedVersion(name, version)
            }
        }
    }

    /**
     * Finishes the intent held in second once the task completes, whether it succeeded or failed.
     * The task itself is not inspected.
     */
    override fun onComplete(task: Task<Any?>) {
        val service = first as IntentDispatchService
        val data: Intent = second as Intent
        service.finishTask(data)
    }

    /**
     * Runs when the model file download finishes and hands the handler, the model and the file to
     * the TaskHandler companion.
     */
    override fun onComplete(file: File) {
        val taskHandler = first as ModelManager.TaskHandler
        val model = second as Model
        ModelManager.TaskHandler.Companion.a(taskHandler, model, file)
    }

    /**
     * Loads a batch of events for the target, tops it up from other priorities, then attaches each
     * event's metadata rows.
     */
    override fun applyTo(o: Any?): List<StoredEvent?>? {
        val storage = first as EventDatabase
        val event = second as TransportTarget

        val db = o as SQLiteDatabase
        val builder = StringBuilder()

        // The first load uses the target's own priority and may already fill the whole batch.
        val out: MutableList<StoredEvent?> =
            storage.loadEvents(db, event, storage.config.loadBatchSize)

        for (priority in DeliveryPriority.values()) {
            // The target's own priority is skipped because its events were loaded above.
            if (priority === event.priority()) continue

            // The remaining room shrinks as lists are added. With batch size 100 and 70 loaded,
            // the next priority may add up to 30, and once 100 are held the loop stops.
            val limit: Int = storage.config.loadBatchSize - out.size
            if (limit <= 0) break

            val extraEvents: List<StoredEvent?> =
                storage.loadEvents(db, event.withPriority(priority), limit)
            out.addAll(extraEvents)
        }

        val eventIdToMetadata: MutableMap<Long, MutableSet<MetadataEntry?>?> = HashMap()

        // Builds a selection listing every loaded id; for example, ids 3 and 7 give event_id IN
        // (3,7).
        builder.append("event_id IN (")
        for (i in 0 until out.size) {
            builder.append(out[i]!!.id())
            if (i < out.size - 1) builder.append(',')
        }
        builder.append(')')

        var cursor: Cursor? = null
        try {
            cursor = db.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                builder.toString(),
                null,
                null,
                null,
                null
            )

            // Rows are grouped by event id into one set per event, created on the first row seen
            // for that id.
            while (cursor.moveToNext()) {
                val id: Long = cursor.getLong(0)
                var eventMetadata: MutableSet<MetadataEntry?>? = eventIdToMetadata[id]
                if (eventMetadata == null) {
                    eventMetadata = HashSet()
                    eventIdToMetadata[id] = eventMetadata
                }
                eventMetadata.add(
                    MetadataEntry(
                        cursor.getString(1), cursor.getString(2)
                    )
                )
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursor?.close()
        }

        val it: MutableListIterator<StoredEvent?> = out.listIterator()
        while (it.hasNext()) {
            val eventInternal: StoredEvent = it.next()!!

            // Events with no metadata rows stay exactly as loaded.
            if (!eventIdToMetadata.containsKey(eventInternal.id())) continue

            val event2 = eventInternal.event().toBuilder()

            for (metadata in eventIdToMetadata[eventInternal.id()]!!) {
                event2.addMetadata(metadata!!.name, metadata.value)
            }
            // The iterator's set replaces the element in place, so the order and size of the list
            // match the loaded batch.
            it.set(
                StoredEventRecord(
                    eventInternal.id(),
                    eventInternal.transportTarget(),
                    event2.build()
                )
            )
        }
        return out
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 3 deletes the given event ids from events in one statement. An empty iterable
            // skips the database entirely.
            3 -> {
                val uploader = first as EventUploader
                val eventIds = second as Iterable<Long>
                val eventStore = uploader.eventStore as EventDatabase
                if (eventIds.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(eventIds)
                    eventStore.openDatabase().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                // Other kinds record each entry's Int count as dropped events under its String key
                // with reason INVALID_PAYLOD. Any other value or key type fails the cast.
                val uploader = first as EventUploader
                val eventsToReset = second as HashMap<*, *>

                for (entry in eventsToReset.entries) {
                    val metricsStore = uploader.metricsStore
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    (metricsStore as EventDatabase).recordDroppedEvents(count, DropReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        // Once consent information is updated, the form is loaded and shown only if required. Its
        // dismissal is reported through a ConsentDismissListener wrapping second.
        val activity = first as Activity
        val bannerAppOpenAd = second as com.applovin.impl.sdk.t_2

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentDismissListener(bannerAppOpenAd)
        )
    }

    override fun onPaidEvent(value: AdValue) {
        val nativeAdController = first as NativeAdController
        val context = second as Context

        // valueMicros is in millionths of the currency unit, so 1,250,000 micros becomes 1.25.
        val revenue: Double = value.valueMicros / 1e6
        // Tracking is skipped when the controller has no event tracker. The event name is the
        // controller's analytics prefix followed by _track_value.
        nativeAdController.adEventTracker?.trackEvent(
            context,
            "${nativeAdController.analyticsPrefix}_track_value",
            mapOf(
                Pair(
                    "adValue", revenue
                ),
                Pair(
                    "currency", value.currencyCode
                ),
                Pair(
                    "precision", value.precisionType
                )
            )
        )
        // Revenue is also passed to the ad config when one is present. A missing native ad or
        // response info passes null for the adapter info.
        nativeAdController.adConfig?.trackRevenue(
            nativeAdController.nativeAd?.responseInfo?.loadedAdapterResponseInfo,
            value,
            "trackRevenueNative"
        )
    }

    override fun onShake() {
        // Forwards first, cast to the fetched settings, and second, cast to a string, to
        // CodelessManager.
        CodelessManager.b(first as FetchedAppSettings, second as String)
    }

    /**
     * The incoming result is ignored. The container from second is cached on storage as a
     * completed task under the storage lock, and a new completed task with the same container is
     * returned.
     */
    override fun then(result: Any?): Task<Any?> {
        val storage = first as RemoteConfigStorage
        val container = second as ConfigContainer
        synchronized(storage) {
            storage.cachedTask = Tasks.forResult(container)
        }
        return Tasks.forResult<Any?>(container)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            9 -> {
                val requests = first as PendingRequests
                val key = second as String
                // Kind 9 drops key from the in-flight map under the requests lock and returns the
                // task unchanged, so later continuations see the original outcome.
                synchronized(requests) {
                    (requests.inFlight as CompactMap).remove(key)
                }
                return task
            }
            15 -> {
                val fetcher = first as RemoteConfigFetcher
                val headers = second as HashMap<String, String>
                // Kind 15 delegates to the fetcher, passing the task, 0L and the custom headers.
                return fetcher.fetchWithCache(task, 0L, headers)
            }
            16 -> {
                // Kind 16 records the fetch status in metadata and passes the task through.
                recordFetchStatus(task)
                return task
            }
            else -> {
                // Any other kind handles the completed realtime connection task.
                val connector = first as RealtimeConfigConnector
                val connectionTask = second as Task<*>
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                // Opens the realtime stream; afterwards either backs off and retries or reports a non-retryable status.
                try {
                    // A failed connection task is rethrown as IOException, so it takes the same
                    // logging and retry path as a network error, and responseCode stays null.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    synchronized(connector) {
                        // inProgress is set only after the task succeeded, and the finally block
                        // clears it on every path.
                        connector.inProgress = true
                    }
                    connection = connectionTask.result as HttpURLConnection
                    val code = connection.responseCode
                    responseCode = code
                    // On 200, the retry budget is reset to 8 and the realtime backoff is cleared
                    // before listening on the connection.
                    if (code == 200) {
                        synchronized(connector) {
                            connector.retriesRemaining = 8
                        }
                        connector.metadata.setRealtimeBackoff(0, FetchMetadata.NO_BACKOFF)
                        connector.createListener(connection).listen()
                    }
                } catch (e: IOException) {
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    RealtimeConfigConnector.closeConnection(connection)
                    synchronized(connector) {
                        connector.inProgress = false
                    }
                    val code = responseCode
                    // A null code means no response was read, and that counts as retryable. For
                    // example, a failed connection task updates the backoff from the clock's
                    // current time and then retries.
                    val retryable = code == null || RealtimeConfigConnector.isRetryable(code)
                    if (retryable) {
                        connector.updateBackoff(Date(connector.clock.currentTimeMillis()))
                    }
                    // Only a non-retryable code other than 200 is reported as an error. Every
                    // other outcome, including 200, ends in retryConnection.
                    if (!retryable && code != 200) {
                        val defaultMessage = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            code
                        )
                        val message = if (code == 403) {
                            // connection is non-null here because responseCode is set only after
                            // connection is assigned. A 403 reads the server's message from the
                            // error stream, and other codes use the default text.
                            RealtimeConfigConnector.readErrorMessage(connection!!.errorStream)
                        } else {
                            defaultMessage
                        }
                        // code!! cannot fail: a null code is always retryable, so it never reaches
                        // this branch.
                        connector.propagateError(
                            ConfigStreamException(code!!, message, ConfigErrorCode.CONFIG_UPDATE_STREAM_ERROR)
                        )
                    } else {
                        connector.retryConnection()
                    }
                }
                // The returned task always succeeds with null. Errors travel through
                // propagateError instead.
                return Tasks.forResult(null)
            }
        }
    }
}
