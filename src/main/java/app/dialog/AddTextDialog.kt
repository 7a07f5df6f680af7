/*
 * Shows a full-screen text entry dialog, prefilled with the given text, whose close and done
 * buttons are both served by DialogClickListener with a flag that picks cancel or submit.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import display.setupWindow
import app.ui.BaseDialog
import com.raldalio.zoomcamera.camerahd.databinding.DialogHatakiAddTextBinding

class AddTextDialog(
    private val text: String,
    context: Context,
    val onCancel: () -> Unit,
    val onDone: (String) -> Unit
) : BaseDialog<DialogHatakiAddTextBinding>(context) {

    override fun initViews() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.setupWindow()
    }

    override fun initListeners() {
        binding.ivClose.setOnClickListener(DialogClickListener(this, DEFAULT_FLAG))
        // An empty string leaves the field as the layout inflates it.
        if (text != "") binding.edtText.setText(text)
        binding.ivDone.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogHatakiAddTextBinding =
        DialogHatakiAddTextBinding.inflate(inflater)

    companion object {
        // DialogClickListener treats this flag as close, and any other value, such as 1, as done.
        const val DEFAULT_FLAG = 0
    }
}
