/*
 * Non-cancelable exit confirmation with two labels, each of which runs its own callback and then
 * closes the dialog. The layout is inflated and checked in the initializer so that binding is
 * ready for onCreate. onCreate sets it as content, makes the window full width with a transparent
 * background and wires the labels.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import display.setupWindow
import ui.binding.TwoLabelBinding
import views.ViewLookup

class ExitConfirmDialog(
    contextHataki: Context,
    val cancelHataki: () -> Unit,
    val stayHataki: () -> Unit
) : Dialog(contextHataki) {

    val binding: TwoLabelBinding

    init {
        val view = LayoutInflater.from(contextHataki).inflate(R.layout.dialog_hataki_exit, null, false)

        // Fails with the resource name of the first required child that is missing
        fun <T : View> requireChild(id: Int): T =
            ViewLookup.findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // tvBackToHome and tv_content are checked but not kept; construction fails if either is
        // absent.
        requireChild<TextView>(R.id.tvBackToHome)
        val cancelView = requireChild<TextView>(R.id.tv_cancel)
        requireChild<TextView>(R.id.tv_content)
        val submitView = requireChild<TextView>(R.id.tv_submit)
        binding = TwoLabelBinding(view as ConstraintLayout, cancelView, submitView, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // With both outside touches and back press disabled, the two labels are the only way for
        // the user to close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            setupWindow()
        }

        binding.firstLabel.tap {
            cancelHataki.invoke()
            dismiss()
        }

        // The callbacks run before dismiss, so they act while the dialog is still showing.
        binding.secondLabel.tap {
            stayHataki.invoke()
            dismiss()
        }
    }
}
