package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.raldalio.zoomcamera.camerahd.R

/**
 * Views of one filter preview row (layout item_data_filter_collage), for the editor's and the camera's
 * filter lists (the camera's adapter reads the card and image as cvFilter/ivFilter).
 */
class FilterItemBinding(
    val root: MaterialCardView,
    val image: ImageView,
    val selectedIcon: ImageView,
    val overlay: View,
    val label: TextView
) : ViewBinding {
    override fun getRoot(): View = root

    val cvFilter: MaterialCardView get() = root
    val ivFilter: ImageView get() = image

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FilterItemBinding {
            val view = inflater.inflate(R.layout.item_data_filter_collage, parent, false) as MaterialCardView
            if (attachToParent) parent?.addView(view)
            return FilterItemBinding(
                view, view.findViewById(R.id.iv_filter), view.findViewById(R.id.iv_selected),
                view.findViewById(R.id.overlaySolidColor), view.findViewById(R.id.tv_filter)
            )
        }
    }
}
