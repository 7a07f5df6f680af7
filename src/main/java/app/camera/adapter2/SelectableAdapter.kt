/*
 * Lists collage layout choices as single images: the item equal to selectedItem shows its selected
 * artwork and the rest show their unselected artwork. onCreateViewHolder inflates the row and
 * throws naming iv_icon if it is absent. A tap hands the LayoutTypeModel to clickListener.
 * selectedItem is not updated on tap, so the owner sets it and refreshes rows for the artwork to
 * swap.
 */
package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.editor.CollageScreenHandler
import app.editor.tools.LayoutTypeModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ImageItemBinding
import ui.diff.SelectableDiffCallback

class SelectableAdapter() :
    BaseListAdapter<LayoutTypeModel>(SelectableDiffCallback()) {

    /**
     * Null equals no item, so every row shows its unselected image until the owner sets a choice.
     */
    var selectedItem: LayoutTypeModel? = null
    var clickListener: CollageScreenHandler? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_data_layout, parent, false)
        val image = view.findViewById<ImageView>(R.id.iv_icon)
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.iv_icon)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast requires the top view of item_data_layout to be a ConstraintLayout, or it
        // throws ClassCastException.
        val binding = ImageItemBinding(view as ConstraintLayout, image)
        return SelectableViewHolder(binding)
    }

    inner class SelectableViewHolder(override val binding: ImageItemBinding) :
        BaseViewHolder<LayoutTypeModel>(binding) {
        override fun bindItem(item: LayoutTypeModel) {
            val data = item
            this.item = data
            // Matching uses the model's equals, so an equal but separate instance still counts as
            // selected.
            val isSelected = data == selectedItem
            val newImage = when {
                isSelected -> data.imageSelected
                else -> data.imageUnSelected
            }
            binding.image.setImageResource(newImage)

            binding.root.tap {
                clickListener?.invoke(data)
            }
        }
    }
}
