/*
 * Handles the video screen's UI events and camera callbacks in one function type, where the
 * integer `kind` chosen at construction picks the branch and `p1` carries that event's argument.
 * Panel buttons call `resetUiState` and then show their own panel. Toggles for grid and auto
 * exposure write to the "Rolling_Icon_SharePreference" preferences, and they reach the camera
 * manager only when `isCameraReady` is true. Recording is a handshake: kind 20 starts recording
 * and passes a kind 17 handler for timer ticks, and kind 21 stops it and passes a kind 16 handler
 * for the saved file. `VideoHatakiActivity.Companion.isRecording` and `activity.isPaused` are the
 * shared flags that the start and stop guards read.
 */
package app.camera.video

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.camera.EventTracker
import app.camera.task.DispatchRunnable
import app.camera2.CameraControlMode as FilterTab
import app.camera2.PhotoEditAdLambda as PreviewSurfaceManager
import android.content.Intent
import com.google.android.material.card.MaterialCardView
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import kotlinx.coroutines.withContext
import app.camera4.FlashMode
import app.models.CameraModel
import extensions.gone as hide
import extensions.show
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.grid.GridItem
import app.grid.GridMode

/**
 * The type of `p1` depends on `kind`: a `View` for clicks, a nullable uri `String` for 0 and 16, a
 * `Boolean` for 15, an `Int` of seconds for 17, a `GridItem` for 10 and a `List<CameraModel>` for
 * 18. Passing anything else throws `ClassCastException` at the cast.
 */
