package display

import android.view.ViewGroup
import android.view.Window

/**
 * Full-width dialog window on a transparent background; the height stays what the caller set.
 */
fun Window.setupWindow() {
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, attributes.height)
    setBackgroundDrawableResource(android.R.color.transparent)
}
