package app.dialog

import android.view.View

// Rename dialog buttons: 0 cancels, 1 hands the trimmed name to the dialog's callback.
class RenameClickAction(private val dialog: RenameDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.onRenameSuccess(dialog.binding.etRename.text.toString().trim())
        }
    }
}
