package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.editor.tools.ColorItem

/**
 * Colour rows are the same row when their type matches, and unchanged when every field matches.
 */
class CardItemDiffCallback : DiffUtil.ItemCallback<ColorItem>() {
    override fun areItemsTheSame(oldItem: ColorItem, newItem: ColorItem) = oldItem.type == newItem.type
    override fun areContentsTheSame(oldItem: ColorItem, newItem: ColorItem) = oldItem == newItem
}
