/*
 * Shows freestyle tools as icon-and-title rows. The row whose position equals selectedPosition is
 * tinted with the primary color and the rest with color_111111. onCreateViewHolder checks iv_icon,
 * then tv_title, and throws naming the first one missing. bindItem colors the row and routes taps
 * to clickListener with the bound model.
 */
package app.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorToolsHandler
import app.editor.tools.FreeStyleToolsModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import androidx.core.content.ContextCompat as ContextColors
import views.ViewLookup as ViewFinder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ItemToolsBinding
import ui.diff.ToolItemDiffCallback

class ToolsAdapter :
    BaseListAdapter<FreeStyleToolsModel>(ToolItemDiffCallback()) {

    /**
     * Compared with the holder's adapterPosition during bind. Changing it does not redraw rows by
     * itself, so only rows bound afterwards show the new highlight.
     */
    var selectedPosition = -1
    var clickListener : EditorToolsHandler? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tools, parent, false)
        // id of the first required child that could not be found
        var missingId = R.id.iv_icon
        val icon = ViewFinder.findChildViewById(R.id.iv_icon, view) as AppCompatImageView?
        if (icon != null) {
            missingId = R.id.tv_title
            val title = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
            if (title != null) {
                val binding = ItemToolsBinding(view as LinearLayout, icon, title)
                return ToolViewHolder(binding)
            }
        }
        // For example, a layout with iv_icon but no tv_title reports tv_title.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class ToolViewHolder(val toolsBinding: ItemToolsBinding) : BaseViewHolder<FreeStyleToolsModel>(toolsBinding) {
        override fun bindItem(item: FreeStyleToolsModel) {
            this.item = item
            val pos = adapterPosition

            val selected = (pos == selectedPosition)

            toolsBinding.apply {

                icon.setImageResource(item.image)
                title.text = item.title

                // highlight selected item
                if(selected) {
                    toolsBinding.title.setTextColor(ContextColors.getColor(toolsBinding.root.context, R.color.primary))
                    toolsBinding.icon.setColorFilter(ContextColors.getColor(toolsBinding.root.context, R.color.primary))

                }else {
                    toolsBinding.title.setTextColor(ContextColors.getColor(toolsBinding.root.context, R.color.color_111111))
                    toolsBinding.icon.setColorFilter(ContextColors.getColor(toolsBinding.root.context, R.color.color_111111))
                }

                // Replaced on each bind so the tap passes this row's current model. When
                // clickListener is null the tap does nothing.
                toolsBinding.root.tap {
                    clickListener?.invoke(item)
                }
            }
        }

    }
}
