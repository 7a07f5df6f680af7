package app.editor.diff

import app.utils.hide
import ui.binding.GalleryItemBinding

// Both variants hide the loading indicator of the item
class HideLoadingAction(val holder: GalleryAdapter.ItemViewHolder, val variant: Int): () -> Unit {
    /**
     * The holder's binding must be a GalleryItemBinding, otherwise ClassCastException is thrown.
     */
    override fun invoke() {
        when (variant) {
            0 -> (holder.binding as GalleryItemBinding).loadingProgress.hide()
            else -> (holder.binding as GalleryItemBinding).loadingProgress.hide()
        }
    }
}
