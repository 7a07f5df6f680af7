package collage

import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/** A collage placer: lays the photo views of parent out in left..right, top..bottom with margin between them. */
interface LayoutStrategy : (DynamicPhotoLayout, Int, Int, Int, Int, Int) -> Unit {
    fun layoutChildren(parent: DynamicPhotoLayout, left: Int, top: Int, right: Int, bottom: Int, margin: Int)

    override fun invoke(parent: DynamicPhotoLayout, left: Int, top: Int, right: Int, bottom: Int, margin: Int) =
        layoutChildren(parent, left, top, right, bottom, margin)
}
