package host

import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.ScriptIntrinsicBlur
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.nio.ByteBuffer
import java.util.WeakHashMap

/**
 * Stands in for the device's RenderScript blur (ScriptIntrinsicBlur), which Robolectric runs with no
 * RenderScript driver (its output stays empty): forEach box-blurs the input allocation's bitmap with
 * the radius set and keeps the result for the output allocation, whose copyTo hands it over.
 */
@Implements(ScriptIntrinsicBlur::class)
class RenderScriptBlurStandIn {
    private var radius = 5
    private var input: Allocation? = null

    @Implementation
    protected fun setRadius(radius: Float) {
        this.radius = radius.toInt()
    }

    @Implementation
    protected fun setInput(ain: Allocation) {
        input = ain
    }

    @Implementation
    protected fun forEach(aout: Allocation) {
        val src = Allocation::class.java.getDeclaredField("mBitmap").apply { isAccessible = true }.get(input) as Bitmap
        val w = src.width
        val h = src.height
        val pixels = IntArray(w * h).also { src.getPixels(it, 0, w, 0, 0, w, h) }
        // Rows, then columns: each pixel becomes the mean of the pixels within the radius.
        results[aout] = blur(blur(pixels, w, h, 1, w), h, w, w, 1)
    }

    // Averages along lines of [length] pixels [step] apart; [lines] such lines start [next] apart.
    private fun blur(pixels: IntArray, length: Int, lines: Int, step: Int, next: Int) = IntArray(pixels.size).also { out ->
        for (line in 0 until lines) for (i in 0 until length) {
            val sum = IntArray(4)
            val from = maxOf(0, i - radius)
            val to = minOf(length - 1, i + radius)
            for (j in from..to) pixels[line * next + j * step].let {
                sum[0] += Color.alpha(it); sum[1] += Color.red(it); sum[2] += Color.green(it); sum[3] += Color.blue(it)
            }
            val n = to - from + 1
            out[line * next + i * step] = Color.argb(sum[0] / n, sum[1] / n, sum[2] / n, sum[3] / n)
        }
    }

    /** The output allocation: copyTo gives the blurred pixels. */
    @Implements(Allocation::class)
    class AllocationStandIn {
        @RealObject
        private lateinit var allocation: Allocation

        // The device copies into the bitmap's pixels whether or not it is mutable; so does this.
        @Implementation
        protected fun copyTo(b: Bitmap) {
            val blurred = results[allocation]?.let { Bitmap.createBitmap(it, b.width, b.height, b.config) } ?: return
            b.copyPixelsFromBuffer(ByteBuffer.allocate(b.byteCount).also { blurred.copyPixelsToBuffer(it); it.rewind() })
        }
    }

    companion object {
        private val results = WeakHashMap<Allocation, IntArray>()
    }
}
