/*
 * Shows Sticker images as cards, outlining the card equal to selectedItem and passing taps to
 * onItemClick; setSelectedItem rebinds every row so the old outline clears.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.loadImageInto
import app.collage2.Sticker
import androidx.core.content.ContextCompat as ContextColors
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import app.utils.show
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CollageItemBinding2
import ui.diff.CardItemDiff

class CardItemAdapter : BaseListAdapter<Sticker>(CardItemDiff()) {

    /**
     * Gets the tapped Sticker typed as Any?, so listeners must cast it back; null means taps do
     * nothing.
     */
    var onItemClick: ((Any?) -> Unit)? = null

    @JvmField
    var selectedItem: Sticker? = null

    fun setSelectedItem(item: Sticker?) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CollageItemBinding2.inflate(LayoutInflater.from(parent.context), parent)
        return CardItemViewHolder(binding)
    }

    inner class CardItemViewHolder(override val binding: CollageItemBinding2) : BaseViewHolder<Sticker>(binding) {
        override fun bindItem(item: Sticker) {
            this.item = item
            binding.run {
                // The URL is trimmed before loading; on failure the background view is shown.
                background.loadImageInto(item.urlImage.trim(), onError = {
                    background.show()
                }, onSuccess = {
                })
                // Matched with equals against the adapter's field, which this inner class can
                // read; colour 0 is transparent, so unselected cards lose the outline.
                if (item == selectedItem) {
                    root.strokeColor = ContextColors.getColor(root.context, R.color.primary)
                    root.strokeWidth = 2
                } else {
                    root.strokeColor = 0
                    root.strokeWidth = 0
                }

                // The listener captures the item from this bind, so a recycled row reports the
                // Sticker it now shows.
                root.tap {
                    onItemClick?.invoke(item)
                }
            }
        }
    }
}