class CameraClickHandler(private val activity: VideoHatakiActivity, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // The saved file, if any, is handed on first. After that the manager is released
                // and the recording flags are reset, so the next session starts from preview state.
                val uri = p1 as String?
                if (uri != null) activity.viewModel.downloadImage(uri, "VIDEO", VideoHatakiSetupAction(activity, 3))
                val manager = activity.baseVideoManagerHataki
                manager.releaseResources()
                manager.isRecording = false
                manager.isStarted = false
                manager.stopRequested = false
                // Clearing the shared flag matters because kind 20 refuses to start while
                // `isRecording` is true.
                VideoHatakiActivity.Companion.isRecording = false
                activity.isPaused = false
                activity.binding.topBar.timerDetail.text = "00:00"
                return Unit
            }
            1 -> {
                val view = p1 as View
                // Every panel branch calls `resetUiState` before showing its own panel, so the
                // panels are reached from the same base state.
                activity.resetUiState()
                activity.binding.exposurePanel.root.show()
                return Unit
            }
            2 -> {
                val view = p1 as View
                activity.resetUiState()
                return Unit
            }
            3 -> {
                val view = p1 as View
                activity.resetUiState()
                activity.highlightTab(FilterTab.ZOOM)
                activity.binding.zoomPanel.root.show()
                return Unit
            }
            4 -> {
                val view = p1 as View
                EventTracker.track()
                Log.d("EventTracking", "camera_gallery_click")
                // The intent, including a copy of `items`, is built on the IO dispatcher, and only
                // the `startActivity` call is switched back to the main thread.
                activity.lifecycleScope.launch(Dispatchers.IO){
                    // DelayedTask case 6: this session's videos in the detail screen, else the gallery.
                    val intent = if (activity.items.isNotEmpty()) {
                        Intent(activity, ItemViewPhotoDetailHatakiActivity::class.java)
                            .putExtra("POSITON_DETAIL", "CAMERA")
                            .putParcelableArrayListExtra("LIST_ITEM", ArrayList(activity.items))
                            .putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
                    } else {
                        Intent(activity, GalleryHatakiActivity::class.java).putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
                    }
                    withContext(Dispatchers.Main) { activity.startActivity(intent) }
                }
                return Unit
            }
            5 -> {
                val view = p1 as View
                activity.resetUiState()
                // The zoom button row is hidden and the continuous slider is shown in its place.
                activity.binding.topBar.zoomGroup.hide()
                activity.binding.topBar.zoomSlider.show()
                return Unit
            }
            6 -> {
                val view = p1 as View
                activity.resetUiState()
                activity.highlightTab(FilterTab.BRIGHTNESS)
                activity.binding.brightnessPanel.root.show()
                return Unit
            }
            7 -> {
                val view = p1 as View
                activity.resetUiState()
                activity.binding.gridPanel.root.show()
                // The grid is stored as a `GridMode` ordinal. A stored number that matches no
                // entry, for example one past the last ordinal, falls back to NONE.
                val currentGrid = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .getInt("VALUE_GRID", 0).let { value ->
                        GridMode.entries.find { it.ordinal == value } ?: GridMode.NONE
                    }
                // Only NONE shows the off icon; every other grid mode shows the on icon.
                activity.binding.topBar.imageView4.setImageResource(
                    if (currentGrid == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on
                )
                return Unit
            }
            8 -> {
                val view = p1 as View
                activity.resetUiState()
                return Unit
            }
            9 -> {
                activity.finish()
                return Unit
            }
            10 -> {
                val mode = (p1 as GridItem).gridType
                // The ordinal is saved even when the camera is not ready. Because it is saved by
                // ordinal, reordering `GridMode` entries would change what previously saved values
                // mean.
                activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).edit {
                    putInt("VALUE_GRID", mode.ordinal)
                }
                // The adapter gets a new list of copies in which `selected` is true exactly where
                // `gridType` equals the chosen mode, so the previous selection is cleared in the
                // same pass.
                activity.gridAdapterHataki.submitList(
                    activity.gridAdapterHataki.currentList.map {
                        it.copy(selected = it.gridType == mode)
                    }
                )
                if (activity.baseVideoManagerHataki.isCameraReady()) {
                    activity.baseVideoManagerHataki.setGridType(mode)
                }
                activity.updateExposureIcon("GRID")
                return Unit
            }
            11 -> {
                val view = p1 as View
                // The next mode comes from the manager's current flash setting: OFF becomes ON,
                // and any other mode becomes OFF.
                val current = activity.baseVideoManagerHataki.flashSettings.mode
                val next = if (current == FlashMode.OFF) FlashMode.ON else FlashMode.OFF
                if (activity.baseVideoManagerHataki.isCameraReady()) {
                    activity.baseVideoManagerHataki.setFlashMode(next)
                }
                // The icon is updated with `next` whether or not the manager accepted the change.
                activity.updateFlashIcon(next)
                return Unit
            }
            12 -> {
                val view = p1 as View
                // The stored flag defaults to false, so the first press sends true to
                // `setManualExposureEnabled` and saves true.
                val currentAuto = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .getBoolean("AUTO_AMP", false)
                val newAuto = !currentAuto
                if (activity.baseVideoManagerHataki.isCameraReady()) {
                    activity.baseVideoManagerHataki.setManualExposureEnabled(newAuto)
                }
                activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).edit {
                    putBoolean("AUTO_AMP", newAuto)
                }
                activity.updateAutoIcon(newAuto)
                return Unit
            }
            13 -> {
                val view = p1 as View
                activity.resetUiState()
                activity.highlightTab(FilterTab.AMP)
                activity.binding.ampPanel.root.show()
                return Unit
            }
            14 -> {
                val view = p1 as View
                // The screenshot is captured before the blur is shown and is handed to
                // `DispatchRunnable`, which runs on the overlay 500 ms later.
                val screenshot = activity.captureScreenshot()
                activity.showBlurredBackground(screenshot)
                activity.binding.blurOverlay.postDelayed(
                    DispatchRunnable(activity, screenshot),
                    500L
                )
                return Unit
            }
            15 -> {
                val granted = p1 as Boolean
                if (granted) {
                    // The new manager is stored in the activity before `initializeCamera`, so the
                    // field already refers to it while it initializes and when its setup callback
                    // runs.
                    val manager = PreviewSurfaceManager(activity, 1)
                    activity.baseVideoManagerHataki = manager
                    val holder = activity.binding.cameraPreview.holder
                    manager.initializeCamera(
                        holder,
                        activity.binding.cameraPreview,
                        activity.binding.focusOverlay,
                        activity.binding.filterOverlay,
                        VideoHatakiSetupAction(activity, 0)
                    )
                } else {
                    Toast.makeText(activity, "Camera permission required", Toast.LENGTH_SHORT).show()
                    // No camera opens, but onStop and the controls still find a manager (never ready).
                    activity.baseVideoManagerHataki = PreviewSurfaceManager(activity, 1)
                }
                return Unit
            }
            16 -> {
                val uri = p1 as String?
                Log.d("CameraUI", "Video saved to: $uri")
                // This path hands the saved video on and resets the same flags as kind 0, but it
                // leaves the manager's resources and state alone.
                if (uri != null) activity.viewModel.downloadImage(uri, "VIDEO", VideoHatakiSetupAction(activity, 3))
                VideoHatakiActivity.Companion.isRecording = false
                activity.isPaused = false
                activity.binding.topBar.timerDetail.text = "00:00"
                return Unit
            }
            17 -> {
                val seconds = p1 as Int
                // For example, 125 seconds gives m = 2 and s = 5, which shows "02:05". `Locale.US`
                // keeps the digits ASCII, and minutes past 99 widen the field: 6000 seconds shows
                // "100:00".
                val m = seconds / 60
                val s = seconds % 60
                activity.binding.topBar.timerDetail.text = String.format(Locale.US, "%02d:%02d", m, s)
                // `isRecording` is set by each tick, not by kind 20, so it becomes true only once
                // the first tick arrives.
                VideoHatakiActivity.Companion.isRecording = true
                return Unit
            }
            18 -> {
                val data = p1 as List<CameraModel>
                // The copy here is what the gallery button in kind 4 reads to choose between the
                // detail screen and the gallery.
                activity.items = ArrayList(data)
                val shutterPanel = activity.binding.bottomBar
                val thumbnail = shutterPanel.imageView1
                // The card's stroke is 1 when there are items to preview and 0 when the
                // placeholder album icon is shown.
                val card = shutterPanel.zoomSlider as MaterialCardView
                if (data.isNotEmpty()) {
                    card.strokeWidth = 1
                    // Show the most recent item as a small gallery thumbnail
                    Glide.with(thumbnail.context)
                        .load(data.first().imgUrl)
                        .override(50, 50)
                        .centerCrop()
                        .into(thumbnail)
                } else {
                    card.strokeWidth = 0
                    thumbnail.setImageResource(R.drawable.ic_album_v)
                }
                return Unit
            }
            19 -> {
                val view = p1 as View
                // The camera flip first blurs a screenshot and spins the button 360° over 300 ms.
                // The switch itself runs in `DelayedCameraAction` kind 0 when the spin ends. If
                // the camera is not ready, nothing happens.
                if (activity.baseVideoManagerHataki.isCameraReady()) {
                    activity.showBlurredBackground(activity.captureScreenshot())
                    activity.binding.bottomBar.imageView3.animate()
                        .rotationBy(360f)
                        .setDuration(300)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .withEndAction(DelayedCameraAction(activity, 0))
                }
                return Unit
            }
            20 -> {
                val v = p1 as View
                // `isPaused` works as a busy flag here, so a second press while a start is in
                // progress, or while recording, is turned away.
                if (activity.baseVideoManagerHataki.isCameraReady() && !activity.isPaused && !VideoHatakiActivity.Companion.isRecording) {
                    // The finally block clears `isPaused` whether the start succeeds or throws, so
                    // the flag only covers the start call itself.
                    activity.isPaused = true
                    val recordIcon = activity.binding.bottomBar.imageView4
                    val set = AnimatorSet()
                    set.duration = 120
                    set.playTogether(
                        ObjectAnimator.ofFloat(recordIcon, View.SCALE_X, 1f, 0.85f, 1f),
                        ObjectAnimator.ofFloat(recordIcon, View.SCALE_Y, 1f, 0.85f, 1f),
                        ObjectAnimator.ofFloat(recordIcon, View.ALPHA, 1f, 0.5f, 1f)
                    )
                    set.start()
                    activity.resetUiState()
                    val binding = activity.binding
                    binding.topBar.timerDetail.visibility = View.VISIBLE
                    binding.topBar.zoomGroup.visibility = View.GONE
                    binding.topBar.zoomSlider.visibility = View.GONE
                    binding.bottomBar.zoomGroup.visibility = View.INVISIBLE
                    binding.bottomBar.imageView5.visibility = View.VISIBLE
                    try {
                        // The kind 17 handler receives the elapsed seconds, and it is what later
                        // marks the session as recording.
                        activity.baseVideoManagerHataki.startRecording(CameraClickHandler(activity, 17))
                    } catch (e: Exception) {
                        Log.e("CameraUI", "Failed to start recording", e)
                        // `restoreViews` undoes the recording layout set just above, and the flag
                        // is cleared so another start can be tried.
                        activity.restoreViews()
                        VideoHatakiActivity.Companion.isRecording = false
                    } finally {
                        activity.isPaused = false
                    }
                } else {
                    Log.d("CameraUI", "Camera not ready or already processing/recording")
                }
                return Unit
            }
            21 -> {
                val v = p1 as View
                // `isPaused` stays true after a successful stop call, and the kind 16 callback
                // clears it. Only a thrown exception clears it here.
                if (activity.baseVideoManagerHataki.isCameraReady() && !activity.isPaused && VideoHatakiActivity.Companion.isRecording) {
                    activity.isPaused = true
                    activity.restoreViews()
                    try {
                        activity.baseVideoManagerHataki.stopRecording(CameraClickHandler(activity, 16))
                    } catch (e: Exception) {
                        Log.e("CameraUI", "Failed to stop recording", e)
                        VideoHatakiActivity.Companion.isRecording = false
                        activity.isPaused = false
                    }
                } else {
                    Log.d("CameraUI", "Camera not ready ivStopRecording ")
                    // With no recording active, a stop press only restores the normal layout and
                    // clears the busy flag.
                    if (!VideoHatakiActivity.Companion.isRecording) {
                        activity.isPaused = false
                        activity.restoreViews()
                    }
                }
                return Unit
            }
            else -> {
                // Any `kind` not listed above, including negative values and values above 21,
                // opens the white balance panel.
                val view = p1 as View
                activity.resetUiState()
                activity.highlightTab(FilterTab.WB)
                activity.binding.whiteBalancePanel.root.show()
                return Unit
            }
        }
    }
}
