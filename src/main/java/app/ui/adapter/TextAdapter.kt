/*
 * Lists CategoryBackground entries as text rows showing the category name. A row gets the primary
 * color and a visible divider when the entry's own isSelected flag is true. Unlike the Background
 * adapters, selection comes from each item, so a change only shows once the caller submits items
 * with updated flags. Taps pass the item to listener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CategoryItemBinding
import ui.diff.TextDiffCallback
import app.collage2.CategoryBackground

class TextAdapter : BaseListAdapter<CategoryBackground>(TextDiffCallback()) {
    var listener: ((CategoryBackground) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextViewHolder(
            CategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }

    inner class TextViewHolder(override val binding: CategoryItemBinding) :
        BaseViewHolder<CategoryBackground>(binding) {
        override fun bindItem(value: CategoryBackground) {
            val item = value as CategoryBackground
            this.item = item

            binding.titleText.text = item.categoryName
            // Set on every bind, so a recycled row reports its current item.
            binding.root.tap {
                listener?.invoke(item)
            }
            val context = binding.root.context
            // Both branches set the text color and divider visibility, so a recycled row keeps no
            // state from its previous item.
            if (item.isSelected) {
                binding.titleText.setTextColor(context.getColor(R.color.primary))
                ViewUtils.show(binding.divider)
            } else {
                binding.titleText.setTextColor(context.getColor(R.color.color_111111_28))
                ViewUtils.hide(binding.divider)
            }
        }

    }
}
