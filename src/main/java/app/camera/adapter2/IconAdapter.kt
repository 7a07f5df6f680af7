package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.tools.RatioModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CropItemBinding
import ui.diff.IconDiffCallback

/**
 * Crop ratio rows. They use the same CropItemBinding as OptionAdapter, but the selection is held
 * in the adapter.
 */
class IconAdapter() :
    BaseListAdapter<RatioModel>(IconDiffCallback()) {

    /**
     * null highlights no row. Assigning it does not rebind rows, so the caller must notify the
     * adapter.
     */
    var selectedItem: RatioModel? = null
    var clickListener: Callback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CropItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return IconViewHolder(binding)
    }

    inner class IconViewHolder(private val binding: CropItemBinding) :
        BaseViewHolder(binding) {
        override fun bindItem(item: Any?) {
            val data = item as RatioModel
            this.item = data
            // view is the binding root and is used for context and clicks.
            val (image, view, ratioText) = binding.run { Triple(image, root, ratioText) }
            image.setImageResource(data.ratioCrop)
            ratioText.text = data.text
            when {
                // item is smart-cast to RatioModel, and == compares with equals().
                item == selectedItem -> {
                    image.imageTintList =
                        ContextCompat.getColorStateList(view.context, R.color.primary)
                    ratioText.setTextColor(ContextCompat.getColor(view.context, R.color.primary))
                }

                else -> {
                    // Both branches set tint and colour so recycled rows drop the old selection
                    // colour.
                    image.imageTintList =
                        ContextCompat.getColorStateList(view.context, R.color.color_111111_28)
                    ratioText.setTextColor(ContextCompat.getColor(view.context, R.color.color_111111_28))
                }
            }

            view.tap {
                clickListener?.onClick(data)
            }
        }
    }
}
