package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.model2.EditBackgroundModel

// Background-type rows of the change-background panel: the same row when the title matches
class EditBackgroundDiffCallback : DiffUtil.ItemCallback<EditBackgroundModel>() {
    override fun areItemsTheSame(oldItem: EditBackgroundModel, newItem: EditBackgroundModel): Boolean = oldItem.text == newItem.text

    override fun areContentsTheSame(oldItem: EditBackgroundModel, newItem: EditBackgroundModel): Boolean = oldItem == newItem
}
