package utils

import android.graphics.Color
import android.view.Window

object ViewUtils {
    /**
     * Gives the navigation bar the sheet's white content colour.
     */
    @JvmStatic
    fun navHostFragmentBgContentColor(window: Window) {
        window.navigationBarColor = Color.WHITE
    }
}
