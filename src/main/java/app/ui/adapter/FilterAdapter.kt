/*
 * Lists Background items in CollageItemBinding2 rows, loading each image from its trimmed URL and
 * drawing a width-2 primary stroke around the row equal to selectedItem. Taps report the row's
 * item to listener without moving the outline. Callers must call setSelectedItem to change the
 * outline, and that call rebinds every row.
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
import ui.binding.CollageItemBinding2
import ui.diff.FilterDiffCallback

class FilterAdapter : BaseListAdapter<Background>(FilterDiffCallback()) {
    var listener: ((Background) -> Unit)? = null

    private var selectedItem: Background? = null
    fun setSelectedItem(item: Background?) {
        this.selectedItem = item
        // Rebinding every row is what clears the stroke on the previously selected row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilterViewHolder(
            CollageItemBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }

    inner class FilterViewHolder(override val binding: CollageItemBinding2) :
        BaseViewHolder<Background>(binding) {
        override fun bindItem(value: Background) {
            val itemData = value as Background
            item = value

            binding.background.loadImageInto(
                itemData.urlImage.trim(),
                { },
                { }
            )

            // Both branches set color and width, so a recycled row keeps no stroke from an earlier
            // item.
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
