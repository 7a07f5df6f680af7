/*
 * Shows option rows whose icon, tint and label color depend on each item's own selected flag.
 * bindItem picks imageSelected or imageUnSelected, then colors both icon and text primary when
 * selected and dark otherwise. A tap passes the item to clickListener. Because selection lives in
 * the items, the caller updates the flags and refreshes rows to move the highlight.
 */
package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.tools.ItemImageSelectedModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CropItemBinding
import ui.diff.OptionDiffCallback

class OptionAdapter() :
    BaseListAdapter<ItemImageSelectedModel>(OptionDiffCallback()) {

    /**
     * Whatever the listener returns is discarded at the call site.
     */
    var clickListener: ((Any?) -> Any?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CropItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return OptionViewHolder(binding)
    }

    inner class OptionViewHolder(override val binding: CropItemBinding) :
        BaseViewHolder<ItemImageSelectedModel>(binding) {
        override fun bindItem(item: ItemImageSelectedModel) {
            val data = item
            this.item = data
            val isSelected = data.selected
            val newImage = when {
                isSelected -> data.imageSelected
                else -> data.imageUnSelected
            }
            // The selected flag drives both the drawable choice above and the colors below, so
            // they cannot disagree for one row.
            val (image, ratioText) = binding.image to binding.ratio
            image.setImageResource(newImage)

            ratioText.text = data.text.toString()

            val context = ratioText.context
            ratioText.setTextColor(
                when {
                    isSelected -> ContextCompat.getColor(context, R.color.primary)
                    else -> ContextCompat.getColor(context, R.color.color_111111)
                }
            )
            // The tint is applied over whichever drawable was chosen, so the selected image is
            // recolored primary as well.
            when {
                isSelected -> image.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.primary)

                else -> image.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.color_111111)
            }
            binding.root.tap {
                clickListener?.invoke(data)
            }
        }
    }
}
