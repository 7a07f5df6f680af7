package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorTabClickHandler
import app.editor.diff.ItemClickAction
import app.editor.tools.FreeStyleToolsModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.AdjustItemBinding
import ui.diff.ToolItemDiffCallback

/**
 * Rows for FreeStyleToolsModel tools. Selection is tracked by adapter position, so inserting or
 * removing items moves the highlight to whatever row now sits at selectedPosition.
 */
class AdjustAdapter() :
    BaseListAdapter<FreeStyleToolsModel>(ToolItemDiffCallback()) {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set. Assigning it does not
     * rebind rows by itself.
     */
    var selectedPosition: Int = -1
    var clickListener: EditorTabClickHandler? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_adjust, parent, false)
        // missingId is moved forward just before each lookup, so the exception names the first
        // view the layout lacks.
        var missingId = R.id.iv_icon
        val image = view.findViewById<ImageView>(R.id.iv_icon)
        if (image != null) {
            missingId = R.id.tv_title
            val label = view.findViewById<TextView>(R.id.tv_title)
            if (label != null) {
                val binding = AdjustItemBinding(
                    root = view as ConstraintLayout,
                    image = image,
                    label = label
                )
                return AdjustViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class AdjustViewHolder(private val binding: AdjustItemBinding) :
        BaseViewHolder(binding) {
        override fun bindItem(item: Any?) {
            val data = item as FreeStyleToolsModel
            this.item = data
            val isSelected = adapterPosition == selectedPosition
            val (image, label) = binding.image to binding.label
            val root = binding.root
            image.setImageResource(data.imageRes())
            label.text = data.title()

            // Both branches set tint and text colour because recycled rows keep the previous row's
            // colours.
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
            // The click action gets this adapter, this holder and the bound item.
            root.tap(ItemClickAction(this@AdjustAdapter, this, data, 4))
        }
    }
}
