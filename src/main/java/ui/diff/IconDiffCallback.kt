package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.editor.tools.RatioModel

// Compares the crop ratio rows when the list is updated
class IconDiffCallback : DiffUtil.ItemCallback<RatioModel>() {
    override fun areItemsTheSame(oldItem: RatioModel, newItem: RatioModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RatioModel, newItem: RatioModel): Boolean = oldItem == newItem
}
