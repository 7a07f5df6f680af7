package com.raldalio.zoomcamera.camerahd.home

import android.os.Looper
import android.view.View
import graphics.BitmapScaler
import org.robolectric.Shadows.shadowOf
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

// Taps past the app's debounce (500 ms shared, and 500 ms of wall time per view).
object HomeTestEnv {
    private val lastTap = WeakHashMap<View, Long>()

    fun click(view: View) {
        val wait = 510 - (System.currentTimeMillis() - (lastTap[view] ?: 0L))
        if (wait > 0) Thread.sleep(wait)
        lastTap[view] = System.currentTimeMillis()
        idle(1100)
        BitmapScaler.lastClickTime = 0
        view.performClick()
        idle()
    }

    // The texts a user sees under a view.
    fun texts(view: View): List<String> = if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
}
