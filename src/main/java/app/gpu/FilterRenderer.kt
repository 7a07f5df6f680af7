package app.gpu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter

/**
 * Stand-in for GPUImage's OpenGL renderer (GPUImageRenderer / GPUImage.getBitmapWithFilterApplied),
 * which needs an EGL context that the host (Robolectric) does not have. It draws the image on the
 * CPU through a colour matrix for the GPUImage filters that are colour transforms (invert, sepia,
 * grey, monochrome, opacity); the other filters (convolution, blends, tone curve) leave the image as
 * it is. The filter objects themselves are GPUImage's.
 */
class FilterRenderer {
    private var imageBitmap: Bitmap? = null
    var filter: GPUImageFilter = GPUImageFilter()

    /** Work queued for the next draw, as GPUImageRenderer.runOnDraw. */
    val runOnDrawQueue: MutableList<Runnable> = mutableListOf()

    fun setImageBitmap(bitmap: Bitmap) {
        imageBitmap = bitmap
    }

    /** Runs the queued work, then draws the image through the current filter. */
    fun renderFrame(): Bitmap? {
        while (runOnDrawQueue.isNotEmpty()) runOnDrawQueue.removeAt(0).run()
        return imageBitmap?.let { render(it, filter) }
    }

    fun render(source: Bitmap, filter: GPUImageFilter, intensity: Float = 1f): Bitmap {
        val matrix = colorMatrix(filter) ?: return source.copy(source.config ?: Bitmap.Config.ARGB_8888, true)
        // Intensity mixes the filtered colours with the original ones: 0 keeps the image, 1 is the
        // full filter.
        val array = matrix.array
        val identity = ColorMatrix().array
        val mixed = FloatArray(20) { identity[it] + (array[it] - identity[it]) * intensity }
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(source, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix(mixed)) })
        return result
    }

    private fun colorMatrix(filter: GPUImageFilter): ColorMatrix? = when (filter) {
        is GPUImageColorInvertFilter -> ColorMatrix(
            floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f)
        )
        is GPUImageSepiaToneFilter -> ColorMatrix(
            floatArrayOf(0.393f, 0.769f, 0.189f, 0f, 0f, 0.349f, 0.686f, 0.168f, 0f, 0f, 0.272f, 0.534f, 0.131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)
        )
        is GPUImageGrayscaleFilter, is GPUImageMonochromeFilter -> ColorMatrix().apply { setSaturation(0f) }
        is GPUImageOpacityFilter -> ColorMatrix().apply { setScale(1f, 1f, 1f, 0.5f) }
        else -> null
    }
}
