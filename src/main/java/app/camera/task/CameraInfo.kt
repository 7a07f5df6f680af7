/*
 * Wraps one camera's characteristics and computes the extended sensor info, derived
 * characteristics and available AE target FPS ranges lazily, each only on its first access.
 */
package app.camera.task

import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import compat.CameraCharacteristicsWrapper

class CameraInfo(val characteristics: CameraCharacteristicsWrapper) {

    val extendedSensorInfo: ExtendedSensorInfo by lazy {
        ExtendedSensorInfo(this, characteristics)
    }

    val derived: DerivedCharacteristics by lazy {
        DerivedCharacteristics()
    }

    /**
     * Reads the ranges from the wrapper only once and caches them.
     */
    val availableFpsRanges by lazy {
        characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
    }

    companion object {
        // 固定的 120 fps 范围
        private val PREVIEW_FPS_RANGE: Range<Int> = Range<Int>(120, 120)
    }
}
