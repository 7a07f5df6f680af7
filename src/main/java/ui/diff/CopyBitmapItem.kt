package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.editor.tools.FilterModel

/**
 * Filter rows are the same row when their ids match, and unchanged when every field matches.
 */
class CopyBitmapItem : DiffUtil.ItemCallback<FilterModel>() {
    override fun areItemsTheSame(oldItem: FilterModel, newItem: FilterModel) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: FilterModel, newItem: FilterModel) = oldItem == newItem
}
