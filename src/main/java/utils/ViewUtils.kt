package utils

import android.graphics.Color
import android.view.View
import android.view.Window

object ViewUtils {
    /**
     * Gives the navigation bar the sheet's white content colour.
     */
    @JvmStatic
    fun navHostFragmentBgContentColor(window: Window) {
        window.navigationBarColor = Color.WHITE
    }

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }
}
