package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.editor.layer.BaseComponent

// Layer rows (PhotoItemCallback 6): the same row when the id matches, unchanged while id and
// visibility match
class LayerDiffCallback : DiffUtil.ItemCallback<BaseComponent>() {
    override fun areItemsTheSame(oldItem: BaseComponent, newItem: BaseComponent): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BaseComponent, newItem: BaseComponent): Boolean = oldItem.id == newItem.id && oldItem.visible == newItem.visible
}
