/*
 * Shows a camera permission prompt that cannot be cancelled; its only action, Allow, runs the
 * caller's HomeAction and closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import ui.binding.PermissionDialogBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.home.HomeAction
import display.setupWindow

class PermissionDialog(context: Context) : Dialog(context) {

    val binding: PermissionDialogBinding

    var callback: HomeAction? = null

    init {
        // Inflated in the constructor so callers can reach binding before show() triggers
        // onCreate.
        binding = PermissionDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setupWindow()

        // The message string is formatted with the app name as its argument.
        binding.tvContent.setText(context.getString(R.string.camera_permission_message, context.getString(R.string.app_name)))
        // Allow runs the callback, then closes the dialog.
        binding.tvAllow.tap {
            callback?.invoke()
            dismiss()
        }
    }

}
