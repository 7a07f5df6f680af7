/*
 * Shows a row of bottom tools in a RecyclerView, each row an icon and a name whose image and text
 * colour switch with the model's selection flag. onCreateViewHolder inflates the row, looks up
 * both child views and builds the binding by hand, throwing if either view is absent. Each holder
 * keeps the bound model in item and, on tap, hands it to the adapter's listener field, which is
 * read at tap time, so it can be set or replaced after holders exist.
 */
package app.ui.picker

import app.editor.diff.PhotoItemCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import app.model.ItemBottomModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.BottomItemBinding

class BottomItemAdapter :
    BaseListAdapter<ItemBottomModel>(DIFF_CALLBACK) {
    companion object {
        // PhotoItemCallback 14: the same tool, and the same item.
        val DIFF_CALLBACK = PhotoItemCallback<ItemBottomModel>(14)
    }
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BottomItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bottom, parent, false)
        // Holds the id of the lookup in progress, so the exception below names the first view not
        // found: the image if its lookup fails, otherwise the name.
        var missingId = R.id.ivImageItem
        val ivImageItem = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivImageItem)
        if (ivImageItem != null) {
            missingId = R.id.tvName
            val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
            if (tvName != null) {
                val binding = BottomItemBinding(view as ConstraintLayout, ivImageItem, tvName)
                return BottomItemViewHolder(binding, this)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Optional; while null, taps are ignored. Subclass ItemClickListener and override only
     * onItemClick.
     */
    var listener: ItemClickListener? = null
    open class ItemClickListener {
        open fun onItemClick(itemBottom: ItemBottomModel) {
        }
    }
    
    
    class BottomItemViewHolder(
        override val binding: BottomItemBinding,
        private val adapter: BottomItemAdapter
    ) : BaseViewHolder<ItemBottomModel>(binding) {
        
        override fun bindItem(value: ItemBottomModel) {
            // Stored so the tap handler set up in init reports the model now bound to this
            // recycled holder, not the one it first showed.
            item = value
    
            if (value.isSelect) {
                binding.apply {
                    ivImageItem.setImageResource(value.imageSelect)
                    tvName.setTextColor(ContextCompat.getColor(root.context, R.color.primary))
                }
            } else {
                binding.apply {
                    ivImageItem.setImageResource(value.imageUnselect)
                    tvName.setTextColor(ContextCompat.getColor(root.context, R.color.color_9D9B9F))
                }
            }
            binding.apply {
                tvName.text = value.name
            }
    
        }
        
    
        /**
         * Runs once per holder; item stays null until the first bindItem, so a tap before binding
         * does nothing.
         */
        init {
            binding.root.tap {
                item?.let {
                    adapter.listener?.onItemClick(it)
                    
                }
            }
        }
    }
    
}
