/*
 * Runs one of several unrelated coroutine tasks from a single suspend function object, choosing
 * the task by the integer case index fixed at construction. The primary constructor stores a
 * source value, two captured values and the index. The secondary constructors fix the index and
 * place their arguments in the slots that case reads, leaving source null where it is unused.
 * invoke casts each slot to the type its case expects, so an index paired with the wrong arguments
 * fails only when invoked, with a ClassCastException. Every case except the worker start returns
 * Unit.
 */
package app.dispatch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Messenger
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.t0_2
import collage.CollageLayoutCallback
import collage.CollageStateAction
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.sessions.SessionLifecycleService
import constraints.CombinedConstraintsFlow
import constraints.ConstraintsCollector
import constraints.ConstraintsListener
import constraints.ConstraintsWatcher
import dao.OriginalPathUpdate
import dao.PhotoItemDao
import dao.PhotoItemDaoImpl
import dao.PhotoRecordDaoImpl
import dao.RecordDaoQuery
import ui.binding.CollageMakerBinding
import dev.eren.removebg.RemoveBg
import executor.DefaultTaskRunner
import futures.FutureCompleter
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import listeners.LifecycleListenerAction
import observers.ObserverAdapter
import photos.PhotoRecord
import reporting.CrashReportSubscriber
import sessions.DefaultLifecycleServiceBinder
import sessions.LifecycleClient
import sessions.LifecycleClientHolder
import sessions.LifecycleServiceBinder
import sessions.SessionsStarter
import subscribers.SubscriberRegistry
import support.PassiveObserver
import support.TableChangeTracker
import util.Extensions
import work.WorkRunner
import work.WorkRunnerSupport
import worker.BackgroundWorker
import worker.ForegroundUpdateHandler
import worker.WorkLog

/**
 * Coroutine body shared by several tasks; [caseIndex] selects the task that runs.
 */
