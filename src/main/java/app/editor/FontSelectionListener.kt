/*
 * Handles a font tap by marking only the matching font selected, resubmitting the list and writing
 * the font name into the text style.
 */
package app.editor

import android.util.Log
import app.model.FontModel
import app.ui.picker.FontListAdapter

class FontSelectionListener(
    private val viewModel: TextEditFragment
) : FontListAdapter.FontClickListener() {

    override fun onFontClick(fontModel: FontModel) {
        val currentFonts = viewModel.sizeAdapter.currentList

        val updatedList =
            currentFonts.map { model ->
                model.copy(isSelect = model == fontModel)
            }

        Log.d("EditviewModel", "TextFont")
        viewModel.sizeAdapter.submitList(updatedList)

        // Only textFont is replaced, and the other fields come from currentStyle.
        viewModel.styleViewModel.textConfig.value =
            viewModel.currentStyle.copy(
                textFont = fontModel.fontName
            )
        viewModel.styleViewModel.shadowChanged.value = true
    }
}
