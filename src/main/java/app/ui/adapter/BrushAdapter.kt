/*
 * Shows Background items in a RecyclerView, loading each item's image and outlining the row that
 * equals the selected item. setSelectedItem stores the choice and rebinds every row. Each row's
 * tap passes its item to the listener that the caller sets. A tap does not change the selection by
 * itself.
 */
package app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.loadImageInto
import app.collage2.Background
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import androidx.core.content.ContextCompat as ContextColors
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ItemDataFrameCollageBinding
import ui.diff.BrushDiffCallback

class BrushAdapter : BaseListAdapter<Background>(BrushDiffCallback()) {
    var listener: ((Background) -> Unit)? = null
    private var selectedItem: Background? = null
    fun setSelectedItem(item: Background?) {
        this.selectedItem = item
        // Rebinding all rows lets the old selection lose its stroke while the new one gains it.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BrushViewHolder(
            ItemDataFrameCollageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }

    inner class BrushViewHolder(override val binding: ItemDataFrameCollageBinding) :
        BaseViewHolder<Background>(binding) {
        override fun bindItem(value: Background) {
            val itemData = value as Background
            item = value

            binding.background.loadImageInto(
                itemData.urlImage.trim(),
                { },
                { }
            )

            // The match uses Background's equals, and a null selection outlines no row.
            if (itemData == selectedItem){
                binding.root?.strokeColor = ContextColors.getColor(binding.root.context, R.color.primary)
                binding.root?.strokeWidth = 2
            }else {
                binding.root?.strokeColor = Color.TRANSPARENT
                binding.root?.strokeWidth = 0
            }

            // Set on every bind, so a recycled row reports its current item.
            binding.root.tap {
                listener?.invoke(itemData)
            }
        }

    }
}
