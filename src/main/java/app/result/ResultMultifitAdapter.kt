/*
 * Shows a list of image file paths in a RecyclerView, one decoded bitmap per row.
 * onCreateViewHolder inflates the row layout and builds ImageRowBinding by hand, and
 * ResultImageViewHolder decodes each path when it is bound.
 */
package app.result

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import views.ViewLookup
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ImageRowBinding

class ResultMultifitAdapter : BaseListAdapter<String>(CameraFragment()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_result_multifit, parent, false)
        // As with the screen binding, a row layout without iv_image fails at creation with a
        // NullPointerException naming the ID.
        val imageView = ViewLookup.findChildView(R.id.iv_image, view) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.iv_image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val itemBinding = ImageRowBinding(view as ConstraintLayout, imageView)
        return ResultImageViewHolder(itemBinding)
    }

    /**
     * Being inner, each holder keeps a reference to its adapter.
     */
    inner class ResultImageViewHolder(override val binding: ImageRowBinding) :
        BaseViewHolder<String>(binding) {
        override fun bindItem(data: String) {
            this.item = data
            // decodeFile returns null when the path is missing or cannot be decoded, and
            // setImageBitmap(null) then leaves the row blank.
            val bitmap = BitmapFactory.decodeFile(data)
            binding.image.setImageBitmap(bitmap)
        }
    }
}
