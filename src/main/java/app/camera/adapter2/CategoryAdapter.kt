/*
 * Shows category names as text chips and highlights the one equal to selectedCategory.
 * onBindViewHolder chooses the text color and border drawable from that comparison, and a tap
 * passes the name to onCategoryClick. The adapter never changes selectedCategory itself, so the
 * caller sets it and refreshes the rows.
 */
package app.camera.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.LabelItemBinding

class CategoryAdapter(
    private val onCategoryClick: Callback
) : ListAdapter<String, CategoryAdapter.CategoryViewHolder>(CategoryDiffCallback()) {

    /**
     * null equals no category name, so every chip binds unselected; matching is exact string
     * equality.
     */
    var selectedCategory: String? = null

    inner class CategoryViewHolder(val binding: LabelItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class CategoryDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Identity and content are one test for strings, so a renamed category diffs as a removal
         * plus an insertion, and duplicate names cannot be told apart.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter_category, parent, false)
        val label = view.findViewById<TextView>(R.id.tvCategory)
        if (label == null) {
            val resourceName = view.resources.getResourceName(R.id.tvCategory)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast requires the top view of item_filter_category to be a ConstraintLayout, or it
        // throws ClassCastException.
        val binding = LabelItemBinding(view as ConstraintLayout, label)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)

        holder.binding.label.text = category

        // Color and background are both set on each bind, so a recycled chip never keeps the
        // previous category's highlight.
        val isSelected = category == selectedCategory
        holder.binding.label.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (isSelected) R.color.primary else R.color.black
            )
        )
        holder.binding.label
            .setBackgroundResource(
                when {
                    isSelected -> R.drawable.bg_border_4
                    else -> R.drawable.bg_border_black7_4
                }
            )

        holder.itemView.tap {
           onCategoryClick.invoke(category)
        }
    }

}
