package app.camera.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

interface CollageLayout {
    fun slotCount(): Int
    fun slotRects(width: Int, height: Int): List<Rect>
    fun draw(canvas: Canvas, bitmaps: List<Bitmap?>, width: Int, height: Int)
}
