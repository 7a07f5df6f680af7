package ci

import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/** A collage placer written as an extension of the layout: lays the photo views out in l, t, r, b with gap g. */
interface LayoutStrategy : (DynamicPhotoLayout, Int, Int, Int, Int, Int) -> Unit {
    fun DynamicPhotoLayout.layout(l: Int, t: Int, r: Int, b: Int, g: Int)

    override fun invoke(parent: DynamicPhotoLayout, l: Int, t: Int, r: Int, b: Int, g: Int) = parent.layout(l, t, r, b, g)
}
