/*
 * Divides the area into a 3×3 grid and draws up to nine images, each scaled to its cell; null or
 * missing images leave their cell untouched.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

class NineGridCollage : CollageLayout {
    override val count: Int = 9

    override fun createRects(w: Int, h: Int): List<Rect> {
        val cellW = w / 3
        val cellH = h / 3
        val rects = mutableListOf<Rect>()
        // Rows are the outer loop, so indices run row by row: index 4 is the center cell and index
        // 5 the middle-right.
        for (i in 0 until 3) {
            for (j in 0 until 3) {
                // Cells are sized by integer division, so h=1000 makes the bottom row end at 999.
                rects.add(Rect(j * cellW, i * cellH, j * cellW + cellW, i * cellH + cellH))
            }
        }
        return rects
    }

    override fun drawImages(canvas: Canvas, images: List<Bitmap?>, w: Int, h: Int) {
        createRects(w, h).forEachIndexed { idx, r ->
            images.getOrNull(idx)?.let { canvas.drawBitmap(it, null, r, null) }
        }
    }
}
