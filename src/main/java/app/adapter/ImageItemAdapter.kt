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
import ui.binding.ItemDataFrameCollageBinding
import ui.diff.ImageItemDiff

class ImageItemAdapter : BaseListAdapter(ImageItemDiff()) {

    var onItemClick: Callback? = null

    @JvmField
    var selectedItem: Sticker? = null

    /**
     * The whole list is redrawn so the old selection loses its stroke and the new one gains it.
     */
    fun setSelectedItem(item: Sticker) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDataFrameCollageBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ImageItemViewHolder(binding)
    }

    inner class ImageItemViewHolder(val binding: ItemDataFrameCollageBinding) : BaseViewHolder(binding) {
        override fun bindItem(item: Any) {
            item as Sticker
            this.item = item
            binding.run {
                // The URL is trimmed before loading. On a load error the background view is made
                // visible.
                background.loadImage(item.urlImage.trim(), doOnLoadError = {
                    background.show()
                }, doOnLoadSuccess = {
                })
                // Selection is matched by equality with selectedItem, not by position. The else
                // branch clears the stroke that a recycled row may still carry.
                if (item == this@ImageItemAdapter.selectedItem) {
                    card?.strokeColor = ContextColors.getColor(card.context, R.color.primary)
                    card?.strokeWidth = 2
                } else {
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
