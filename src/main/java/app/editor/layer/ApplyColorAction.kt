/*
 * Turns the view's first layer into a solid colour fill, clearing any image and resizing the layer
 * to the view's measured size; when the list is empty or its first entry is not a BackgroundLayer
 * nothing changes, yet the view is still redrawn.
 */
package app.editor.layer

import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import app.layer.BackgroundLayer
import app.layer.FillType

class ApplyColorAction(
    private val logoView: LogoView,
    private val color: Int,
    private val colorIndex: Int,
) : () -> Unit {
    override fun invoke() {
        val parentView = logoView
        val components = parentView.componentList
        if (!components.isEmpty() && components[0] is BackgroundLayer) {
            val component = components[0] as BackgroundLayer
            component.setSize(parentView.measuredWidth.toFloat(), parentView.measuredHeight.toFloat())

            val state = component.state.copy(
                image = null,
                color = color,
                colorIndex = colorIndex,
                backgroundType = FillType.COLOR,
            )
            component.setBackground(state)
        }
        parentView.invalidate()
    }
}
