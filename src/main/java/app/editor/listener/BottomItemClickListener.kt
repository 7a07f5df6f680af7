/*
 * Handles a tap on a bottom menu item: logs its name, opens that item's mode panel via bindMode,
 * stores the mode in editMode and resubmits the adapter list with only the tapped item flagged as
 * selected.
 */
package app.editor.listener

import android.os.Bundle
import android.util.Log
import app.model.ItemBottomModel
import app.ui.picker.BottomItemAdapter

class BottomItemClickListener(val fragment: TextEditFragment) : BottomItemAdapter.ItemClickListener() {

    override fun onItemClick(itemBottom: ItemBottomModel) {
        val bundle = Bundle()
        bundle.putString("text_name", itemBottom.name)

        // The result is discarded; the call only throws if the fragment is detached.
        fragment.requireActivity()
        Log.d("EventTracking", "edit_text_click: $bundle")

        val editMode = itemBottom.type

        fragment.bindMode(editMode)
        fragment.editMode = editMode

        val listCurrent = fragment.bottomAdapter.currentList
        val listSelect = listCurrent.map { item ->
            return@map item.copy(isSelect = (item == itemBottom))
        }
        fragment.bottomAdapter.submitList(listSelect)
    }
}
