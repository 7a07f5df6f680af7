/*
 * Shows a list of drawable resource ids as images, one ImageView per row. onCreateViewHolder
 * inflates the row layout and wraps its root in a binding, and each holder's bindItem sets its id
 * as the image. Diffing goes through one callback held in the companion.
 */
package app.editor.click

import app.editor.diff.PhotoItemCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ImageOnlyBinding

class FlagListAdapter : BaseListAdapter<Int>(Companion.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder {
        // With attachToRoot set to false, the view comes back unattached so the RecyclerView can
        // add it. The layout's root must be an ImageView, or the cast below throws
        // ClassCastException.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hataki_item_flag, parent, false)
            ?: throw NullPointerException("rootView")
        val binding = ImageOnlyBinding(view as ImageView)
        return FlagViewHolder(binding)
    }

    class FlagViewHolder(binding: ImageOnlyBinding) : BaseViewHolder<Int>(binding) {
        override fun bindItem(item: Int) {
            // The item is stored on the holder before the image is set, and the Int is used
            // directly as a drawable resource id.
            this.item = item
            (binding as ImageOnlyBinding).rootView.setImageResource(item)
        }
    }

    companion object {
        /**
         * A single callback instance is shared by every adapter of this class and passed to the
         * base constructor.
         */
        @JvmField
        val DIFF_CALLBACK = PhotoItemCallback<Int>(3)
    }
}
