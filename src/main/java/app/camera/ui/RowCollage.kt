/*
 * Splits the area into three full-width horizontal bands, top to bottom, and draws images by
 * index, skipping null or missing entries.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

class RowCollage : CollageLayout {
    override val count: Int = 3

    override fun createRects(w: Int, h: Int): List<Rect> {
        // h=1920 gives 640-pixel bands exactly, while h=1000 gives 333-pixel bands ending at 999.
        val cellH = h / 3
        return List(3) { i ->
            Rect(0, i * cellH, w, (i + 1) * cellH)
        }
    }

    override fun drawImages(canvas: Canvas, images: List<Bitmap?>, w: Int, h: Int) {
        createRects(w, h).forEachIndexed { idx, r ->
            images.getOrNull(idx)?.let { canvas.drawBitmap(it, null, r, null) }
        }
    }
}
