/*
 * Sets the WallpaperDialog's image as wallpaper for the given WallpaperManager flag, off the main
 * thread, first rotating it by its EXIF data and cropping it to the screen. On IOException it only
 * dismisses the dialogs on Main; on success ShowToastCoroutine kind 1 dismisses them and reports.
 */
package app.dialog

import android.app.WallpaperManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetWallpaperCoroutine(private val wallpaperFlags: Int, private val owner: WallpaperDialog) {
    suspend fun run() {
        try {
            val finalBitmap = owner.applyExifRotation(owner.imagePath, owner.bitmap)

            val croppedBitmap = owner.cropToScreen(owner.context, finalBitmap)

            // Set wallpaper
            val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(owner.context)
            wallpaperManager.setBitmap(croppedBitmap, null, true, wallpaperFlags)

        } catch (e: IOException) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { owner.dismissDialogs() }
            return
        }
        // Reached only when the wallpaper was set. Switches to
        // Main because it dismisses dialogs.
        withContext(Dispatchers.Main) {
            val coroutine = ShowToastCoroutine(1, owner)
            coroutine.run()
        }
    }
}
