/*
 * Lists resolution options by title and marks the selected one with the ivSelect view and a card
 * stroke. ResolutionAdapter creates one ResolutionViewHolder per row. bindItem sets the title,
 * toggles ivSelect and the card's stroke width from isSelected, and sends taps to clickListener
 * with the bound item.
 */
package app.camera.adapter

import app.editor.diff.PhotoItemCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.ResolutionItemBinding
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.dialog2.SizePickerCallback
import androidx.recyclerview.widget.DiffUtil
import extensions.gone
import extensions.show
import model.ResolutionItem
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder

class ResolutionAdapter :
    BaseListAdapter<ResolutionItem>(diffCallback) {
    companion object {
        private val diffCallback = PhotoItemCallback<ResolutionItem>(12)
    }

    /**
     * This is nullable, so taps do nothing until a SizePickerCallback is assigned. It is read when
     * the tap fires, not when the row binds.
     */
    var clickListener: SizePickerCallback? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ResolutionItem> {

        return ResolutionViewHolder(
            ResolutionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ResolutionViewHolder(override val binding: ResolutionItemBinding) :
        BaseViewHolder<ResolutionItem>(binding) {

        override fun bindItem(itemData: ResolutionItem) {

            item = itemData
            binding.apply {
                val tv = tvResolution
                val ivSelect = ivSelect
                val mcv = cvItemCollage
                tv.text = itemData.title

                // Only the stroke width and the ivSelect visibility change here. The stroke colour
                // is never set in this holder.
                if (itemData.isSelected) {
                    mcv.strokeWidth = 2
                    ivSelect.show()
                } else {
                    mcv.strokeWidth = 0
                    ivSelect.gone()
                }

                mcv.tap {
                    clickListener?.invoke(itemData)
                }
            }


        }

    }

}
