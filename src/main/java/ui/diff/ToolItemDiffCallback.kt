package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.editor.tools.FreeStyleToolsModel

// Compares the collage tool rows when the list is updated
class ToolItemDiffCallback : DiffUtil.ItemCallback<FreeStyleToolsModel>() {
    override fun areItemsTheSame(oldItem: FreeStyleToolsModel, newItem: FreeStyleToolsModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: FreeStyleToolsModel, newItem: FreeStyleToolsModel): Boolean = oldItem == newItem
}
