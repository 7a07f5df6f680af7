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

    /**
     * Builds an instance of the class through its no-argument constructor.
     */
    @JvmStatic
    fun <T> newInstance(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
