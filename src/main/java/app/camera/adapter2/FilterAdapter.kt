/*
 * Shows filter previews, each made by running the row's filter over one bundled demo image, and
 * marks the filter matching selectedFilter. onCreateViewHolder checks five children in order and
 * throws naming the first absent one. bindItem builds a new FilterProcessor per bind, loads the
 * demo bitmap into its renderer, queues a FilterTask and reads the result back. Selection is
 * judged by text and categoryName, not object identity. selectFilter stores the choice and rebinds
 * every row, rendering each visible preview again.
 */
package app.camera.adapter2

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.tools.FilterModel
import app.gpu.FilterProcessor
import app.gpu.FilterTask
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import com.google.android.material.card.MaterialCardView
import ui.binding.FilterItemBinding
import ui.diff.CopyBitmapItem

class FilterAdapter() :
    BaseListAdapter<FilterModel>(CopyBitmapItem()) {

    /**
     * Read only at bind time; assigning it without a notify leaves bound rows showing the old
     * mark, while selectFilter both assigns and refreshes.
     */
    var selectedFilter: FilterModel? = null
    var clickListener: Callback? = null

    fun selectFilter(filter: FilterModel?) {
        selectedFilter = filter
        // All rows are rebound rather than just the old and new ones, since the adapter keeps no
        // record of which positions hold them.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_data_filter_collage, parent, false)
        // The order is cv_image, iv_filter, iv_selected, overlaySolidColor, tv_filter. missingId
        // is advanced before each lookup so the message names the first that failed. cv_image is
        // only checked for presence and is not kept in the binding.
        var missingId = R.id.cv_image
        if (view.findViewById<CardView>(R.id.cv_image) != null) {
            missingId = R.id.iv_filter
            val image = view.findViewById<ImageView>(R.id.iv_filter)
            if (image != null) {
                missingId = R.id.iv_selected
                val selectedIcon = view.findViewById<ImageView>(R.id.iv_selected)
                if (selectedIcon != null) {
                    missingId = R.id.overlaySolidColor
                    val overlay = view.findViewById<View>(R.id.overlaySolidColor)
                    if (overlay != null) {
                        missingId = R.id.tv_filter
                        val label = view.findViewById<TextView>(R.id.tv_filter)
                        if (label != null) {
                            val binding = FilterItemBinding(
                                root = view as MaterialCardView,
                                image = image,
                                selectedIcon = selectedIcon,
                                overlay = overlay,
                                label = label
                            )
                            return FilterViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class FilterViewHolder(override val binding: FilterItemBinding) :
        BaseViewHolder<FilterModel>(binding) {
        override fun bindItem(item: FilterModel) {
            val data = item
            this.item = data

            val root = binding.root
            val context = root.context

            val drawable = ContextCompat.getDrawable(root.context, R.drawable.img_filter_demo)
            // The cast requires img_filter_demo to resolve to a BitmapDrawable; a vector or shape
            // drawable would throw ClassCastException here.
            val pBitmap = (drawable as BitmapDrawable).bitmap
            val builder = FilterProcessor()
            val renderer = builder.renderer
            renderer.setImageBitmap(pBitmap)
            builder.currentBitmap = pBitmap
            val isLargerImage = false
            builder.filter = data.filter
            // Queue the filter change on the renderer before building the preview
            renderer.runOnDrawQueue.add(
                FilterTask(
                    renderer,
                    isLargerImage,
                    builder.filter,
                    2
                )
            )
            // The returned bitmap goes straight onto the image, so this rendering work runs inside
            // every bind of every row.
            val bitmap = builder.renderFilteredBitmap()
            binding.image.setImageBitmap(bitmap)
            binding.label.text = data.text

            // Both fields must match, so one filter name can exist in two categories with only one
            // marked; e.g. a selected Warm in category A leaves Warm in category B unmarked.
            val isOverlayColored =
                data.text == selectedFilter?.text && data.categoryName == selectedFilter?.categoryName

            // The check icon and the overlay use the same flag, so they are always shown and
            // hidden together.
            binding.selectedIcon.visibility = when {
                isOverlayColored -> View.VISIBLE
                else -> View.GONE
            }
            binding.overlay.visibility =
                when {
                    isOverlayColored -> View.VISIBLE
                    else -> View.GONE
                }

            root.tap {
                clickListener?.invoke(item)
            }
        }
    }
}
