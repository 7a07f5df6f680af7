/*
 * Handles a tap on a bottom text-menu item by logging its name and switching the owning
 * TextEditFragment to the item's type, both as the shown mode and as editMode. It then resubmits
 * fontAdapter's list with isSelect true only on the entry equal to the tapped item.
 */
package app.editor

import android.os.Bundle
import android.util.Log
import app.model.ItemBottomModel
import app.ui.picker.BottomItemAdapter

class EditTextClickListener(private val owner: TextEditFragment) : BottomItemAdapter.ItemClickListener() {
    override fun onItemClick(itemBottom: ItemBottomModel) {

        val bundle = Bundle()
        bundle.putString("text_name", itemBottom.name)
        owner.requireActivity()
        Log.d("EventTracking", "edit_text_click: $bundle")

        val modeTextPicker = itemBottom.type
        owner.showMode(modeTextPicker)
        owner.editMode = modeTextPicker

        val current = owner.fontAdapter.currentList.map { item2 ->
            item2.copy(isSelect = item2 == itemBottom)
        }
        owner.fontAdapter.submitList(current)
    }

}
