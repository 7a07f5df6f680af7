/*
 * Updates the rename dialog on every edit: it hides the error text, restyles Save by whether the
 * trimmed text differs from the original name, and lets Save be tapped only while the trimmed text
 * is non-empty.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import app.utils.hide
import ui.binding.RenameBinding

class RenameTextWatcher(private val dialog: RenameDialog, private val originalName: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val binding = dialog.binding as RenameBinding

        binding.tError.hide()

        val enabled = s.toString().trim() != originalName
        dialog.setConfirmEnabled(enabled)

        // E.g. "   " dims Save to half alpha and disables it.
        if (s.toString().trim().isEmpty()) {
            binding.tvSave.apply {
                alpha = 0.5f
                isEnabled = false
            }
        } else {
            binding.tvSave.apply {
                alpha = 1f
                isEnabled = true
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
