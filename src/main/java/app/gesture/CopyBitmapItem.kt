package app.gesture

import android.widget.ImageView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/** Posted after a collage photo is selected: puts the resize handles on its edges. */
class CopyBitmapItem(private val layout: DynamicPhotoLayout, private val imageView: ImageView, private val kind: Int) : Runnable {
    override fun run() {
        layout.showHandles(imageView)
    }
}
