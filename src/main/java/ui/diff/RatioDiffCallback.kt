package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.model2.RatioModel

// Ratio rows of the change-background panel: the same row when the ratio matches
class RatioDiffCallback : DiffUtil.ItemCallback<RatioModel>() {
    override fun areItemsTheSame(oldItem: RatioModel, newItem: RatioModel): Boolean = oldItem.ratioCrop == newItem.ratioCrop

    override fun areContentsTheSame(oldItem: RatioModel, newItem: RatioModel): Boolean = oldItem == newItem
}
