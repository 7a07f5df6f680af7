package app.editor.layer

import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.custom.logoView.component.BackGroundComponent

/**
 * Changes only the opacity of the background. It acts only when the first component is a
 * BackGroundComponent, but the view is redrawn either way.
 */
class ClearBackgroundAction(
    private val logoView: LogoView,
    private val opacity: Float,
) : () -> Unit {
    override fun invoke() {
        val parentView = logoView
        val components = parentView.components
        if (!components.isEmpty() && components[0] is BackGroundComponent) {
            val background = components[0] as BackGroundComponent
            background.setBackground(background.state.copy(opacity = opacity))
        }
        parentView.invalidate()
    }
}
