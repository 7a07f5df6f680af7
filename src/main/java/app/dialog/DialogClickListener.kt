/*
 * Serves both AddTextDialog buttons: DEFAULT_FLAG dismisses and calls onCancel, while any other
 * flag submits the entered text through onDone.
 */
package app.dialog

import android.view.View
import com.raldalio.zoomcamera.camerahd.R

class DialogClickListener(
    private val dialog: AddTextDialog,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            AddTextDialog.DEFAULT_FLAG -> {
                dialog.dismiss()
                dialog.onCancel.invoke()
            }
            else -> {
                // Trimming makes blank input count as empty: "  " becomes "", so a long toast
                // shows and the dialog stays open.
                val text = dialog.binding.edtText.text.toString().trim()
                if (text == "") {
                    android.widget.Toast.makeText(
                        dialog.context,
                        dialog.context.getString(R.string.please_add_text),
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                } else {
                    dialog.dismiss()
                    dialog.onDone.invoke(text)
                }
            }
        }
    }
}
