/*
 * Confirms deleting history in a non-cancellable, full-width dialog with a transparent background;
 * cancel only dismisses, while delete dismisses and then calls onDelete.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import display.setupWindow
import com.raldalio.zoomcamera.camerahd.databinding.DialogHatakiDeleteHistoryBinding
import com.raldalio.zoomcamera.camerahd.utils.tap

class DeleteHistoryDialog(context: Context,private val onDelete : () -> Unit): Dialog(context) {
    /**
     * Inflated at construction from the given context, so it exists before onCreate runs.
     */
    private val binding  = DialogHatakiDeleteHistoryBinding.inflate(LayoutInflater.from(context))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, the last point where a window feature can still be
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setupWindow()

        binding.apply {
            tvCancel.tap {
                dismiss()
            }
            tvDelete.tap {
                dismiss()
                onDelete.invoke()
            }
        }

    }
}
