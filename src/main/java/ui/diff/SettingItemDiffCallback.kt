package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.model2.BrushModel

// Compares BrushModel items when the list is updated
class SettingItemDiffCallback  : DiffUtil.ItemCallback<BrushModel>() {
    // Whole-item equality
    override fun areContentsTheSame(oldItem: BrushModel, newItem: BrushModel): Boolean {
        // Equal items are treated as unchanged, so every field of BrushModel counts here.
        return oldItem == newItem
    }

    // Same thumbnail
    override fun areItemsTheSame(oldItem: BrushModel, newItem: BrushModel): Boolean {
        // Only the thumbnail is compared, so items that differ in other fields still match here.
        return oldItem.thumbnail == newItem.thumbnail
    }
}