class MultiTaskSuspendLambda(
    private val source: Any?,
    private val firstCaptured: Any?,
    private val secondCaptured: Any?,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Index 1. The lifecycle goes into the first slot and the block into the second, which is the
     * order case 1 reads them back in.
     */
    constructor(lifecycle: Lifecycle, block: CapturedTaskLambda) : this(null, lifecycle, block, 1)

    /**
     * Index 6. The block's outcome is routed into the completer as a value, an exception or a
     * cancellation.
     */
    constructor(block: suspend CoroutineScope.() -> Any?, completer: FutureCompleter) :
        this(null, block, completer, 6)

    /**
     * Index 9. The deferred goes first and the block second, matching the casts in case 9.
     */
    constructor(deferred: CompletableDeferred<Any?>, block: suspend CoroutineScope.() -> Any?) :
        this(null, deferred, block, 9)

    /**
     * Index 5. Unlike the other constructors, the dao fills source, and the path precedes the
     * activity, so case 5 reads the path from the first slot and the activity from the second.
     */
    constructor(dao: PhotoItemDao, activity: ResultHatakiActivity, path: String) : this(dao, path, activity, 5)

    /**
     * Index 7. The table names go first and the tracker second.
     */
    constructor(tables: Array<String>, tracker: TableChangeTracker) : this(null, tables, tracker, 7)

    /**
     * Dispatches on caseIndex. Any index outside 0 to 9 falls to the else branch, which expects a
     * session starter in source.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseIndex) {
            0 -> {
                // Stores a changed copy of the record, then reloads it by the old record's id
                val record = source as PhotoRecord
                val viewModel = secondCaptured as PhotoRecordViewModel
                // The new file path comes from the first slot. The record held in source still
                // supplies the id used for the reload.
                val updated = record.copy(filePath = firstCaptured as String)
                val dao = viewModel.repository.dao as PhotoRecordDaoImpl
                // Casting to the implementation class is how the database handle is reached. A dao
                // of any other class fails here with ClassCastException.
                Extensions.runInDatabase(dao.database, false, true, RecordDaoQuery(dao, updated, 2))
                viewModel.reload(record.id)
            }
            1 -> {
                val lifecycle = firstCaptured as Lifecycle
                val block = secondCaptured as CapturedTaskLambda
                // Dispatchers.Main.immediate skips the extra dispatch when the coroutine is
                // already on the main thread. The lifecycle, the outer scope and the block are
                // handed on to the function object that runs there.
                withContext(Dispatchers.Main.immediate, t0_2(lifecycle, scope, block, null))
            }
            2 -> {
                // Watches every check that applies to the spec and reports distinct changes
                val tracker = source as ConstraintsWatcher
                val spec = firstCaptured as WorkDescription
                // Each controller whose appliesTo accepts the spec contributes one flow built from
                // the spec's constraints, in controller order.
                val flows = tracker.controllers
                    .filter { it.appliesTo(spec) }
                    .map { it.observe(spec.constraints) }
                    .toList()
                    .toTypedArray()
                val flow = CombinedConstraintsFlow(flows).distinctUntilChanged()
                // collect suspends while the combined flow keeps emitting, so this case returns
                // only when the flow completes or the coroutine is cancelled.
                flow.collect(ConstraintsCollector(secondCaptured as ConstraintsListener, spec))
            }
            3 -> {
                val removeBg = source as RemoveBg
                val bitmap = firstCaptured as Bitmap?
                val flow = removeBg.clearBackground(bitmap!!)
                val activity = secondCaptured as RemoveBackgroundHatakiActivity
                // collectLatest cancels the handler still running for an earlier emission when a
                // newer one arrives, so only the newest background-removal result is handled to
                // the end.
                flow.collectLatest(CapturedTaskLambda(activity, null, 6))
            }
            4 -> {
                val activity = firstCaptured as CollageMakerHatakiActivity
                // The photo list is loaded on the IO dispatcher, and the views are touched only
                // after it returns.
                val photos = withContext(Dispatchers.IO, CapturedTaskLambda(secondCaptured, activity, null, 9)) as List<*>
                // When the selection list is null, layout setup, bitmap copies and header changes
                // are all skipped, but the observers below are still registered.
                val selected = source as ArrayList<*>?
                if (selected != null) {
                    (activity.binding as CollageMakerBinding).photoLayout
                        .setupPhotos(photos, selected.size, CollageLayoutCallback(activity, 7))
                    val layout: DynamicPhotoLayout = (activity.binding as CollageMakerBinding).photoLayout
                    // Keep editable copies of the current photos and background
                    val originals = layout.originalBitmaps
                    originals.clear()
                    for (view in layout.imageViews) {
                        // A view whose drawable is not a BitmapDrawable adds null, which keeps
                        // originals index-aligned with imageViews.
                        val bitmap = ((view as ImageView).drawable as? BitmapDrawable)?.bitmap
                        // A bitmap with no config is copied as ARGB_8888. The true flag makes the
                        // copy mutable and separate, so later edits to the displayed bitmaps leave
                        // these originals untouched.
                        originals.add(bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true))
                    }
                    val background = (layout.background as? BitmapDrawable)?.bitmap
                    // A background that is not a BitmapDrawable stores null.
                    layout.originalBackground = background?.copy(background.config ?: Bitmap.Config.ARGB_8888, true)
                    activity.viewModel.headerTitle.update("Photo Collage")
                    ((activity.binding as CollageMakerBinding).header.title as TextView).text =
                        activity.getString(R.string.collage_maker)
                    // The loading view is hidden only on the path where setup ran.
                    Extensions.hide((activity.binding as CollageMakerBinding).loadingView)
                }
                val viewModel = activity.viewModel
                // Each LiveData observer is bound to the activity as lifecycle owner, so delivery
                // stops once the activity is destroyed.
                viewModel.photoList.observe(activity, ObserverAdapter(5, CollageStateAction(activity, 20)))
                viewModel.layoutRatio.observe(activity, ObserverAdapter(5, CollageStateAction(activity, 21)))
                viewModel.backgroundColor.observe(activity, ObserverAdapter(5, CollageStateAction(activity, 22)))
                viewModel.borderWidth.observe(activity, ObserverAdapter(5, CollageStateAction(activity, 23)))
                viewModel.cornerRadius.observe(activity, ObserverAdapter(5, CollageStateAction(activity, 24)))
                viewModel.spacing.observe(activity, ObserverAdapter(5, CollageStateAction(activity, 25)))
                viewModel.selectedTemplate.observe(activity, ObserverAdapter(5, CollageStateAction(activity, 26)))
            }
            5 -> {
                val path = firstCaptured as String
                val dao = source as PhotoItemDao
                val item = (secondCaptured as ResultHatakiActivity).photoItem
                // The activity must already hold a photo item. Otherwise the null assertion throws
                // NullPointerException before any database write.
                val id = item!!.id
                // The update receives the new path together with the item's id.
                Extensions.runInDatabase((dao as PhotoItemDaoImpl).database, false, true, OriginalPathUpdate(path, id))
                Log.d("ResultActivity", "originalPath updated in DB: $path")
            }
            6 -> {
                val completer = secondCaptured as FutureCompleter
                // Normal completion sets the block's result, a CancellationException cancels the
                // future, and any other Throwable completes it exceptionally.
                try {
                    val block = firstCaptured as suspend CoroutineScope.() -> Any?
                    completer.set(block(scope))
                } catch (e: CancellationException) {
                    // Cancels the future without notifying the completer back
                    completer.attemptedSetting = true
                    val future = completer.future
                    // cancel(true) returns false when the future has already finished. The
                    // completer's references are cleared only when the cancel succeeds.
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
            7 -> {
                // Publishes the changed tables and notifies the observers that watch any of them
                val tracker = secondCaptured as TableChangeTracker
                val tables = setOf(*(firstCaptured as Array<String>))
                // The set is emitted before any registered observer is called.
                tracker.changedTables.emit(tables)
                val registry = tracker.registry
                val lock = registry.lock
                lock.lock()
                // The observer list is copied under the lock and iterated after unlocking.
                // Callbacks therefore run without the lock held, and registry changes made during
                // them do not affect this pass.
                val entries = try {
                    registry.observers.values.toList()
                } finally {
                    lock.unlock()
                }
                for (entry in entries) {
                    if (entry.observer !is PassiveObserver) {
                        val names = entry.tableNames
                        // Matching ignores case and keeps the observer's own spelling. Example:
                        // tables {"Photo","album"} and names ["photo","Album","tag"] give
                        // {"photo","Album"}.
                        val matched: Set<String> = when (names.size) {
                            0 -> emptySet()
                            // An entry with a single name gets its prebuilt singleTableSet back
                            // rather than a newly built set.
                            1 -> if (tables.any { it.equals(names[0], ignoreCase = true) }) {
                                entry.singleTableSet
                            } else {
                                emptySet()
                            }
                            else -> buildSet {
                                for (table in tables) {
                                    for (name in names) {
                                        if (name.equals(table, ignoreCase = true)) {
                                            add(name)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // An observer with no matching table is not called.
                        if (matched.isNotEmpty()) {
                            entry.observer.onTablesChanged(matched)
                        }
                    }
                }
            }
            8 -> {
                val worker = firstCaptured as BackgroundWorker
                val runner = source as WorkRunner
                val spec = runner.spec
                // Expedited work before API 31 first runs its foreground step on the main thread
                if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                    val appContext = runner.appContext
                    val updater = secondCaptured as ForegroundUpdateHandler
                    val mainExecutor = (runner.taskExecutor as DefaultTaskRunner).mainThreadExecutor
                    // withContext waits for the foreground step to finish on the main-thread
                    // executor before startWork is called.
                    withContext(
                        mainExecutor.asCoroutineDispatcher(),
                        WorkTaskLambda(worker, spec, updater, appContext, null, 5),
                    )
                }
                WorkLog.get().debug(WorkRunnerSupport.TAG, "Starting work for " + spec.workerClassName)
                val future = worker.startWork()
                // The awaited result is returned directly instead of Unit.
                return WorkRunnerSupport.awaitResult(future, worker)
            }
            9 -> {
                val deferred = firstCaptured as CompletableDeferred<Any?>
                val block = secondCaptured as suspend CoroutineScope.() -> Any?
                val result = runCatching { block(scope) }
                deferred.completeWith(result)
            }
            else -> {
                val sessions = source as SessionsStarter
                val settings = sessions.settings
                val subscribers = SubscriberRegistry.registeredSubscribers().values
                // An empty subscriber collection also counts as none here, so nothing is refreshed
                // or bound.
                if (subscribers.none { (it as CrashReportSubscriber).dataCollection.isEnabled() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }
                // Settings are refreshed before they are read, so the enabled check uses the
                // refreshed values.
                settings.refresh()
                // The local setting takes precedence over the remote one. When both are null,
                // sessions default to enabled.
                val enabled = settings.localSettings.sessionsEnabled()
                    ?: settings.remoteSettings.sessionsEnabled()
                    ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val client = LifecycleClient(firstCaptured as CoroutineContext)
                    val binder = secondCaptured as LifecycleServiceBinder
                    // Replies from the service are handled on the client's background context
                    // through this messenger, which reaches the service inside the bind intent.
                    val messenger = Messenger(LifecycleClient.ReplyHandler(client.backgroundContext))
                    val connection = client.connection
                    val app = (binder as DefaultLifecycleServiceBinder).app
                    app.checkNotDeleted()
                    val applicationContext = app.context.applicationContext
                    val intent = Intent(applicationContext, SessionLifecycleService::class.java)
                    Log.d("LifecycleServiceBinder", "Binding service to application.")
                    // The intent's action carries the current process id.
                    intent.action = android.os.Process.myPid().toString()
                    intent.putExtra("ClientCallbackMessenger", messenger)
                    // setPackage limits the intent to this application's own package.
                    intent.setPackage(applicationContext.packageName)
                    // 65 = BIND_AUTO_CREATE | BIND_IMPORTANT
                    val bound = try {
                        applicationContext.bindService(intent, connection, 65)
                    } catch (e: SecurityException) {
                        Log.w("LifecycleServiceBinder", "Failed to bind session lifecycle service to application.", e)
                        false
                    }
                    // After a failed or refused bind, the connection is unbound anyway. An
                    // IllegalArgumentException from unbinding a connection that was never
                    // registered is logged and ignored.
                    if (!bound) {
                        try {
                            applicationContext.unbindService(connection)
                        } catch (e: IllegalArgumentException) {
                            Log.w("LifecycleServiceBinder", "Session lifecycle service binding failed.", e)
                        }
                        Log.i("LifecycleServiceBinder", "Session lifecycle service binding failed.")
                    }
                    // The client is stored even when binding failed.
                    LifecycleClientHolder.client = client
                    // A foreground event recorded before the client existed is sent once, and the
                    // flag is cleared so it is not sent again.
                    if (LifecycleClientHolder.pendingForeground) {
                        LifecycleClientHolder.pendingForeground = false
                        client.sendEvent(1)
                    }
                    val sessionsApp = sessions.app
                    val listener = LifecycleListenerAction(12)
                    sessionsApp.checkNotDeleted()
                    Preconditions.checkNotNull(listener)
                    // The listener is added only after checkNotDeleted on the sessions app has
                    // passed.
                    sessionsApp.lifecycleListeners.add(listener)
                }
            }
        }
        return Unit
    }
}
