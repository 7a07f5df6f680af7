/*
 * Lists category names as tabs, styled by each item's own isSelected flag rather than by adapter
 * state. A tap only passes the category to listener. The adapter never changes isSelected, so the
 * highlight moves only when the owner updates the items and they are bound again.
 */
package app.ui.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import app.collage2.CategoryCollage
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CategoryItemBinding
import ui.diff.LabelDiffCallback
import app.utils.hide
import app.utils.show

class LabelAdapter: BaseListAdapter<CategoryCollage>(LabelDiffCallback()) {

    var listener: ((any: Any?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return LabelViewHolder(binding)
    }

    inner class LabelViewHolder(override val binding: CategoryItemBinding) : BaseViewHolder<CategoryCollage>(binding) {

        override fun bindItem(item: CategoryCollage) {
            this.item = item

            binding.apply {

                titleText.text = item.categoryName

                // The handler captures this bind's item, so a recycled row reports the category it
                // currently shows.
                root.tap {
                    this@LabelAdapter.listener?.invoke(item)
                }
                val context = root.context

                // Both branches set the text color and divider visibility, so a recycled row never
                // keeps the previous item's highlight.
                if (item.isSelected) {
                    titleText.setTextColor(context.getColor(R.color.primary))
                    divider.show()
                } else {
                    titleText.setTextColor(context.getColor(R.color.color_111111_28))
                    divider.hide()
                }
            }
        }
    }
}
