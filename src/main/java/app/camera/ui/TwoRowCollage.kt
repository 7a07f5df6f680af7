/*
 * Splits the area into top and bottom halves and draws the first two images into them, each scaled
 * to its half, skipping null or missing entries.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

class TwoRowCollage : CollageLayout {
    override val count: Int = 2

    override fun createRects(w: Int, h: Int): List<Rect> {
        // The bottom half ends at h, not twice half, so an odd height gives it the extra pixel:
        // h=1921 yields 960 and 961.
        val half = h / 2
        return listOf(
            Rect(0, 0, w, half),
            Rect(0, half, w, h)
        )
    }

    override fun drawImages(canvas: Canvas, images: List<Bitmap?>, w: Int, h: Int) {
        createRects(w, h).forEachIndexed { idx, r ->
            images.getOrNull(idx)?.let { canvas.drawBitmap(it, null, r, null) }
        }
    }
}
