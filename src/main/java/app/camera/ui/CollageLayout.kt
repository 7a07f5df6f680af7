/*
 * A collage of count cells: its rects for a w by h area, and drawing of nullable images.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

interface CollageLayout {
    val count: Int
    fun createRects(w: Int, h: Int): List<Rect>
    fun drawImages(canvas: Canvas, images: List<Bitmap?>, w: Int, h: Int)
}
