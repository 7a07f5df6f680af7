/*
 * Lists drawable-backed ColorItem cards and outlines every one whose isSelected flag is set. Rows
 * are built by hand in onCreateViewHolder, which throws naming the first of cardView or iv_icon
 * that the layout lacks. bindItem sets the image resource and stroke, and a tap sends the item to
 * clickListener. Selection is read from each item rather than kept here, so the owner must change
 * the flags and refresh the list to move the outline.
 */
package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.editor.tools.ColorItem
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import com.google.android.material.card.MaterialCardView
import ui.binding.CardItemBinding
import ui.diff.CardItemDiffCallback

class CardListAdapter :
    BaseListAdapter<ColorItem>(CardItemDiffCallback()) {

    var clickListener: Callback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_layout, parent, false)
        // missingId tracks the lookup in progress so the exception reports the first absent child.
        var missingId = R.id.cardView
        val cardView = view.findViewById<MaterialCardView>(R.id.cardView)
        if (cardView != null) {
            missingId = R.id.iv_icon
            val image = view.findViewById<ImageView>(R.id.iv_icon)
            if (image != null) {
                val binding = CardItemBinding(
                    root = view as ConstraintLayout,
                    cardView = cardView,
                    image = image
                )
                return CardViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class CardViewHolder(override val binding: CardItemBinding) :
        BaseViewHolder<ColorItem>(binding) {
        override fun bindItem(item: ColorItem) {
            val data = item
            this.item = data
            val (image, cardView) = binding.image to binding.cardView
            image.setImageResource(data.imageRes)

            // The else branch resets to 0 because a recycled holder would otherwise keep the 2 px
            // outline of the item it showed before.
            if (data.isSelected) {
                cardView.strokeWidth = 2
            } else {
                cardView.strokeWidth = 0
            }
            binding.root.tap {
                // item here is the bindItem parameter, the same object as data, so the tap reports
                // the item from this bind.
                clickListener?.invoke(item)
            }
        }

    }
}
