/*
 * Centers the largest square that fits the w×h area and draws one image into it, scaling the
 * bitmap to fill that square.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

class CenterSquareCollage : CollageLayout {
    override val count: Int = 1

    override fun createRects(w: Int, h: Int): List<Rect> {
        val size = minOf(w, h)
        // Leftover width or height is split evenly on both sides; for example, 1080×1920 gives
        // size 1080, left 0 and top 420.
        val left = (w - size) / 2
        val top = (h - size) / 2
        return listOf(Rect(left, top, left + size, top + size))
    }

    override fun drawImages(canvas: Canvas, images: List<Bitmap?>, w: Int, h: Int) {
        createRects(w, h).forEachIndexed { idx, r ->
            images.getOrNull(idx)?.let { canvas.drawBitmap(it, null, r, null) }
        }
    }
}
