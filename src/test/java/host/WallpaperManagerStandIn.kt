package host

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Stands in for the host's wallpaper service (a device service, not rebuilt). Robolectric 4.18.1's
 * own WallpaperManager shadow refers to a class SDK 35 lacks and fails when used, so this one,
 * registered in robolectric.properties, replaces it: setBitmap keeps the bitmap for each screen
 * named in `which`, as the service would show it.
 */
@Implements(WallpaperManager::class)
class WallpaperManagerStandIn {
    @Implementation
    protected fun setBitmap(fullImage: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        if (which and WallpaperManager.FLAG_SYSTEM != 0) homeScreen = fullImage
        if (which and WallpaperManager.FLAG_LOCK != 0) lockScreen = fullImage
        return 1
    }

    companion object {
        @JvmStatic var homeScreen: Bitmap? = null
        @JvmStatic var lockScreen: Bitmap? = null

        @Resetter @JvmStatic
        fun reset() {
            homeScreen = null
            lockScreen = null
        }
    }
}
