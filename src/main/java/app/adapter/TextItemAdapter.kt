/*
 * Lists CategorySticker names as tabs; unlike the sticker adapters, selection comes from each
 * item's own isSelected flag, so whoever changes the flags must resubmit or refresh the list for
 * the highlight to move.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collage2.CategorySticker
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import app.util.ViewUtils.invisible
import app.utils.show
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CategoryItemBinding
import ui.diff.TextItemDiff

class TextItemAdapter : BaseListAdapter<CategorySticker>(TextItemDiff()) {

    /**
     * Receives the tapped CategorySticker as Any?; the adapter never changes isSelected itself.
     */
    var onItemClick: ((Any?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return TextItemViewHolder(binding)
    }

    inner class TextItemViewHolder(override val binding: CategoryItemBinding) : BaseViewHolder<CategorySticker>(binding) {
        override fun bindItem(item: CategorySticker) {
            this.item = item
            binding.run {
                titleText.text = item.categoryName
                root.tap {
                    onItemClick?.invoke(item)
                }
                // Selected: primary text colour and the divider shown; otherwise color_111111_28
                // and the divider passed to invisible.
                if (item.isSelected) {
                    titleText.setTextColor(root.context.getColor(R.color.primary))
                    divider.show()
                } else {
                    titleText.setTextColor(root.context.getColor(R.color.color_111111_28))
                    invisible(divider)
                }
            }
        }
    }
}
