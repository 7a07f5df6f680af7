package ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * Views of one filter preview row (layout item_data_filter_collage).
 */
class FilterItemBinding(
    val root: MaterialCardView,
    val image: ImageView,
    val selectedIcon: ImageView,
    val overlay: View,
    val label: TextView
) : ViewBinding {
    override fun getRoot(): View = root
}
