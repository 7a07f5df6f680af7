package app.camera2

import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.dispatch.LifecycleScopeTask
import app.dispatch.TaskCoroutine
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Background work of the camera screen; [caseIndex] selects which task runs.
 */
class CameraActivityCoroutine(private val activity: CameraHatakiActivity, private val caseIndex: Int) {

    /**
     * caseIndex 0 opens a screen, 1 and 2 feed view-model flows into the screen's adapters, and
     * any other value runs a task tied to the activity lifecycle.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (caseIndex) {
            0 -> {
                // Open the detail screen for captured items, or the gallery when there are none.
                if (activity.listItem.isNotEmpty()) {
                    Intent(activity, ItemViewPhotoDetailHatakiActivity::class.java)
                        .also {
                            it.putExtra("POSITON_DETAIL", "CAMERA")
                            // putParcelableArrayListExtra needs an ArrayList, so the list is
                            // copied into one here.
                            it.putParcelableArrayListExtra(
                                "LIST_ITEM",
                                ArrayList(activity.listItem),
                            )
                            it.putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
                        }
                } else {
                    Intent(
                        activity, GalleryHatakiActivity::class.java
                    ).also {
                        it.putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
                        it.putExtra("FROM_CAMERA", true)
                    }
                }.run {
                    // Here `this` is whichever Intent the branch above built. The block built
                    // around it runs on the main dispatcher.
                    withContext(
                        Dispatchers.Main,
                        TaskCoroutine(
                            activity,
                            this,
                            null,
                            7,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                }
            }

            1 -> {
                // collect suspends for as long as the flow keeps emitting, so this call does not
                // return while the flow is active.
                activity.viewModel.filterCategories.collect(
                    CameraFlowCollector(activity, 0),
                )
            }

            2 -> {
                activity.viewModel.motions.collect(
                    CameraFlowCollector(activity, 1),
                )
            }

            else -> {
                val block = TaskCoroutine(activity, null, 8)
                activity.lifecycle.run {
                    // Nothing is started once the screen is destroyed.
                    if (currentState != Lifecycle.State.DESTROYED) {
                        // coroutineScope waits for the block and all its children before run()
                        // returns.
                        coroutineScope(
                            LifecycleScopeTask(this, block, null) as suspend CoroutineScope.() -> Unit,
                        )
                    }
                }
            }
        }
    }
}
