/*
 * Runs one of thirty actions on state, chosen by kind: cases 0 to 28, with every other value going
 * to the final branch. Each branch first casts state to the type it needs, so a mismatched pair of
 * kind and state throws ClassCastException before any work is done. Some branches only have side
 * effects and return Unit: deleting media, navigating between activities, hiding progress bars, or
 * enqueuing and rescheduling work. The other branches build and return a value, such as an
 * inflated view binding, a database helper, a DAO, a serializer descriptor or a pooled connection.
 * Nothing is cached, so each invoke produces a fresh result.
 */
package app.dispatch

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.c1_2
import androidx.lifecycle.p1_2
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.driver.AndroidSQLiteConnection
import com.airbnb.lottie.LottieAnimationView
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.data.database.CameraRoomDatabase_Impl
import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase_Impl
import com.raldalio.zoomcamera.camerahd.ui.crop.CropImageHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.GeneratingHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.adapter.ImageItemAdapter
import app.adapter.ItemListAdapter
import app.camera.CameraProvider
import app.dao.CameraDaoImpl
import app.dao.CollageDaoImpl
import app.databinding.CropImageBinding
import app.databinding.FeedbackBinding
import ui.binding.ResolutionSheetBinding
import app.databinding.TranslatingDialogBinding
import app.descriptor.BuiltDescriptor
import app.descriptor.ContextualDescriptor
import app.descriptor.Descriptor
import app.descriptor.DescriptorKind
import app.dialog.LoadingDialog
import app.dialog.SplashDialog
import app.dialog2.FeedbackDialog
import app.dialog2.SizePickerDialog
import app.enqueue.EnqueueWriter
import app.enqueue.ScheduleCheck
import app.host.HostObserver
import app.host.LifecycleHost
import app.jobs.JobManager
import app.jobs.ScheduleRunner
import app.jobs.WorkChain
import app.jobscheduler.JobSchedulerAccess
import app.jobscheduler.JobSchedulerHelper
import app.adapter.CardItemAdapter
import app.listing.GridItemAdapter
import app.pool.ConnectionSource
import app.pool.PooledConnection
import app.reflect.TypeRef
import app.result.ResultLoadingTask
import app.room.SharedStatement
import app.serializer.BaseClassSerializer
import app.serialutil.DescriptorUtils
import app.sqlite.DatabaseOpenHelper
import app.support.Helpers
import app.ui.BaseActivity
import app.util.Extensions
import app.workspec.SpecDao

/** Runs one of several small actions on [state], chosen by [kind]. */
class SwitchTask(val state: Any?, val kind: Int) : () -> Any? {

