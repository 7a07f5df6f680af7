package dev.eren.removebg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Stand-in for dev.eren.removebg's RemoveBg (a U2Net model on native code, not served by any
 * registry reached here), with the one member the app calls. It cuts the subject out by colour:
 * the colour that covers most of the image's border is taken as the background, and every pixel
 * within a small distance of it becomes transparent. It emits the cut-out, or null when no pixel
 * was cleared or every pixel was. Like the library, it computes off the main thread, on
 * Dispatchers.Default; the cut-out is handed over from the main thread's queue, so it reaches the
 * collector after the call that started it has returned, however fast the computation is.
 */
class RemoveBg(private val context: Context) {

    fun clearBackground(bitmap: Bitmap): Flow<Bitmap?> = flow {
        emit(withContext(Dispatchers.Default) { cutOut(bitmap) })
    }.flowOn(Dispatchers.Main)

    private fun cutOut(bitmap: Bitmap): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val border = (0 until width).flatMap { listOf(pixels[it], pixels[(height - 1) * width + it]) } +
            (0 until height).flatMap { listOf(pixels[it * width], pixels[it * width + width - 1]) }
        val background = border.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
        var cleared = 0
        for (i in pixels.indices) {
            val p = pixels[i]
            val distance = abs(Color.red(p) - Color.red(background)) + abs(Color.green(p) - Color.green(background)) +
                abs(Color.blue(p) - Color.blue(background))
            if (distance <= TOLERANCE) {
                pixels[i] = Color.TRANSPARENT
                cleared++
            }
        }
        return if (cleared == 0 || cleared == pixels.size) {
            null
        } else {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        }
    }

    private companion object {
        const val TOLERANCE = 48
    }
}
