/*
 * Chooses a preview size from the camera's SurfaceHolder output sizes whose width-to-height ratio
 * matches the requested aspect ratio, using the screen's own ratio for FULL. choosePreviewSize
 * reads and sorts the sizes, and findClosestSize then takes the first one within 0.01 of the
 * target.
 */
package app.camera4

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder

class PreviewSizeSelector(private val context: Context) {

    var aspectRatio: AspectRatio = AspectRatio.FULL

    fun choosePreviewSize(characteristics: CameraCharacteristics, aspectRatio: AspectRatio): Size {
        // Throws IllegalStateException when the stream configuration map is missing, and the
        // SizeComparator order decides which match comes first.
        val previewSizes = (characteristics
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?: throw IllegalStateException("Cannot get available preview sizes"))
            .getOutputSizes(SurfaceHolder::class.java)!!
            .sortedWith(SizeComparator())

        return when (aspectRatio) {
            AspectRatio.RATIO_1_1 -> findClosestSize(previewSizes, 1.0)
            AspectRatio.RATIO_4_3 -> findClosestSize(previewSizes, 4.0 / 3.0)
            AspectRatio.RATIO_16_9 -> findClosestSize(previewSizes, 16.0 / 9.0)
            AspectRatio.FULL -> {
                val displayMetrics = context.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                // Uses the screen in its current orientation, so a 1080x2400 portrait screen gives
                // 0.45, and without a size near 0.45 the first size is used.
                val screenRatio = screenWidth.toDouble() / screenHeight.toDouble()
                Log.d("RatioHatakiManager", "Screen width: $screenWidth, height: $screenHeight, ratio: $screenRatio")
                Log.d("RatioHatakiManager", "Screen ratio: $screenRatio")
                findClosestSize(previewSizes, screenRatio)
            }
        }
    }

    /**
     * Tìm kích thước đầu tiên có tỷ lệ khung hình gần bằng `targetRatio`,
     * nếu không có thì lấy kích thước đầu tiên trong danh sách
     */
    private fun findClosestSize(sizes: List<Size>, targetRatio: Double): Size {
        // 1440x1080 is 1.3333, within 0.01 of 4/3, and an empty list makes first() throw
        // NoSuchElementException.
        return sizes.firstOrNull { size ->
            val ratio = size.width.toDouble() / size.height.toDouble()
            Math.abs(ratio - targetRatio) < 0.01
        } ?: sizes.first()
    }

}
