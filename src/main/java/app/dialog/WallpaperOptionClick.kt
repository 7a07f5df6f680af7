/*
 * Handles a tap on one of WallpaperDialog's target options: 0 home screen, 1 lock screen, anything
 * else both. Each branch calls applyColors, highlights the tapped option with white text and the
 * selected background, then posts a DialogRunnable to the main looper 200 ms later.
 */
package app.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldalio.zoomcamera.camerahd.R

class WallpaperOptionClick(private val owner: WallpaperDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // arg must be the tapped View; any other type throws ClassCastException.
        arg as View
        when (kind) {
            0 -> {
                owner.applyColors()
                (owner.binding.tvHomeScreen).setTextColor(ContextCompat.getColor(owner.context, R.color.white))
                owner.binding.ctlHomeScreen.setBackgroundResource(R.drawable.bg_border_12_stroke_set_wallpaper_selected)
                // The home screen option maps to DialogRunnable kind 1, which uses FLAG_SYSTEM;
                // the lock option below maps to kind 0 and FLAG_LOCK.
                Handler(Looper.getMainLooper()).postDelayed(DialogRunnable(owner,1), 200)
            }
            1 -> {
                owner.applyColors()
                (owner.binding.tvLockScreen).setTextColor(ContextCompat.getColor(owner.context, R.color.white))
                owner.binding.ctlLockScreen.setBackgroundResource(R.drawable.bg_border_12_stroke_set_wallpaper_selected)
                Handler(Looper.getMainLooper()).postDelayed(DialogRunnable(owner,0), 200)
            }
            else -> {
                owner.applyColors()
                owner.binding.tvHomeAndLockScreen.setTextColor(ContextCompat.getColor(owner.context, R.color.white))
                owner.binding.ctlHomeAndLockScreen.setBackgroundResource(R.drawable.bg_border_12_stroke_set_wallpaper_selected)
                Handler(Looper.getMainLooper()).postDelayed(DialogRunnable(owner,2), 200)
            }
        }
    }
}
