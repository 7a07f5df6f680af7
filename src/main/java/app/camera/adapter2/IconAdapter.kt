/*
 * Lists crop ratio choices as an icon and a text label. The row equal to selectedItem is tinted in
 * the primary color and the rest in the muted color. Rows come from CropItemBinding.inflate. A tap
 * only forwards the RatioModel to clickListener, so the adapter neither changes selectedItem nor
 * refreshes rows; the caller must do both.
 */
package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.tools.RatioModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CropItemBinding
import ui.diff.IconDiffCallback

class IconAdapter() :
    BaseListAdapter<RatioModel>(IconDiffCallback()) {

    /**
     * Compared with == in bindItem, so it matches by the model's equals; null leaves every row
     * muted.
     */
    var selectedItem: RatioModel? = null
    /**
     * Typed as taking Any?, though bindItem only ever passes the bound RatioModel.
     */
    var clickListener: ((Any?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CropItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return IconViewHolder(binding)
    }

    inner class IconViewHolder(override val binding: CropItemBinding) :
        BaseViewHolder<RatioModel>(binding) {
        override fun bindItem(item: RatioModel) {
            val data = item
            this.item = data
            val (image, view, ratioText) = binding.run { Triple(image, root, ratio) }
            image.setImageResource(data.image)
            ratioText.text = data.text
            // Tint and text color are both set in each branch so a recycled row drops the previous
            // item's highlight.
            when {
                item == selectedItem -> {
                    image.imageTintList =
                        ContextCompat.getColorStateList(view.context, R.color.primary)
                    ratioText.setTextColor(ContextCompat.getColor(view.context, R.color.primary))
                }

                else -> {
                    image.imageTintList =
                        ContextCompat.getColorStateList(view.context, R.color.color_111111_28)
                    ratioText.setTextColor(ContextCompat.getColor(view.context, R.color.color_111111_28))
                }
            }

            view.tap {
                clickListener?.invoke(data)
            }
        }
    }
}
