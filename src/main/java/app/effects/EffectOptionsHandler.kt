/*
 * Shows grid options as plain text rows diffed by ListAdapter, the selected row at full opacity
 * and the others dimmed to 0.6.
 */
package app.effects

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.grid.GridItem

/** Grid choices of the camera screen; a tap hands the item to [listener]. */
class EffectOptionsHandler : ListAdapter<GridItem, EffectOptionsHandler.Holder>(Diff) {
    var listener: ((GridItem) -> Unit)? = null

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    /**
     * Padding values are raw pixels, not dp, so the spacing varies with screen density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setPadding(24, 16, 24, 16)
        setTextColor(android.graphics.Color.WHITE)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.label.setText(item.titleRes)
        holder.label.isSelected = item.selected
        holder.label.alpha = if (item.selected) 1f else 0.6f
        // The listener is read at tap time, so one assigned after binding still receives clicks.
        holder.label.setOnClickListener { listener?.invoke(item) }
    }

    private object Diff : DiffUtil.ItemCallback<GridItem>() {
        /**
         * Rows match by gridType, so toggling selected shows as a content change, not a removal
         * and insertion.
         */
        override fun areItemsTheSame(a: GridItem, b: GridItem) = a.gridType == b.gridType
        override fun areContentsTheSame(a: GridItem, b: GridItem) = a == b
    }
}
