/*
 * Lists Sticker images in ItemDataFrameCollageBinding rows, drawing a primary-colour stroke around
 * the row whose item equals selectedItem and forwarding taps to onItemClick.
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
import ui.binding.ItemDataFrameCollageBinding
import ui.diff.ImageItemDiff

class ImageItemAdapter : BaseListAdapter<Sticker>(ImageItemDiff()) {

    var onItemClick: ((Any?) -> Unit)? = null

    @JvmField
    var selectedItem: Sticker? = null

    /**
     * Changing the selection invalidates the whole list, because only the new item is known and
     * the previously outlined row must be repainted too.
     */
    fun setSelectedItem(item: Sticker?) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDataFrameCollageBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ImageItemViewHolder(binding)
    }

    inner class ImageItemViewHolder(override val binding: ItemDataFrameCollageBinding) : BaseViewHolder<Sticker>(binding) {
        override fun bindItem(item: Sticker) {
            this.item = item
            binding.run {
                // Whitespace is trimmed from the URL first; the failure callback shows the
                // background view, and success does nothing extra.
                background.loadImageInto(item.urlImage.trim(), onError = {
                    background.show()
                }, onSuccess = {
                })
                // The explicit label reads the adapter's selectedItem; width 2 with the primary
                // colour marks the selection, while colour 0 and width 0 remove the stroke.
                if (item == this@ImageItemAdapter.selectedItem) {
                    root.strokeColor = ContextColors.getColor(root.context, R.color.primary)
                    root.strokeWidth = 2
                } else {
                    root.strokeColor = 0
                    root.strokeWidth = 0
                }

                root.tap {
                    onItemClick?.invoke(item)
                }

            }
        }
    }
}
