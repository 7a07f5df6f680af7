/*
 * Runs one of several screen actions for the video activity, chosen by the mode given at
 * construction. Mode 0 resets flash, exposure, zoom, white balance and screen brightness. It
 * restores the grid and resolution saved under "Rolling_Icon_SharePreference" and dims resolutions
 * the camera reports as unsupported. It then fades blurOverlay out and runs
 * DelayedCameraAction(activity, 1) when the fade ends. Modes 1 and 2 hide the overlay and turn the
 * flash control off or on, and any other mode reloads viewModel. Every view access casts
 * activity.binding to ActivityVideoHatakiBinding, so the activity must hold that binding type.
 */
package app.camera.video

import android.content.Context
import android.view.View
import android.widget.SeekBar
import app.camera4.FlashMode
import app.camera4.ResolutionOption
import app.camera4.WhiteBalanceMode
import app.camera5.BaseCameraManager
import app.grid.GridMode
import app.orientation.VideoOrientationCallback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.databinding.ActivityVideoHatakiBinding
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity

/**
 * Because invoke changes views, it must be called on the main thread, as Android requires for view
 * access.
 */
internal class VideoHatakiSetupAction(
    private val activity: VideoHatakiActivity,
    private val mode: Int,
) : Function0<kotlin.Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                val cam = activity.baseVideoManagerHataki

                cam.setFlashMode(FlashMode.OFF)
                // The value 28 is also written to the ampPanel seek bar further down, so that
                // control shows the same value the camera was given.
                cam.setManualExposure(28)
                cam.setManualExposureEnabled(true)
                cam.setZoomRatio(1)
                cam.setWhiteBalanceMode(WhiteBalanceMode.DEFAULT)
                // This brightness of 100 is mirrored by brightnessPanel's seek bar progress
                // further down.
                BaseCameraManager.setScreenBrightness(activity, 100)

                // Lấy GridType đã lưu
                val prefs = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                // The default of 0 applies when nothing has been saved under this key.
                val savedGridInt = prefs.getInt("VALUE_GRID", 0)
                // getOrNull guards against a stored index that is negative or past the end of
                // GridMode.entries; either case falls back to NONE.
                val savedGrid = GridMode.entries.getOrNull(savedGridInt) ?: GridMode.NONE
                cam.setGridType(savedGrid)

                // Cập nhật UI
                val resolutionMap = listOf(
                    Pair(ResolutionOption.RES_720P, (activity.binding as ActivityVideoHatakiBinding).topBar.modeTitle),
                    Pair(ResolutionOption.RES_1080P, (activity.binding as ActivityVideoHatakiBinding).topBar.cameraName),
                    Pair(ResolutionOption.RES_4K, (activity.binding as ActivityVideoHatakiBinding).topBar.cameraZoomTitle)
                )

                // The frame rate is held at 30 for every resolution, so only size and bit rate
                // vary between the three checks.
                val fps = 30
                for ((resolution, tv) in resolutionMap) {
                    val supportedInLogic =
                        cam.isRecordingSupported(
                            resolution.width,
                            resolution.height,
                            fps,
                            resolution.bitRate
                        )
                    // Enabled state, clickability and alpha all follow the same flag, so an
                    // unsupported option shows at half opacity and ignores taps.
                    tv.isEnabled = supportedInLogic
                    tv.alpha = if (supportedInLogic) 1.0f else 0.5f
                    tv.isClickable = supportedInLogic
                    // This branch runs on every pass of the loop, so the image left in imageView5
                    // is the one set for the last pair in resolutionMap.
                    when (resolution) {
                        ResolutionOption.RES_720P -> {
                            (activity.binding as ActivityVideoHatakiBinding).topBar.imageView5.setImageResource(R.drawable.ic_video_quality_720p)
                        }

                        ResolutionOption.RES_1080P -> {
                            (activity.binding as ActivityVideoHatakiBinding).topBar.imageView5.setImageResource(R.drawable.ic_video_quality_1080p)
                        }

                        ResolutionOption.RES_4K -> {
                            (activity.binding as ActivityVideoHatakiBinding).topBar.imageView5.setImageResource(R.drawable.ic_video_quality_1080p)
                        }
                    }
                }
                ((activity.binding as ActivityVideoHatakiBinding).ampPanel.trailingView as SeekBar).progress = 28

                activity.updateAutoIcon(true)
                activity.highlightWeather(WhiteBalanceMode.DEFAULT)
                activity.applyZoom(1)

                ((activity.binding as ActivityVideoHatakiBinding).brightnessPanel.trailingView as SeekBar).progress = 100

                // The fallback string is used both when the key is absent and when getString
                // yields null.
                val savedResolution =
                    activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                        .getString("VALUE_RESOLUTION_FAKE", "RESOLUTION_VIDEO_720P")
                activity.selectResolution(savedResolution ?: "RESOLUTION_VIDEO_720P")

                val savedExposureValue =
                    activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                        .getInt("VALUE_EXPOSURE", 0)
                // The icon reflects the saved exposure even though the exposure seek bar is set to
                // 0 on the next line.
                activity.updateExposureIcon(if (savedExposureValue != 0) "EXPOSURE" else "")
                ((activity.binding as ActivityVideoHatakiBinding).exposurePanel.trailingView as SeekBar).progress = 0

                // The callback holds a reference to the activity and receives orientation changes
                // from the camera manager.
                cam.startOrientationListener(VideoOrientationCallback(activity))

                val gridType = GridMode.entries.getOrNull(prefs.getInt("VALUE_GRID", 0))
                    ?: GridMode.NONE
                activity.updateExposureIcon(if (gridType != GridMode.NONE) "GRID" else "")
                (activity.binding as ActivityVideoHatakiBinding).topBar.imageView4.setImageResource(
                    if (gridType == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on
                )

                (activity.binding as ActivityVideoHatakiBinding).zoomPanel.seekBar.progress = 1
                (activity.binding as ActivityVideoHatakiBinding).blurOverlay.animate().alpha(0f).setDuration(300)
                    .withEndAction(DelayedCameraAction(activity, 1)).start()
            }
            // Turns flash off in the camera and disables the flash control in one step.
            1 -> {
                (activity.binding as ActivityVideoHatakiBinding).blurOverlay.visibility = View.GONE
                activity.baseVideoManagerHataki.setFlashMode(FlashMode.OFF)
                activity.setFlashEnabled(false)
            }
            // Enables the flash control only; the camera's flash mode is left unchanged.
            2 -> {
                (activity.binding as ActivityVideoHatakiBinding).blurOverlay.visibility = View.GONE
                activity.setFlashEnabled(true)
            }
            else -> {
                // Any mode other than 0, 1 or 2 ends up here.
                activity.viewModel.loadAll()
            }
        }
    }
}
