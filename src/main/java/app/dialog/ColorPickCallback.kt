/*
 * Handles the color picker dialog's events, with kind choosing which: 0 a new color from the
 * HSView, 1 a value from the VView, 2 submit, anything else cancel. Each branch casts arg to the
 * type its event delivers, so a mismatched pairing throws ClassCastException.
 */
package app.dialog

import android.content.res.ColorStateList
import android.view.View
import com.raldalio.zoomcamera.camerahd.custom_view.color_picker.HSView
import com.raldalio.zoomcamera.camerahd.custom_view.color_picker.VView

class ColorPickCallback(private val dialog: ColorPickerDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val color = arg as Int
                dialog.selectedColor = color
                (dialog.binding.mainView as HSView).setupWith(dialog.binding.trailingView as VView)
                dialog.binding.leadingView.backgroundTintList = ColorStateList.valueOf(color)
            }
            1 -> {
                val percent = arg as Float
                (dialog.binding.mainView as HSView).setValue(percent)
            }
            2 -> {
                val view = arg as View
                // selectedColor is set only by kind 0, so submitting before any color change just
                // dismisses.
                dialog.selectedColor?.let { dialog.onColorSelected.invoke(it) }
                dialog.dismiss()
            }
            else -> {
                val view = arg as View
                dialog.dismiss()
            }
        }
    }
}
