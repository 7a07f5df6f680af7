package com.raldalio.zoomcamera.camerahd.utils

import android.view.View

/**
 * Shows or hides a panel view (GONE when hidden).
 */
object ViewUtils {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }
}
