/*
 * Shows collage items as cards and outlines the one equal to selectedItem. Unlike the effect list,
 * a tap here selects the item itself, then redraws the list and notifies listener. Because of that
 * order, listener code can already read the new selection.
 */
package app.ui.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import app.collage2.Collage
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ItemDataFrameCollageBinding
import ui.diff.FilterDiffCallback
import app.camera.loadImageInto

class FilterAdapter: BaseListAdapter<Collage>(FilterDiffCallback()) {

    var selectedItem: Collage? = null
    var listener: ((any: Any?) -> Unit)? = null

    /**
     * Redraws every row, since both the old and the new selected card change outline.
     */
    fun selectItem(item: Collage?) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDataFrameCollageBinding.inflate(LayoutInflater.from(parent.context), parent)
        return FilterViewHolder(binding)
    }

    inner class FilterViewHolder(override val binding: ItemDataFrameCollageBinding) : BaseViewHolder<Collage>(binding) {

        override fun bindItem(item: Collage) {
            this.item = item
            // Whitespace around the background path is trimmed before loading.
            val path = item.background.trim()

            binding.apply {
                val background = this.background
                val card = root
                background.loadImageInto(path,ProgressHideCallback(this@FilterViewHolder,0),ProgressHideCallback(this@FilterViewHolder,1))
                val isSelected = (item == this@FilterAdapter.selectedItem)
                // The selected card gets a 2-unit primary-colored stroke. Others are reset to
                // zero, because views are recycled and would otherwise keep it.
                if (isSelected) {
                    card.setStrokeColor(ContextCompat.getColor(card.context, R.color.primary))
                    card.setStrokeWidth(2)
                } else {
                    card.setStrokeColor(0)
                    card.setStrokeWidth(0)
                }

                card.tap {
                    this@FilterAdapter.selectItem(item)
                    this@FilterAdapter.notifyDataSetChanged()
                    this@FilterAdapter.listener?.invoke(item)
                }
            }
        }
    }
}
