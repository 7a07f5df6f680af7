/*
 * Resets the background held as the view's first component in the way chosen by mode, and redraws
 * the view in every case.
 */
package app.editor.layer

import android.graphics.Color
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import app.layer.BackgroundLayer
import app.layer.FillType

class ResetComponentAction(
    private val logoView: LogoView,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // Mode 0 wipes the fill: no image, a transparent colour, colour index 0 and type NONE,
            // so the state keeps neither a picture nor a chosen colour.
            0 -> {
                val parentView = logoView
                val components = parentView.componentList
                // Both branches skip the change when the list is empty or starts with some other
                // layer type.
                if (!components.isEmpty() && components[0] is BackgroundLayer) {
                    val component = components[0] as BackgroundLayer
                    val state = component.state.copy(
                        image = null,
                        color = Color.TRANSPARENT,
                        colorIndex = 0,
                        backgroundType = FillType.NONE,
                    )
                    component.setBackground(state)
                }
                parentView.invalidate()
            }

            else -> {
                // Any mode other than 0 keeps the fill as it is and only resizes the layer to the
                // view's current measured width and height.
                val parentView = logoView
                val components = parentView.componentList
                if (!components.isEmpty() && components[0] is BackgroundLayer) {
                    val component = components[0] as BackgroundLayer
                    component.setSize(parentView.measuredWidth.toFloat(), parentView.measuredHeight.toFloat())
                }
                parentView.invalidate()
            }
        }
    }
}
