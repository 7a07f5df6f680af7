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
import core.ViewFinder
import app.dispatch.ModuleLambda
import helpers.ViewUtils

/**
 * Color picker that reports to onColorSelected only on submit. Cancel and submit both dismiss it.
 */
class ColorPickerDialog(context: Context, color: Int) : Dialog(context, R.style.BaseDialog) {

    val binding: ControlPanelBinding

    var selectedColor: Int? = null

    /**
     * Default listener, replaced by callers that want the result.
     */
    var onColorSelected: (Int) -> Unit = ModuleLambda(11)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hataki_pick_color, null, false)
        // Id of the first required child that could not be found
        var missingId = R.id.circle_color
        // missingId moves ahead of each lookup, so the message names the first absent child.
        // tv_title is checked but not kept.
        binding = run {
            val circleColor = ViewFinder.findChildViewById(R.id.circle_color, view) as HSView?
            if (circleColor != null) {
                missingId = R.id.iv_color_demo
                val colorDemo = ViewFinder.findChildViewById(R.id.iv_color_demo, view) as ImageView?
                if (colorDemo != null) {
                    missingId = R.id.line_pick_color
                    val linePickColor = ViewFinder.findChildViewById(R.id.line_pick_color, view) as VView?
                    if (linePickColor != null) {
                        missingId = R.id.tv_cancel
                        val tvCancel = ViewFinder.findChildViewById(R.id.tv_cancel, view) as TextView?
                        if (tvCancel != null) {
                            missingId = R.id.tv_submit
                            val tvSubmit = ViewFinder.findChildViewById(R.id.tv_submit, view) as TextView?
                            if (tvSubmit != null) {
                                missingId = R.id.tv_title
                                if (ViewFinder.findChildViewById(R.id.tv_title, view) as TextView? != null) {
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
        // A Dialog creates its window in its constructor, so it is non-null here.
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The attributes are assigned back so the width and height changes take effect.
        window?.attributes = params
        // The window shrinks when the soft keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window?.let { ViewUtils.setupWindow(it) }
        // Back and outside taps are ignored. Only the cancel and submit callbacks dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        (binding.firstView as HSView).setColor(color)
        (binding.firstView as HSView).setupWith(binding.thirdView as VView)
        // The preview starts at the given color, but selectedColor stays null until the user picks
        // one.
        binding.secondView.backgroundTintList = ColorStateList.valueOf(color)
        (binding.firstView as HSView).setOnColorChange(ColorPickCallback(this, 0))
        (binding.thirdView as VView).setOnValueChange(ColorPickCallback(this, 1))
        // Kind 2 submits and kind 3 cancels.
        binding.fifthView.tap(ColorPickCallback(this, 2))
        binding.fourthView.tap(ColorPickCallback(this, 3))
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
