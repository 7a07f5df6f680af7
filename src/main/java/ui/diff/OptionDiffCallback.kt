package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.editor.tools.ItemImageSelectedModel

// Compares the selected photo's tool rows when the list is updated
class OptionDiffCallback : DiffUtil.ItemCallback<ItemImageSelectedModel>() {
    override fun areItemsTheSame(oldItem: ItemImageSelectedModel, newItem: ItemImageSelectedModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ItemImageSelectedModel, newItem: ItemImageSelectedModel): Boolean = oldItem == newItem
}
