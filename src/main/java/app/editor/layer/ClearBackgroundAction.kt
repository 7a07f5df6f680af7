package app.editor.layer

import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import app.layer.BackgroundLayer

/**
 * Changes only the opacity of the background. It acts only when the first component is a
 * BackgroundLayer, but the view is redrawn either way.
 */
class ClearBackgroundAction(
    private val logoView: LogoView,
    private val opacity: Float,
) : () -> Unit {
    override fun invoke() {
        val parentView = logoView
        val components = parentView.componentList
        if (!components.isEmpty() && components[0] is BackgroundLayer) {
            val background = components[0] as BackgroundLayer
            background.setBackground(background.state.copy(opacity = opacity.toInt()))
        }
        parentView.invalidate()
    }
}
