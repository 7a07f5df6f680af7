package gesture

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/** Clips a collage photo view to a rectangle with the layout's corner radius. */
class OutlineProvider(private val layout: DynamicPhotoLayout, private val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, layout.cornerRadius.toFloat())
    }
}
