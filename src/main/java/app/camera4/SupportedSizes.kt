package app.camera4

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.util.Size

internal class SupportedSizes {

    var sizes: List<Size> = emptyList()
        private set

    var defaultSize: Size? = null

    fun loadSupportedSizes(characteristics: CameraCharacteristics) {
        // If the map or the JPEG sizes are missing, the previous list stays unchanged.
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return

        // Lấy các kích thước đầu ra JPEG
        val outputSizes = map.getOutputSizes(ImageFormat.JPEG) ?: return

        // Lọc bỏ trùng kích thước (theo width x height)
        val seen = hashSetOf<Size>()
        val unique = mutableListOf<Size>()

        for (size in outputSizes) {
            // Sizes are keyed by width and height, so only exact repeats are dropped.
            val key = size
            if (seen.add(key)) {
                unique.add(size)
            }
        }

        // Sắp xếp giảm dần theo diện tích pixel
        sizes = unique.sortedByDescending { it -> it.width * it.height }

        // Gán default nếu chưa có
        if (defaultSize == null && sizes.isNotEmpty()) {
            // Only a load that finds no default sets one; later loads keep the earlier default.
            defaultSize = sizes.first()
        }
    }
}
