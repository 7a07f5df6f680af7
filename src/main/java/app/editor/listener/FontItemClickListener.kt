/*
 * Handles a font pick: marks only the picked font as selected, then posts the current text style
 * with that font's name and sets editorEvent to true.
 */
package app.editor.listener

import android.util.Log
import app.model.FontModel
import app.ui.picker.FontListAdapter

class FontItemClickListener(val fragment: TextEditFragment) : FontListAdapter.FontClickListener(){

    override fun onFontClick(fontModel: FontModel) {
        val list = fragment.fontAdapter.currentList
        val newList = list.map { item ->
            return@map item.copy(isSelect = (item == fontModel))
        }

        Log.d("EditviewModel", "TextFont")

        fragment.fontAdapter.submitList(newList)

        fragment.textViewModel.selectionEvent.postValue(fragment.getTextStyle().copy(textFont = fontModel.fontName))
        fragment.textViewModel.editorEvent.postValue(true)
    }
}
