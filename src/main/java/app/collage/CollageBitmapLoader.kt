/*
 * Loads the four corner images of a collage, downscales each with BitmapScaler to 512 by 512, and
 * stores them on the activity's dynamic photo layout. It then installs a ready callback, clears
 * the readyCallbackFired flag and invalidates the layout so it redraws with the new bitmaps.
 */
package app.collage

import android.graphics.Bitmap
import app.bitmap.BitmapScaler
import app.collage2.Collage
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity

suspend fun loadCollageBitmaps(activity: CollageMakerHatakiActivity, pathSource: Collage, kind: Int) {
    // A corner whose load returns null stays null and is never scaled, so the layout can receive
    // fewer than four bitmaps.
    val tl: Bitmap? = activity.loadFromPath(activity, pathSource.topLeft)?.let { BitmapScaler.scale(it, 512, 512) }
    val tr: Bitmap? = activity.loadFromPath(activity, pathSource.topRight)?.let { BitmapScaler.scale(it, 512, 512) }
    val bl: Bitmap? = activity.loadFromPath(activity, pathSource.bottomLeft)?.let { BitmapScaler.scale(it, 512, 512) }
    val br: Bitmap? = activity.loadFromPath(activity, pathSource.bottomRight)?.let { BitmapScaler.scale(it, 512, 512) }

    val container = activity.binding.dynamicPhotoLayout

    container.topLeftBitmap = tl
    container.topRightBitmap = tr
    container.bottomLeftBitmap = bl
    container.bottomRightBitmap = br
    // kind 0 and kind 1 install different listener variants
    val ready = CollageMakerSupplier(activity, if (kind == 0) 5 else 6)
    container.readyCallback = { ready() }
    // The flag is cleared after the new callback is set and before the redraw is requested.
    container.readyCallbackFired = false
    container.invalidate()
}
