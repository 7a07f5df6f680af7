/*
 * Lists fonts as text rows, each drawn in its own asset typeface, and can center a chosen row in a
 * horizontal list. The owner assigns recyclerView and listener; setting selectedPosition stores
 * the index and at once calls centerItem, which scrolls only if that row's holder is currently
 * laid out. Holders keep the bound FontModel in item, so a click reports the right font after
 * recycling.
 */
package app.ui.picker

import app.editor.diff.PhotoItemCallback
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model.FontModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.LabelRowBinding

class FontListAdapter :
    BaseListAdapter<FontModel>(DIFF_CALLBACK) {
    companion object {
        // PhotoItemCallback 13: the same font id, and the same item.
        val DIFF_CALLBACK = PhotoItemCallback<FontModel>(13)
    }
    /**
     * Must be assigned by the owner for centering to work; while null, centerItem does nothing.
     */
    var recyclerView: RecyclerView? = null
    
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FontViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_font, parent, false)
        val tvFont = ViewBindings.findChildViewById<TextView>(view, R.id.tvFont)
        if (tvFont == null) {
            val resourceName = view.resources.getResourceName(R.id.tvFont)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = LabelRowBinding(view as ConstraintLayout, tvFont)
        return FontViewHolder(binding, this)
    }
    var listener: FontClickListener? = null
    
    
    open class FontClickListener {
        open fun onFontClick(fontModel: FontModel) {
        }
    }
    
    
    /**
     * The font the list last scrolled to (app.editor.ScrollToRunnable sets it once a new list is in).
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
            centerItem(value)
        }

    // Scrolls the list so that the item at the given position ends up in the middle.
    fun centerItem(i: Int) {
        // Returns null for rows not currently laid out, such as ones far off screen, so no scroll
        // happens for them.
        val itemView = recyclerView?.findViewHolderForAdapterPosition(i)
        if (itemView is FontViewHolder && recyclerView != null) {
            itemView.binding.apply {
                val rv_width = itemView.adapter.recyclerView?.width ?: 0
                // Scrolls by the gap between the row centre and the list centre: with a 1080 px
                // wide list and a row spanning 900 to 1100, the scroll is 1000 - 540 = 460 px to
                // the right; a negative result scrolls left.
                itemView.adapter.recyclerView?.smoothScrollBy(
                    (root.left + root.right) / 2 - (rv_width / 2),
                    0
                )
            }
        }
    }
    
    
    class FontViewHolder(
        override val binding: LabelRowBinding,
        val adapter: FontListAdapter
    ) : BaseViewHolder<FontModel>(binding) {
        
        override fun bindItem(value: FontModel) {
            item = value
    
            binding.apply {
                // The selected font is fully opaque; all others are dimmed to 30%.
                label.alpha = if (value.isSelect) 1.0f else 0.3f
                // Label: underscores become spaces and the part after the last "-" is dropped
                val parts = value.fontName.replace("_", " ").split("-").toMutableList()
                // Example: "Open_Sans-Bold.ttf" becomes ["Open Sans", "Bold.ttf"], then ["Open
                // Sans"], giving "Open Sans"; a name without "-" leaves an empty label.
                parts.removeAt(parts.lastIndex)
                label.text = parts.joinToString(" ")
                // A new Typeface is created from assets/font/<fontName> on every bind; it is not
                // cached here.
                label.typeface = Typeface.createFromAsset(root.context.assets, "font/" + value.fontName)
            }
    
        }
        
    
        init {
            binding.root.setOnClickListener {
                item?.let {
                    adapter.listener?.onFontClick(it)
                }
            }
        }
    }
}
