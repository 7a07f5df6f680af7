package ui.binding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * Views of one swatch row: a card holding an image.
 */
class DrawItemBinding(
    val root: ConstraintLayout,
    val cardView: MaterialCardView,
    val image: ImageView
) : ViewBinding {
    override fun getRoot(): View = root
}