    /**
     * Branches that only cause side effects return Unit, so callers that need a value must use a
     * kind whose branch returns one.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // delete logic
                val activity = state as PhotoDetailHatakiActivity
                // With no media item set, nothing is deleted and Unit is returned without any
                // message.
                val media = activity.mediaItem
                if (media != null) {
                    val path = media.imgUrl
                    val contentResolver = activity.applicationContext.contentResolver
                    // Only a type exactly equal to "VIDEO" selects the video collection; any other
                    // value, including null, deletes from the images collection.
                    val contentUri = if (media.type == "VIDEO")
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // Rows are matched on the DATA column equal to the stored path, and the
                    // returned count decides which path follows.
                    val deletedRows = contentResolver.delete(
                        contentUri,
                        MediaStore.MediaColumns.DATA + " = ?",
                        arrayOf(path)
                    )
                    // The view model is told to drop the item, and the screen closes, only when at
                    // least one row was removed; zero rows keeps the activity open and shows the
                    // failure message.
                    if (deletedRows > 0) {
                        activity.viewModel.value.deleteItem(media, SwitchAction(3), SwitchCallback(0))
                        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
                        activity.finish()
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            1 -> return c1_2.c(state as p1_2)
            2 -> {
                val host = state as LifecycleHost
                // A new HostObserver wrapping the host is handed to the host's own lifecycle
                // through its a method.
                host.lifecycle.a(HostObserver(host))
                return Unit
            }
            // Inflates the translating dialog and checks its required views in the order
            // animLoading, des, title; the first one that is missing stops the checks.
            3 -> {
                val binding = (state as LoadingDialog).layoutInflater.inflate(R.layout.translating_dialog, null, false)
                // Holds the resource id of the first missing view and is used only to build the
                // exception message.
                val id: Int
                val animLoading = Helpers.findChildViewById(R.id.animLoading, binding) as LottieAnimationView?
                if (animLoading != null) {
                    val des = Helpers.findChildViewById(R.id.des, binding) as TextView?
                    if (des != null) {
                        val title = Helpers.findChildViewById(R.id.title, binding) as TextView?
                        if (title != null) {
                            // Only the root layout goes into the binding; the three looked-up
                            // views are checked for presence but not stored.
                            return TranslatingDialogBinding(
                                binding as ConstraintLayout
                            )
                        }
                        id = R.id.title
                    } else {
                        id = R.id.des
                    }
                } else {
                    id = R.id.animLoading
                }
                // For example, if animLoading is found but des is not, the message ends with the
                // resource name of des and no binding is returned.
                throw NullPointerException("Missing required view with ID: ".plus(binding.resources.getResourceName(id)))
            }
            4 -> {
                val configuration = state as DatabaseOpenHelper
                val path = configuration.name
                // The no-backup directory is used only when a name is present and
                // useNoBackupDirectory is set; otherwise the name is passed unchanged, including
                // when it is null.
                return if (path != null && configuration.useNoBackupDirectory) {
                    val file = File(configuration.context.noBackupFilesDir, path)
                    // The write-ahead logging flag is applied after construction, on either path,
                    // so both helpers behave alike.
                    DatabaseOpenHelper.OpenHelper(
                        configuration.context,
                        file.absolutePath,
                        DatabaseOpenHelper.DatabaseRef(null),
                        configuration.callback,
                        configuration.allowDataLoss
                    ).apply { setWriteAheadLoggingEnabled(configuration.writeAheadLoggingEnabled) }
                } else {
                    DatabaseOpenHelper.OpenHelper(
                        configuration.context,
                        configuration.name,
                        DatabaseOpenHelper.DatabaseRef(null),
                        configuration.callback,
                        configuration.allowDataLoss
                    ).apply { setWriteAheadLoggingEnabled(configuration.writeAheadLoggingEnabled) }
                }
            }
            // Returns state unchanged.
            5 -> return state
            6 -> {
                // Same pattern as the translating dialog, checking rvResolution, tvCancel and
                // tvResolution in that order. tvResolution must exist, yet it is left out of the
                // returned binding.
                val binding = (state as SizePickerDialog).layoutInflater.inflate(R.layout.bottom_sheet_hataki_resolution, null, false)
                val id: Int
                val rvResolution = Helpers.findChildViewById(R.id.rvResolution, binding) as RecyclerView?
                if (rvResolution != null) {
                    val tvCancel = Helpers.findChildViewById(R.id.tvCancel, binding) as TextView?
                    if (tvCancel != null) {
                        val tvResolution = Helpers.findChildViewById(R.id.tvResolution, binding) as TextView?
                        if (tvResolution != null) {
                            return ResolutionSheetBinding(
                                binding as ConstraintLayout,
                                rvResolution,
                                tvCancel
                            )
                        }
                        id = R.id.tvResolution
                    } else {
                        id = R.id.tvCancel
                    }
                } else {
                    id = R.id.rvResolution
                }
                throw NullPointerException("Missing required view with ID: ".plus(binding.resources.getResourceName(id)))
            }
            7 -> {
                // Checks eight views in a fixed order and throws for the first one missing. The
                // binding keeps the root and the first five views; tvChosseYourSubject, tvHeader
                // and tv_what_tip_you_like_to_give_us are only checked for presence.
                val binding = (state as FeedbackDialog).layoutInflater.inflate(R.layout.hataki_dialog_feed_back, null, false)
                val id: Int
                val btnSave = Helpers.findChildViewById(R.id.btnSave, binding) as TextView?
                if (btnSave != null) {
                    val et_enter_your_feedback =
                        Helpers.findChildViewById(R.id.et_enter_your_feedback, binding) as EditText?
                    if (et_enter_your_feedback != null) {
                        val etSubject = Helpers.findChildViewById(R.id.etSubject, binding) as EditText?
                        if (etSubject != null) {
                            val fr_ads_bottom =
                                Helpers.findChildViewById(R.id.fr_ads_bottom, binding) as FrameLayout?
                            if (fr_ads_bottom != null) {
                                val icDismiss = Helpers.findChildViewById(R.id.icDismiss, binding) as ImageView?
                                if (icDismiss != null) {
                                    val tvChosseYourSubject =
                                        Helpers.findChildViewById(R.id.tvChosseYourSubject, binding) as TextView?
                                    if (tvChosseYourSubject != null) {
                                        val tvHeader = Helpers.findChildViewById(R.id.tvHeader, binding) as TextView?
                                        if (tvHeader != null) {
                                            val tv_what_tip_you_like_to_give_us =
                                                Helpers.findChildViewById(R.id.tv_what_tip_you_like_to_give_us, binding) as TextView?
                                            if (tv_what_tip_you_like_to_give_us != null) {
                                                return FeedbackBinding(
                                                    binding as ConstraintLayout,
                                                    btnSave,
                                                    et_enter_your_feedback,
                                                    etSubject,
                                                    fr_ads_bottom,
                                                    icDismiss
                                                )
                                            }
                                            id =
                                                R.id.tv_what_tip_you_like_to_give_us
                                        } else {
                                            id = R.id.tvHeader
                                        }
                                    } else {
                                        id = R.id.tvChosseYourSubject
                                    }
                                } else {
                                    id =
                                        R.id.icDismiss
                                }
                            } else {
                                id =
                                    R.id.fr_ads_bottom
                            }
                        } else {
                            id = R.id.etSubject
                        }
                    } else {
                        id =
                            R.id.et_enter_your_feedback
                    }
                } else {
                    id = R.id.btnSave
                }
                // The id left set names the earliest view in the check order that was not found.
                throw NullPointerException("Missing required view with ID: ".plus(binding.resources.getResourceName(id)))
            }
            8 -> return kotlin.jvm.internal.l_2.h(state as Array<*>)
            9 -> {
                val builder = state as BaseClassSerializer
                // Builds a descriptor named "kotlinx.serialization.Polymorphic" of kind INSTANCE
                // with no type-parameter descriptors. Its elements are filled in by a
                // SwitchConsumer holding the builder with kind 10.
                val descriptor = Helpers.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    DescriptorKind.INSTANCE,
                    emptyArray<Descriptor>(),
                    SwitchConsumer(builder, 10)
                )
                // The result is tied to the builder's baseClass, so each polymorphic serializer
                // gets its own contextual descriptor.
                return ContextualDescriptor(descriptor, builder.baseClass)
            }
            10 -> {
                // Only the first element is read, so the list must be non-empty or get throws
                // IndexOutOfBoundsException; that element must be a TypeRef.
                val elements = (state as ArrayList<*>)[0]
                val serializer = elements as TypeRef
                return serializer.resolve()
            }
            11 -> {
                val descriptor = state as BuiltDescriptor
                // The descriptor is computed from its own parameters.
                return DescriptorUtils.compute(descriptor, descriptor.parameters)
            }
            12 -> {
                val vh = state as ItemListAdapter.BaseViewHolderHost
                // Branches 12 to 15 do the same thing for four adapter view holder types: they
                // hide the holder's pbLoading view and return Unit.
                Extensions.hide(vh.binding.pbLoading)
                return Unit
            }
            13 -> {
                val vh = state as ImageItemAdapter.ImageItemViewHolder
                Extensions.hide(vh.binding.pbLoading)
                return Unit
            }
            14 -> {
                val vh = state as GridItemAdapter.GridItemViewHolder
                Extensions.hide(vh.binding.pbLoading)
                return Unit
            }
            15 -> {
                val vh = state as CardItemAdapter.CardItemViewHolder
                Extensions.hide(vh.binding.pbLoading)
                return Unit
            }
            16 -> {
                val act = state as GeneratingHatakiActivity
                // Passes the image path as a string, the function type, the file list and the
                // media item to the result screen under fixed extra keys, which the result screen
                // must read with the same keys.
                act.startActivity(
                    Intent(act, ResultHatakiActivity::class.java).apply {
                        putExtra("image_path", act.imagePath.toString())
                        putExtra("TYPE_FUNCTION", act.typeFunction)
                        putExtra("LIST_FILE_MUTIFIT", act.fileList)
                        putExtra("MEDIA_ITEM_DETAIL", act.mediaItem)
                    }
                )
                // Finishing right after starting the result screen removes the generating screen
                // from the back stack.
                act.finish()
                return Unit
            }
            17 -> {
                val act = state as ResultHatakiActivity
                // The coroutine body is the compiled task class, started with default context and start mode
                @Suppress("UNCHECKED_CAST")
                val block = ResultLoadingTask(act, null) as suspend CoroutineScope.() -> Unit
                // The job returned by launch is dropped, so this returns Unit at once while
                // loading continues in the coroutine.
                Extensions.lifecycleScope(act).launch(block = block)
                return Unit
            }
            18 -> {
                val e = state as Exception
                // Returns the exception's message, which may be null.
                return e.message
            }
            // Each call creates a new dialog bound to the given activity.
            19 -> return SplashDialog(state as BaseActivity)
            20 -> {
                val database = state as CameraRoomDatabase_Impl
                // A new DAO is built on every call; callers that need one shared instance must
                // keep it themselves.
                return CameraDaoImpl(database)
            }
            21 -> return CollageDaoImpl(state as MyRoomDatabase_Impl)
            22 -> {
                (state as Runnable).run()
                return Unit
            }
            // Returns whatever the callable produces; any exception it throws passes out of invoke
            // unchanged.
            23 -> return (state as Callable<*>).call()
            // Delegates to the statement's own create and returns its result.
            24 -> return (state as SharedStatement).create()
            25 -> {
                val continuation = state as WorkChain
                val operation = continuation.manager

                // The cycle check starts with an empty visited set and throws before any database
                // call, so a cyclic chain writes nothing.
                if (WorkChain.hasCycles(continuation, HashSet())) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }

                val workDatabase = operation.database
                val workManagerImpl = operation.configuration
                // Writing and the scheduling check both run between c() and h(). Because h() sits
                // in finally, it runs even if writing throws. v() is reached only when both steps
                // succeed.
                workDatabase.c()
                val schedulingNeeded = try {
                    EnqueueWriter.write(workDatabase, workManagerImpl, continuation)
                    val needed = ScheduleCheck.needsScheduling(continuation)
                    workDatabase.v()
                    needed
                } finally {
                    workDatabase.h()
                }
                // Scheduling runs only after h() has completed and only if the check reported it
                // was needed.
                if (schedulingNeeded) {
                    ScheduleRunner.schedule(workManagerImpl, operation.database, operation.schedulers)
                }
                return Unit
            }
            26 -> {
                val queryProcessor = state as JobManager
                val workDatabase = queryProcessor.database
                // The broad cancelAll runs only on SDK 34 or newer; on older versions only the
                // pending jobs listed below are cancelled.
                val diagnosticScheduler = Build.VERSION.SDK_INT >= 34
                val workManagerImpl = queryProcessor.context
                if (diagnosticScheduler) {
                    JobSchedulerAccess.forContext(workManagerImpl).cancelAll()
                }
                val jobScheduler = workManagerImpl.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                val jobIds = JobSchedulerHelper.pendingJobs(workManagerImpl, jobScheduler)
                // A null or empty list of pending jobs skips the cancel loop; each entry is cast
                // to JobInfo to get its id.
                if (jobIds != null && jobIds.isNotEmpty()) {
                    for (jobId in jobIds) {
                        JobSchedulerHelper.cancel(jobScheduler, (jobId as JobInfo).id)
                    }
                }
                // The result of C() is cast to SpecDao, whose database and shared statement are
                // used below.
                val specDao = workDatabase.C() as SpecDao
                val database = specDao.database
                // The thread check runs before the statement is acquired, so a failure there
                // leaves nothing to release.
                database.checkThread()
                val statement = specDao.statement
                val compiled = statement.acquire()
                // The nesting makes sure the statement is always released, even if c(), execute or
                // v() throws, and that h() runs whenever c() returned.
                try {
                    database.c()
                    try {
                        compiled.execute()
                        database.v()
                    } finally {
                        database.h()
                    }
                } finally {
                    statement.release(compiled)
                }
                // Rescheduling runs on every successful pass, whether or not any jobs were
                // cancelled.
                ScheduleRunner.schedule(queryProcessor.configuration, workDatabase, queryProcessor.schedulers)
                return Unit
            }
            // The system service is looked up again on every call and cast to CameraManager.
            27 -> return (state as CameraProvider).context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            28 -> {
                val activity = state as CropImageHatakiActivity
                val ivCrop = (activity.binding as CropImageBinding).ivCrop
                val tvRatio11 = (activity.binding as CropImageBinding).tvRatio11
                val tvRatio23 = (activity.binding as CropImageBinding).tvRatio23
                val tvRatio34 = (activity.binding as CropImageBinding).tvRatio34
                val tvRatio43 = (activity.binding as CropImageBinding).tvRatio43
                val tvRatio916 = (activity.binding as CropImageBinding).tvRatio916
                val tvRatio169 = (activity.binding as CropImageBinding).tvRatio169
                // The list order is fixed: ivCrop at index 0, then tvRatio11, tvRatio23,
                // tvRatio34, tvRatio43, tvRatio916 and tvRatio169. Callers that index into it
                // depend on this order.
                return listOf<View>(
                    ivCrop,
                    tvRatio11,
                    tvRatio23,
                    tvRatio34,
                    tvRatio43,
                    tvRatio916,
                    tvRatio169
                )
            }
            else -> {
                // Every kind above 28, and every negative kind, lands here.
                val scope = state as ConnectionSource
                val schedulerObj = scope.driver.open(scope.fileName)
                // The connection opened for the file name must be an AndroidSQLiteConnection; any
                // other type throws ClassCastException before it is wrapped.
                val dispatcherScheduler = schedulerObj as AndroidSQLiteConnection
                return PooledConnection(dispatcherScheduler)
            }
        }
    }
}
