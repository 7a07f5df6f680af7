package com.raldalio.zoomcamera.camerahd.utils

import android.view.View

/**
 * Shows or hides a panel view (GONE when hidden).
 */
object ViewUtils {
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
