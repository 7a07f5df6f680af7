package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ControlPanelBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import core.ViewFinder
import app.dispatch.ActionDispatcher
import helpers.ViewUtils
import app.home.HomeAction

/**
 * Non-cancelable dialog with a message and a single allow action.
 */
class PermissionDialog(context: Context) : Dialog(context) {

    val binding: ControlPanelBinding

    var callback: HomeAction? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hataki_permission, null, false)
        // Id of the first required child that could not be found
        var missingId = R.id.icPermission
        // Each step sets missingId before its lookup, so the exception names the first absent
        // child. icPermission and tvTitle are only checked, not kept in the binding.
        binding = run {
            if (ViewFinder.findChildViewById(R.id.icPermission, view) as AppCompatImageView? != null) {
                missingId = R.id.tvAllow
                val tvAllow = ViewFinder.findChildViewById(R.id.tvAllow, view) as TextView?
                if (tvAllow != null) {
                    missingId = R.id.tvContent
                    val tvContent = ViewFinder.findChildViewById(R.id.tvContent, view) as TextView?
                    if (tvContent != null) {
                        missingId = R.id.tvTitle
                        if (ViewFinder.findChildViewById(R.id.tvTitle, view) as TextView? != null) {
                            missingId = R.id.view
                            val divider = ViewFinder.findChildViewById(R.id.view, view)
                            if (divider != null) {
                                return@run ControlPanelBinding(view as ConstraintLayout, tvAllow, tvContent, divider)
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Back and outside taps are both ignored, so only code can close it.
        setCancelable(false)

        // Full width and content height. Both must be set after setContentView so the content does
        // not reset them.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.let { ViewUtils.setupWindow(it) }

        (binding.secondView as TextView).setText(context.getString(R.string.camera_permission_message, context.getString(R.string.app_name)))
        binding.firstView.tap(ActionDispatcher(this, 5))
    }

}
