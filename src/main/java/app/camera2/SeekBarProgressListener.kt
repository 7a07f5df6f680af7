/*
 * Handles seek bar changes for several screens, with case_ choosing both the object behind
 * guideline and what baseline holds. Cases 0 and 1 serve the camera screen's amp and brightness
 * sliders, and case 3 and the rest do the same for the video screen. Each saves progress to shared
 * preferences, shows it as a percent label from the binding in baseline, and passes it to the
 * screen's manager only when that manager exists and is ready. Case 2 drives an opacity slider in
 * a color picker fragment, where baseline holds a reference to the chosen color. The amp cases set
 * USE_MANUAL_AMP, which the exposure slider clears.
 */
package app.camera2

import android.content.Context
import android.content.res.ColorStateList
import android.widget.SeekBar
import android.widget.TextView
import app.editor.listener.EditBackgroundFragment as ColorPickerFragment
import ui.binding.ControlPanelBinding
import ui.binding.EditLayoutBinding
import ui.binding.ExposureBinding
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import kotlin.jvm.internal.Ref

/**
 * guideline and baseline are untyped and each case casts them, so a case_ paired with the wrong
 * arguments throws ClassCastException on the first change.
 */
class SeekBarProgressListener(
    val case_: Int,
    val guideline: Any,
    val baseline: Any,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar, progress: Int, z: Boolean) {
        when (case_) {
            0 -> {
                val guideline = guideline as CameraHatakiActivity
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("VALUE_AMP", progress)
                    .apply()
                ((baseline as ControlPanelBinding).tvAmp as TextView).setText("$progress%")
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("USE_MANUAL_AMP", true)
                    .apply()
                // The camera manager may not be set up yet. Early progress events still save the
                // value and update the label.
                val manager = guideline.cameraManagerHatakiOrNull
                if (manager != null) {
                    if (manager.isReady()) {
                        guideline.cameraManagerHataki.setAmp(progress)
                    }
                } else {
                    println("Not yet initialized")
                }
            }

            1 -> {
                val guideline = guideline as CameraHatakiActivity
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("VALUE_BRIGHTNESS", progress)
                    .apply()
                ((baseline as ExposureBinding).tvBrightness as TextView).setText("$progress%")
                val manager = guideline.cameraManagerHatakiOrNull
                // Unlike amp, brightness does not set the manual flag, and the activity is passed
                // along with the value.
                if (manager != null && manager.isReady()) {
                    manager.setBrightness(guideline, progress)
                }
            }

            2 -> {
                val guideline = guideline as ColorPickerFragment
                @Suppress("UNCHECKED_CAST")
                val baseline = baseline as Ref.ObjectRef<Int?>
                // Opacity is kept on the fragment and shown as a bare number, without a percent
                // sign.
                guideline.opacity = progress
                (guideline.binding as EditLayoutBinding).tvOpacity.setText(progress.toString())
                val color = baseline.element
                // Nothing else changes until a color has been chosen. Example: progress 50 gives
                // 50*255/100 = 127 by integer division, so the alpha byte is 0x7F over the color's
                // RGB bits, and progress 100 gives 255, fully opaque.
                if (color != null) {
                    // Opacity percent goes into the alpha byte; zero opacity gives a transparent color.
                    val tintColor = if (progress == 0) {
                        0
                    } else {
                        ((progress * 255 / 100) shl 24) or (0xffffff and color)
                    }
                    // baseColor keeps the color without opacity, while the preview tint and the
                    // view model's selectedColor get the color with opacity applied.
                    guideline.baseColor = color
                    (guideline.binding as EditLayoutBinding).viewColorPreview.setBackgroundTintList(
                        ColorStateList.valueOf(tintColor),
                    )
                    guideline.viewModel.selectedColor.setValue(tintColor)
                }
            }

            3 -> {
                // This is the video screen's version of case 0 and uses its base video manager;
                // unlike case 0, it prints nothing when the manager is missing.
                val guideline = guideline as VideoHatakiActivity
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("VALUE_AMP", progress)
                    .apply()
                ((baseline as ControlPanelBinding).tvAmp as TextView).setText("$progress%")
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("USE_MANUAL_AMP", true)
                    .apply()
                val manager = guideline.baseVideoManagerHatakiOrNull
                if (manager != null && manager.isReady()) {
                    manager.setAmp(progress)
                }
            }

            else -> {
                // This is the video screen's version of case 1, again applied only when the base
                // video manager is ready.
                val guideline = guideline as VideoHatakiActivity
                guideline
                    .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("VALUE_BRIGHTNESS", progress)
                    .apply()
                ((baseline as ExposureBinding).tvBrightness as TextView).setText("$progress%")
                val manager = guideline.baseVideoManagerHatakiOrNull
                if (manager != null && manager.isReady()) {
                    manager.setBrightness(guideline, progress)
                }
            }
        }
    }

    /**
     * Touch start and stop are ignored; every case is handled as progress changes.
     */
    override fun onStartTrackingTouch(bar: SeekBar) {
    }

    override fun onStopTrackingTouch(bar: SeekBar) {
    }
}
