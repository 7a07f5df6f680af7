/*
 * Divides the canvas into four equal quadrants and scales up to four bitmaps into them: top-left,
 * top-right, bottom-left, bottom-right.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

class QuadGridLayout : CollageLayout {

    override val count: Int get() = 4

    override fun createRects(width: Int, height: Int): List<Rect> {
        // Integer division gives the extra pixel to the right and bottom cells: width 101 splits
        // into 50 and 51.
        val halfW = width / 2
        val halfH = height / 2
        return listOf(
            Rect(0, 0, halfW, halfH),                   // Top-left
            Rect(halfW, 0, width, halfH),               // Top-right
            Rect(0, halfH, halfW, height),              // Bottom-left
            Rect(halfW, halfH, width, height)           // Bottom-right
        )
    }

    override fun drawImages(canvas: Canvas, images: List<Bitmap?>, width: Int, height: Int) {
        for ((index, rect) in createRects(width, height).withIndex()) {
            // A null or missing image leaves its cell empty, and images past the fourth are
            // ignored.
            images.getOrNull(index)?.let { canvas.drawBitmap(it, null, rect, null) }
        }
    }
}
