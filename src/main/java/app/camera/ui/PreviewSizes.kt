/*
 * Picks a SurfaceHolder output size for a camera: the first supported size, walking
 * SizeComparator's order from its end, whose width and height both fit a cap taken from the
 * display or from DEFAULT_SIZE.
 */
package app.camera.ui

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.view.Display
import android.view.SurfaceHolder
import java.util.NoSuchElementException
import app.camera4.SizeComparator

object PreviewSizes {

    fun chooseOutputSize(defaultDisplay: Display, characteristics: CameraCharacteristics): Size {
        val display: Point = Point()
        defaultDisplay.getRealSize(display)
        // Long side first, so a portrait 1080x2400 screen counts as 2400x1080.
        val displaySize = SizeSpec(maxOf(display.x, display.y), minOf(display.x, display.y))
        val maxSize: SizeSpec = when {
            // The display is the cap only when it is smaller on both sides: 1280x720 stays, while
            // 2400x1080 or 1920x1000 fall back to 1920x1080.
            displaySize.width < DEFAULT_SIZE.width && displaySize.height < DEFAULT_SIZE.height -> displaySize
            else -> DEFAULT_SIZE
        }
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
        StreamConfigurationMap.isOutputSupportedFor(SurfaceHolder::class.java)
        val sizes = map.getOutputSizes(SurfaceHolder::class.java)!!
        val allSizes = sizes.sortedWith(SizeComparator()).map { size ->
            SizeSpec(size.width, size.height)
        }.reversed()

        // No fitting size throws NoSuchElementException; a null map or size array makes the !!
        // above throw NullPointerException.
        return allSizes.firstOrNull { candidate ->
            candidate.width <= maxSize.width && candidate.height <= maxSize.height
        }?.size ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * [DEFAULT_SIZE] — Upper bound for the output size; replaces the display size unless
     * the display is smaller in both dimensions.
     */
    val DEFAULT_SIZE: SizeSpec = SizeSpec(1920, 1080)
}
