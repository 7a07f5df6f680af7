package app.gpu

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The canvas's filter pipeline (in the place of GPUImage): the bitmap to filter, the filter, and the
 * renderer that draws it.
 */
class FilterProcessor {
    val renderer = FilterRenderer()
    var currentBitmap: Bitmap? = null
    var filter: GPUImageFilter = GPUImageFilter()

    fun renderFilteredBitmap(): Bitmap? = renderer.renderFrame()
}
