/*
 * Builds a modal color picker over the dialog_hataki_pick_color layout, starting from the color
 * passed in. The constructor binds the views by hand, sizes the window and shows the initial
 * color. It then routes the HSView's color changes, the VView's value changes and the submit and
 * cancel taps to ColorPickCallback kinds 0 to 3. Those callbacks share state with the dialog
 * through selectedColor and binding. onColorSelected receives a color only when submit is tapped
 * after a color has been picked.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ControlPanelBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.color_picker.HSView
import com.raldalio.zoomcamera.camerahd.custom_view.color_picker.VView
import com.raldalio.zoomcamera.camerahd.utils.tap
import android.view.View
import androidx.viewbinding.ViewBindings
import display.setupWindow

class ColorPickerDialog(context: Context, color: Int) : Dialog(context, R.style.BaseDialog) {

    val binding: ControlPanelBinding

    /**
     * Null until the HSView reports a change; ColorPickCallback kind 0 writes it and kind 2 reads
     * it.
     */
    var selectedColor: Int? = null

    /**
     * Set by the caller after construction; the default does nothing.
     */
    var onColorSelected: (Int) -> Any? = {}

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hataki_pick_color, null, false)
        // Id of the first required child that could not be found
        var missingId = R.id.circle_color
        binding = run {
            val circleColor = ViewBindings.findChildViewById<View>(view, R.id.circle_color) as HSView?
            if (circleColor != null) {
                missingId = R.id.iv_color_demo
                val colorDemo = ViewBindings.findChildViewById<View>(view, R.id.iv_color_demo) as ImageView?
                if (colorDemo != null) {
                    missingId = R.id.line_pick_color
                    val linePickColor = ViewBindings.findChildViewById<View>(view, R.id.line_pick_color) as VView?
                    if (linePickColor != null) {
                        missingId = R.id.tv_cancel
                        val tvCancel = ViewBindings.findChildViewById<View>(view, R.id.tv_cancel) as TextView?
                        if (tvCancel != null) {
                            missingId = R.id.tv_submit
                            val tvSubmit = ViewBindings.findChildViewById<View>(view, R.id.tv_submit) as TextView?
                            if (tvSubmit != null) {
                                missingId = R.id.tv_title
                                // tv_title must exist but is not kept in the binding.
                                if (ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView? != null) {
                                    return@run ControlPanelBinding(view as ConstraintLayout, circleColor, colorDemo, linePickColor, tvCancel, tvSubmit)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        setContentView(binding.root)
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window?.setupWindow()
        // Neither back nor an outside touch closes the dialog, so only submit and cancel dismiss
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        (binding.mainView as HSView).setColor(color)
        (binding.mainView as HSView).setupWith(binding.trailingView as VView)
        binding.leadingView.backgroundTintList = ColorStateList.valueOf(color)
        (binding.mainView as HSView).setOnColorChange(ColorPickCallback(this, 0))
        (binding.trailingView as VView).setOnValueChange { ColorPickCallback(this, 1).invoke(it) }
        binding.root.findViewById<View>(R.id.tv_submit).tap(ColorPickCallback(this, 2))
        binding.root.findViewById<View>(R.id.tv_cancel).tap(ColorPickCallback(this, 3))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
