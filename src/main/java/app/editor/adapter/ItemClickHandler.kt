/*
 * Handles taps on LayerAdapter rows. Action 0 marks the tapped layer as the only locked one, and
 * any other action submits a copy of the list without that layer.
 */
package app.editor.adapter

import android.view.View
import app.editor.layer.BaseComponent

class ItemClickHandler(
                                val holder: LayerAdapter.LayerViewHolder,
                                val adapter: LayerAdapter,
                                val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
              holder.item?.let {
                  val list = adapter.currentList
                  val index = list.indexOf(it)
                  // indexOf gives -1 when the item is no longer in the list, and then no flag
                  // changes.
                  if (list.isNotEmpty() && index in 0..list.lastIndex) {
                      list.forEach { el ->
                          el.locked = false
                      }
                      list[index].locked = true
                      // The flags change on the same objects and no new list is submitted, so a
                      // full rebind is what redraws the rows.
                      adapter.notifyDataSetChanged()
                  }
              }
            }
            else -> {
                holder.item?.let {
                    val currentList = adapter.currentList
                    val mutableList = currentList.toMutableList()
                    mutableList.remove(it)
                    // The copy drops the first equal element. For [A, B, C] and a tap on B's
                    // delete icon, the submitted list is [A, C].
                    adapter.submitList(mutableList)
                }
            }
            }
        }

}
