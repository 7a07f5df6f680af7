/*
 * Sets debounced clicks on views and finds the activity a context wraps.
 */
package com.raldalio.zoomcamera.camerahd.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.camera.DebouncedClickListener

/**
 * Debounced click that opens the no-internet screen when offline.
 */
fun View.tap(action: (View) -> Any?) {
    setOnClickListener(DebouncedClickListener(this, action))
}

fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // Unwraps one layer; a base context that is not a wrapper ends the loop with null.
        context = context.baseContext
    }
    return null
}
