/*
 * Starts setting the wallpaper for one WallpaperDialog, with kind choosing the target: 0 lock
 * screen, 1 home screen, anything else both. Each branch first shows a LoadingDialog2 on the
 * calling thread and keeps it in owner.previewDialog, then does the bitmap work on Dispatchers.IO.
 * Kinds 0 and 1 hand off to SetWallpaperCoroutine, while the last branch does the work itself and
 * reports through ShowToastCoroutine kind 0.
 */
package app.dialog

import android.app.WallpaperManager
import java.io.IOException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogRunnable(private val owner: WallpaperDialog, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                owner.previewDialog = LoadingDialog2(owner.context).also { it.show() }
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
                    try {
                        val bitmap = owner.cropToScreen(owner.context, owner.applyExifRotation(owner.imagePath, owner.bitmap))
                        val wallpaperManager = WallpaperManager.getInstance(owner.context)
                        // The same rotated and cropped bitmap goes to the home screen and then to
                        // the lock screen; an IOException from either call skips the success
                        // message.
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) { owner.dismissDialogs() }
                        return@launch
                    }
                    withContext(Dispatchers.Main) { ShowToastCoroutine(0, owner).run() }
                }
            }
        }
    }
}
