/*
 * Splits the area into left and right halves and draws the first two images into them, each scaled
 * to its half, skipping null or missing entries.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

class TwoColumnCollage : CollageLayout {
    override val count: Int = 2

    override fun createRects(w: Int, h: Int): List<Rect> {
        // The right half ends at w, not twice half, so an odd width gives it the extra pixel:
        // w=1081 yields 540 and 541.
        val half = w / 2
        return listOf(
            Rect(0, 0, half, h),
            Rect(half, 0, w, h)
        )
    }

    override fun drawImages(canvas: Canvas, images: List<Bitmap?>, w: Int, h: Int) {
        createRects(w, h).forEachIndexed { idx, r ->
            images.getOrNull(idx)?.let { canvas.drawBitmap(it, null, r, null) }
        }
    }
}
