package ui.diff

import androidx.recyclerview.widget.z_2
import app.model2.BrushModel

// Compares BrushModel items when the list is updated
class SettingItemDiffCallback  : z_2<BrushModel>() {
    // Whole-item equality
    override fun a(oldItem: BrushModel, newItem: BrushModel): Boolean {
        // Equal items are treated as unchanged, so every field of BrushModel counts here.
        return oldItem == newItem
    }

    // Same thumbnail
    override fun b(oldItem: BrushModel, newItem: BrushModel): Boolean {
        // Only the thumbnail is compared, so items that differ in other fields still match here.
        return oldItem.thumbnail == newItem.thumbnail
    }
}
