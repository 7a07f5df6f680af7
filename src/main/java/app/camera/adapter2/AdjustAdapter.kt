/*
 * Shows editing tools as icon-and-title rows and keeps one row highlighted by its adapter
 * position. onCreateViewHolder inflates the row and builds the binding by hand, throwing if an
 * expected child is absent. bindItem paints the row in the primary color when its position equals
 * selectedPosition, and in the muted color otherwise. A tap moves selectedPosition to that row,
 * rebinds the old and new rows, then hands the tool to freeStyleToolListener.
 */
package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.tools.FreeStyleToolsModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.AdjustItemBinding
import ui.diff.ToolItemDiffCallback

class AdjustAdapter() :
    BaseListAdapter<FreeStyleToolsModel>(ToolItemDiffCallback()) {

    /**
     * -1 matches no adapter position, so every row binds muted until the first tap; it is a row
     * slot, not a tool object, so it is compared against adapterPosition rather than the item.
     */
    var selectedPosition: Int = -1
    var freeStyleToolListener: ((FreeStyleToolsModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_adjust, parent, false)
        // missingId is advanced before each lookup so the exception names the first child not
        // found: iv_icon if the image is absent, tv_title if only the label is.
        var missingId = R.id.iv_icon
        val image = view.findViewById<ImageView>(R.id.iv_icon)
        if (image != null) {
            missingId = R.id.tv_title
            val label = view.findViewById<TextView>(R.id.tv_title)
            if (label != null) {
                val binding = AdjustItemBinding(view as ConstraintLayout, image, label)
                return AdjustViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class AdjustViewHolder(override val binding: AdjustItemBinding) :
        BaseViewHolder<FreeStyleToolsModel>(binding) {
        override fun bindItem(item: FreeStyleToolsModel) {
            val data = item
            this.item = data
            // Selection is read only at bind time, so a row's colors change only when it is
            // rebound, which is why the tap handler notifies positions instead of recoloring views
            // directly.
            val isSelected = adapterPosition == selectedPosition
            val (image, label) = binding.image to binding.label
            val root = binding.root
            image.setImageResource(data.image)
            label.text = data.title

            when {
                isSelected -> {
                    image.imageTintList =
                        ContextCompat.getColorStateList(root.context, R.color.primary)
                    label.setTextColor(ContextCompat.getColor(root.context, R.color.primary))
                }

                else -> {
                    image.imageTintList =
                        ContextCompat.getColorStateList(root.context, R.color.color_111111_28)
                    label.setTextColor(ContextCompat.getColor(root.context, R.color.color_111111_28))
                }
            }
            // ItemClickAction case 3 (a mixed class that is not built), written here: both the old and
            // the new row are redrawn, then the tool is reported.
            root.tap {
                // previous must be read before selectedPosition is overwritten; e.g. tapping row 5
                // while row 2 is selected rebinds rows 2 and 5 and leaves every other row
                // untouched.
                val previous = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(previous)
                notifyItemChanged(selectedPosition)
                freeStyleToolListener?.invoke(data)
            }
        }
    }
}
