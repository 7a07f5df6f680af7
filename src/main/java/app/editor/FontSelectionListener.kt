package app.editor

import android.util.Log
import app.model.FontModel
import app.ui.picker.FontListAdapter

class FontSelectionListener(
    private val viewModel: TextEditFragment
) : FontListAdapter.FontClickListener() {

    override fun onFontClick(fontModel: FontModel) {
        val currentFonts = viewModel.getSizeAdapter().currentList

        // Builds a new list in which only items equal to the clicked model are selected, so
        // submitList can diff it.
        val updatedList =
            currentFonts.map { model ->
                model.copy(isSelect = model == fontModel)
            }

        Log.d("EditviewModel", "TextFont")
        viewModel.getSizeAdapter().submitList(updatedList)

        // The style is replaced before the flag is set, so flag observers read the new font.
        viewModel.getStyleViewModel().textStyle.value =
            viewModel.getCurrentStyle().copy(
                fontName = fontModel.fontName
            )
        viewModel.getStyleViewModel().textStyleChanged.value = true
    }
}
