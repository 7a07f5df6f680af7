/*
 * Shows CameraModel items as image tiles in a RecyclerView. onCreateViewHolder inflates
 * item_gallery, looks up its five child views by id and wraps them in a GalleryItemBinding held by
 * an ItemViewHolder, throwing if any view is absent. bindItem loads the image with Glide, sets the
 * favorite star and video icon, and routes card taps to onItemClick. DIFF_CALLBACK lets list
 * updates match items by id and rebind only the items whose contents changed.
 */
package app.editor.diff

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.camera.ImageLoadListener
import com.bumptech.glide.Glide
import app.models.CameraModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.utils.hide
import app.utils.show
import ui.binding.GalleryItemBinding
import util.ViewFinder

class GalleryAdapter : BaseListAdapter<CameraModel>(DIFF_CALLBACK) {

    inner class ItemViewHolder(binding: GalleryItemBinding) : BaseViewHolder<CameraModel>(binding) {
        override fun bindItem(data: CameraModel) {
            this@ItemViewHolder.item = data
            // The cast always holds because onCreateViewHolder only builds holders with a
            // GalleryItemBinding.
            val binding = binding as GalleryItemBinding

            val imageView = binding.ivImage
            val videoIcon = binding.ivVideo
            val starImage = binding.ivFavorite

            // Both HideLoadingAction variants hide loadingProgress, so the spinner goes away
            // whichever one the listener runs.
            Glide.with(imageView.context)
                .load(data.imgUrl)
                .listener(ImageLoadListener(data.imgUrl, HideLoadingAction(this, 1), HideLoadingAction(this, 0)))
                .into(imageView)

            // bindingAdapterPosition is read when the card is tapped, not when it is bound, so it
            // follows later moves of the item.
            binding.cvItemView.tap { onItemClick?.invoke(data, bindingAdapterPosition) }

            // Both branches set visibility because holders are recycled; a star shown for an
            // earlier favorite would otherwise stay on a non-favorite item.
            if (data.favorite) {
                starImage.show()
            } else {
                starImage.hide()
            }

            // Only the exact string VIDEO shows the icon; any other type value hides it.
            if (data.type == "VIDEO") {
                videoIcon.show()
            } else {
                videoIcon.hide()
            }
        }
    }


    /**
     * While null, taps on items do nothing; the returned value is ignored.
     */
    var onItemClick: ((CameraModel, Int) -> Any?)? = null


    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CameraModel>() {
            override fun areItemsTheSame(oldItem: CameraModel, newItem: CameraModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CameraModel, newItem: CameraModel) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
        // Binds the item views by hand; the first missing child is reported by its resource name
        var missingId = R.id.cvItemView
        val cvItemView = ViewFinder.findChildViewById(R.id.cvItemView, view) as CardView?
        if (cvItemView != null) {
            missingId = R.id.ivFavorite
            val ivFavorite = ViewFinder.findChildViewById(R.id.ivFavorite, view) as AppCompatImageView?
            if (ivFavorite != null) {
                missingId = R.id.ivImage
                val ivImage = ViewFinder.findChildViewById(R.id.ivImage, view) as AppCompatImageView?
                if (ivImage != null) {
                    missingId = R.id.ivVideo
                    val ivVideo = ViewFinder.findChildViewById(R.id.ivVideo, view) as AppCompatImageView?
                    if (ivVideo != null) {
                        missingId = R.id.loadingProgress
                        val loadingProgress = ViewFinder.findChildViewById(R.id.loadingProgress, view) as ProgressBar?
                        if (loadingProgress != null) {
                            val layout = view as ConstraintLayout
                            val binding = GalleryItemBinding(layout, cvItemView, ivFavorite, ivImage, ivVideo, loadingProgress)
                            return ItemViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
