package app.dialog

import android.app.WallpaperManager
import app.delayed.DelayedTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs on the main looper. Kind 0 sets lock, kind 1 sets system, and anything else runs
 * DelayedTask.
 */
class DialogRunnable(private val owner: WallpaperDialog, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Shown here on the main thread and kept in previewDialog, before the IO work
                // starts.
                owner.previewDialog = LoadingDialog2(owner.context).also { it.show() }
                // The wallpaper work runs off the main thread, because decoding and setting a
                // bitmap can block.
                CoroutineScope(Dispatchers.IO).launch {
                    val coroutine = SetWallpaperCoroutine(WallpaperManager.FLAG_LOCK, owner)
                    coroutine.run()
                }
            }
            1 -> {
                owner.previewDialog = LoadingDialog2(owner.context).also { it.show() }
                CoroutineScope(Dispatchers.IO).launch {
                    val coroutine = SetWallpaperCoroutine(WallpaperManager.FLAG_SYSTEM, owner)
                    coroutine.run()
                }
            }
            else -> {
                owner.previewDialog = LoadingDialog2(owner.context).also { it.show() }
                CoroutineScope(Dispatchers.IO).launch {
                    val coroutine = DelayedTask(owner, 1)
                    coroutine.run()
                }
            }
        }
    }
}
