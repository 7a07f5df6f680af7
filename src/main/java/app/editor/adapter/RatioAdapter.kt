/*
 * Shows aspect-ratio choices as single-image rows whose picture follows the model's isSelected
 * flag. onCreateViewHolder requires only ivRatio and throws with its resource name if it is
 * absent. bindItem picks the image and installs a PhotoClickListener that holds this adapter and
 * the item.
 */
package app.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.editor.click.PhotoClickListener
import app.editor.listener.PhotoEditCallback
import app.model2.RatioModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import util.ViewFinder
import app.editor.diff.PhotoItemCallback
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ItemRatioPhotoBackgroundBinding

class RatioAdapter :
    BaseListAdapter<RatioModel>(diffCallback) {

    var backgroundListener: PhotoEditCallback? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ratio_photo_background, parent, false)
        val ivRatio = ViewFinder.findChildViewById(R.id.ivRatio, view) as ImageView?
        if (ivRatio == null) {
            // The check runs when the holder is created, so a layout without ivRatio fails there
            // rather than on the first bind.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivRatio))
        }
        val layout = view as ConstraintLayout
        val binding = ItemRatioPhotoBackgroundBinding(layout, ivRatio)
        return RatioViewHolder(binding)
    }

    inner class RatioViewHolder(binding: ItemRatioPhotoBackgroundBinding) : BaseViewHolder<RatioModel>(binding) {
        override fun bindItem(item: RatioModel) {
            this.item = item
            if(binding is ItemRatioPhotoBackgroundBinding) {
                val binding = binding as ItemRatioPhotoBackgroundBinding
                val ivBackground = binding.ivRatio
                // Both branches set an image, so a recycled row never keeps the picture of the
                // item it showed before.
                if (item.isSelected) {
                    ivBackground.setImageResource(item.imageSelected)
                }else {
                    ivBackground.setImageResource(item.imageUnSelected)
                }
                // Set on every bind so the listener carries the item now shown in this row.
                binding.root.setOnClickListener (
                    PhotoClickListener(
                        4,
                        this@RatioAdapter,
                        item
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Rows compare as PhotoItemCallback case 8 does.
         */
        val diffCallback = PhotoItemCallback<RatioModel>(8)
    }
}
