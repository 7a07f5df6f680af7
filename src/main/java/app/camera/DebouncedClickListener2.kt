package app.camera

import android.view.View
import java.util.WeakHashMap

/**
 * Prevents rapid double-taps from triggering the same click multiple times.
 */
abstract class DebouncedClickListener2 : View.OnClickListener {
    companion object {
        private const val MIN_CLICK_INTERVAL: Long = 500  // Minimum gap in milliseconds
    }

    private val lastClickTimes = WeakHashMap<View, Long>()

    final override fun onClick(v: View?) {
        v ?: return
        val now = System.currentTimeMillis()
        val lastTime = lastClickTimes[v] ?: 0L
        // The first tap always passes because lastTime defaults to 0. Only accepted taps update
        // the time, so taps at 0, 300 and 600 ms fire at 0 and 600.
        if (now - lastTime >= MIN_CLICK_INTERVAL) {
            lastClickTimes[v] = now
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)
}
