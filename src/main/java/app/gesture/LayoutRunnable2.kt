package app.gesture

import android.view.View
import app.editor.layer.BaseComponent
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

/**
 * Places [component] with its top-left corner at (x, y) on the collage layout (kind 0) or on the
 * editor's logo view (any other kind).
 */
class LayoutRunnable2(
    private val target: View,
    private val component: BaseComponent,
    private val x: Number,
    private val y: Number,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        component.matrix.postTranslate(x.toFloat(), y.toFloat())
        when (kind) {
            0 -> (target as DynamicPhotoLayout).run {
                addComponentFrom { component }
                pushUndoState()
            }
            else -> (target as LogoView).addComponent(component)
        }
    }
}
