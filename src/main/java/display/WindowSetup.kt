package display

import android.view.ViewGroup
import android.view.Window

/**
 * Full-width dialog window on a transparent background; callers may set their own size after.
 */
fun Window.setupWindow() {
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    setBackgroundDrawableResource(android.R.color.transparent)
}
