/*
 * Handles camera-screen seek bar moves for exposure (case 0) or zoom (any other case). Each change
 * is saved to shared preferences first, so the value is kept even when the camera is not ready. It
 * then reaches the camera only when the manager exists and reports ready.
 */
package app.camera2

import android.content.Context
import android.widget.SeekBar
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity

class ExposureZoomSeekBarListener(
    val guideline: CameraHatakiActivity,
    val case_: Int,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar, n: Int, z: Boolean) {
        when (case_) {
            0 -> {
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("VALUE_EXPOSURE", n)
                    .apply()
                // Exposure counts as active for any non-zero progress, and moving it clears the
                // manual amp flag that the amp slider sets.
                guideline.setExposureActive(n != 0)
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("USE_MANUAL_AMP", false)
                    .apply()
                val manager = guideline.cameraManagerHatakiOrNull
                if (manager != null && manager.isCameraReady()) {
                    val exposure = n.toFloat()
                    if (manager.isCameraReady()) {
                        // Exposure compensation is kept within -20..20.
                        manager.exposureSettings.compensation = exposure.coerceIn(-20.0f, 20.0f)
                        // The preview is refreshed after the compensation changes so that it uses
                        // the new value.
                        manager.updatePreview()
                    }
                }
            }

            else -> {
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("VALUE_ZOOM", n)
                    .apply()
                val manager = guideline.cameraManagerHatakiOrNull
                if (manager != null && manager.isCameraReady()) {
                    // Zoom is applied through the activity's setZoom rather than on the manager
                    // directly.
                    guideline.setZoom(n)
                }
            }
        }
    }

    /**
     * Touch start and stop are ignored; all work happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(bar: SeekBar) {
    }

    override fun onStopTrackingTouch(bar: SeekBar) {
    }
}
