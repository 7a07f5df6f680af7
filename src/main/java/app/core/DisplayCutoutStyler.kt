/*
 * Extends the bar styling so window content is always laid out into the display cutout area.
 */
package app.core

import android.view.Window
import android.view.WindowManager

class DisplayCutoutStyler : SystemBarStyler() {
    override fun applyDisplayCutout(window: Window) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
