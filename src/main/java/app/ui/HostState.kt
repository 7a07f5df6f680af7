package app.ui

import android.app.Activity
import android.content.Context

/**
 * True when this context is an activity that is finishing or destroyed.
 */
fun Context.isHostDestroyed(): Boolean = this is Activity && (isFinishing || isDestroyed)
