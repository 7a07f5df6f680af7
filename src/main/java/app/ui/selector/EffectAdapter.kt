/*
 * Shows collage items as cards with a loaded background image and outlines the one equal to
 * selectedItem. Selection changes only through selectItem, which redraws every row. A tap just
 * forwards the item to listener, so the owner decides whether to select it.
 */
package app.ui.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import app.collage2.Collage
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.CollageItemBinding2
import ui.diff.EffectDiffCallback
import app.camera.loadImageInto

class EffectAdapter: BaseListAdapter<Collage>(EffectDiffCallback()) {

    /**
     * Compared with == on bind, so Collage equality decides which card is outlined.
     */
    var selectedItem: Collage? = null
    var listener: ((any: Any?) -> Unit)? = null

    fun selectItem(item: Collage?) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CollageItemBinding2.inflate(LayoutInflater.from(parent.context), parent)
        return EffectViewHolder(binding)
    }

    inner class EffectViewHolder(override val binding: CollageItemBinding2) :
        BaseViewHolder<Collage>(binding) {

        override fun bindItem(item: Collage) {
            this.item = item
            val path = item.background.trim()

            binding.apply {
                val background = this.background
                val card = root
                // Both load callbacks hide the progress view, so it goes away whichever one the
                // loader calls.
                background.loadImageInto(path,EffectImageCallback(this@EffectViewHolder,0),EffectImageCallback(this@EffectViewHolder,1))
                val isSelected = (item == this@EffectAdapter.selectedItem)
                // Both branches set the stroke because holders are reused; without the else, a
                // recycled card would keep an old outline.
                if (isSelected) {
                    card.setStrokeColor(ContextCompat.getColor(card.context, R.color.primary))
                    card.setStrokeWidth(2)
                } else {
                    card.setStrokeColor(0)
                    card.setStrokeWidth(0)
                }

                card.tap {
                    this@EffectAdapter.listener?.invoke(item)
                }
            }
        }
    }
}
