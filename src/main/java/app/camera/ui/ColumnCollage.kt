/*
 * Splits the area into three equal vertical strips, left to right, and draws images by index into
 * them, skipping null or missing entries.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

class ColumnCollage : CollageLayout {
    override val count: Int = 3

    override fun createRects(w: Int, h: Int): List<Rect> {
        // Integer division drops the remainder: w=1000 gives strips 333 wide, so the last strip
        // ends at 999.
        val cellW = w / 3
        return List(3) { i ->
            Rect(i * cellW, 0, (i + 1) * cellW, h)
        }
    }

    override fun drawImages(canvas: Canvas, images: List<Bitmap?>, w: Int, h: Int) {
        createRects(w, h).forEachIndexed { idx, r ->
            images.getOrNull(idx)?.let { canvas.drawBitmap(it, null, r, null) }
        }
    }
}
