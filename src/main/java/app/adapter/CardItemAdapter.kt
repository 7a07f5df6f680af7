package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.Callback
import app.camera.loadImage
import app.collage2.Sticker
import app.content.ContextColors
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import app.view.show
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CollageItemBinding2
import ui.diff.CardItemDiff

class CardItemAdapter : BaseListAdapter(CardItemDiff()) {

    var onItemClick: Callback? = null

    @JvmField
    var selectedItem: Sticker? = null

    /**
     * The whole list is refreshed so the old selection loses its stroke and the new one gains it.
     */
    fun setSelectedItem(item: Sticker) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CollageItemBinding2.inflate(LayoutInflater.from(parent.context), parent)
        return CardItemViewHolder(binding)
    }

    inner class CardItemViewHolder(val binding: CollageItemBinding2) : BaseViewHolder(binding) {
        override fun bindItem(item: Any) {
            item as Sticker
            this.item = item
            binding.run {
                background.loadImage(item.urlImage.trim(), doOnLoadError = {
                    background.show()
                }, doOnLoadSuccess = {
                })
                // This selectedItem is the adapter's property, reached because the holder is an
                // inner class. The match uses equality.
                if (item == selectedItem) {
                    card?.strokeColor = ContextColors.getColor(card.context, R.color.primary)
                    card?.strokeWidth = 2
                } else {
                    // A zero width and colour remove the outline, which resets recycled rows that
                    // were once selected.
                    card?.strokeColor = 0
                    card?.strokeWidth = 0
                }

                // The listener is rebound on each bind so a click reports the current item.
                card.tap {
                    onItemClick?.invoke(item)
                }
            }
        }
    }
}
