/*
 * Runs the camera screen's background tasks, chosen by the index given at construction. Index 0
 * picks a detail or gallery intent from the screen's captured items and launches it for a result
 * on the main thread. Indexes 1 and 2 collect the view model's groups and selection flows into a
 * CameraFlowCollector with case 0 or 1, and they suspend while those flows are active. Any other
 * index builds instances 1 and 2 itself and runs them side by side while the screen is started.
 */
package app.camera2

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Background work of the camera screen; [caseIndex] selects which task runs.
 */
class CameraActivityCoroutine(private val activity: CameraHatakiActivity, private val caseIndex: Int) {

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (caseIndex) {
            0 -> {
                // Open the detail screen for captured items, or the gallery when there are none.
                if (activity.listItem.isNotEmpty()) {
                    Intent(activity, ItemViewPhotoDetailHatakiActivity::class.java)
                        .also {
                            it.putExtra("POSITON_DETAIL", "CAMERA")
                            // The list is copied into a new ArrayList because
                            // putParcelableArrayListExtra takes an ArrayList, so each item must be
                            // Parcelable.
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
                    // The intent is the receiver of run, so this@run refers to it; switching to
                    // the main dispatcher makes the launch happen on the main thread whatever
                    // dispatcher called run.
                    withContext(Dispatchers.Main) { activity.resultLauncher.launch(this@run) }
                }
            }

            1 -> {
                // collect suspends until the flow completes or the coroutine is cancelled, so this
                // case does not return while the flow is active.
                activity.viewModel.groups.collect(
                    CameraFlowCollector(activity, 0),
                )
            }

            2 -> {
                activity.viewModel.selection.collect(
                    CameraFlowCollector(activity, 1),
                )
            }

            else -> {
                activity.lifecycle.run {
                    // Nothing is started once the screen is destroyed.
                    if (currentState != Lifecycle.State.DESTROYED) {
                        // Suspends while the screen lives, collecting its two flows each time it is started.
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            // Both launches are children of the repeatOnLifecycle block, so the
                            // two collections run at the same time, are cancelled when the screen
                            // drops below STARTED and start again on the next start.
                            launch { CameraActivityCoroutine(activity, 1).run() }
                            launch { CameraActivityCoroutine(activity, 2).run() }
                        }
                    }
                }
            }
        }
    }
}
