package app.camera.video

import android.content.Context
import android.widget.SeekBar
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity

/**
 * The `SeekBarChangeHandler` class is an implementation of the `SeekBar.OnSeekBarChangeListener`
 * interface. It is used to handle changes to the state of a SeekBar.
 *
 * When a SeekBar is changed, the `SeekBarChangeHandler` saves the value and updates the camera settings of the `VideoHatakiActivity`.
 *
 * @property activity The `VideoHatakiActivity` instance that the SeekBar is associated with.
 * @property mode An integer that indicates the mode the SeekBarChangeHandler is in:
 * * 0: The SeekBarChangeHandler is being used to control the exposure setting.
 * * any other value: The SeekBarChangeHandler is being used to control the zoom setting.
 */
internal class SeekBarChangeHandler(
    private val activity: VideoHatakiActivity,
    private val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is not checked, so progress set from code is saved and applied just like a drag.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                val percentActive = 0
                val pref = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                val editor = pref.edit()
                // Every change is saved at once. apply writes asynchronously, so frequent drags do
                // not wait on storage.
                editor.putInt("VALUE_EXPOSURE", progress)
                editor.apply()

                activity.updateExposureIcon(if (progress != percentActive) "EXPOSURE" else "")

                val prefs = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                val editAMP = prefs.edit()
                // Moving the exposure bar always turns USE_MANUAL_AMP off.
                editAMP.putBoolean("USE_MANUAL_AMP", false)
                editAMP.apply()

                val camera = activity.baseVideoManagerHataki
                if (camera.isCameraReady()) {
                    // Progress 35 becomes +20. Values below -20 occur only if the bar's minimum is
                    // set negative.
                    val exposureValue = progress.toFloat()
                    if (camera.isCameraReady()) {
                        // Exposure compensation is kept within -20..20
                        camera.exposureSettings.compensation = exposureValue.coerceIn(-20.0f, 20.0f)
                        camera.updatePreview()
                    }
                }
            }

            else -> {
                val percent = progress
                val pref = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                val editor = pref.edit()
                // Zoom is saved even while the camera is not ready, but it is applied only when
                // the camera is ready at the time of the change.
                editor.putInt("VALUE_ZOOM", percent)
                editor.apply()

                val camera = activity.baseVideoManagerHataki
                if (camera.isCameraReady()) {
                    activity.applyZoom(percent)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {

            }

            else -> {

            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {

            }

            else -> {

            }
        }
    }
}
