package app.camera.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import androidx.lifecycle.MutableLiveData

class OrientationLiveData(context: Context, characteristics: CameraCharacteristics) :
    MutableLiveData<Int>() {

    /**
     * The listener holds the application context rather than the given one, so an Activity passed
     * in is not kept alive by it.
     */
    private val listener = SensorOrientationListener(
        characteristics,
        this,
        context.applicationContext
    )

    override fun onActive() {
        listener.enable()
    }

    override fun onInactive() {
        listener.disable()
    }

    companion object {
        /** Rotation of the camera sensor relative to the device quadrant (0..3), in degrees */
        fun relativeRotation(characteristics: CameraCharacteristics, quadrant: Int): Int {
            // This throws if SENSOR_ORIENTATION is absent. Adding 360 keeps the result
            // non-negative. For a back camera with sensor 90 and quadrant 1: (90 + 90 + 360) % 360
            // = 180. A front camera gives 0.
            val sensorAngle = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            val quadrantDegrees = when (quadrant) {
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }
            // The device rotation counts positive for a front facing camera and negative otherwise
            val sign = if (characteristics.get(CameraCharacteristics.LENS_FACING) ==
                CameraCharacteristics.LENS_FACING_FRONT
            ) 1 else -1
            return (sensorAngle - quadrantDegrees * sign + 360) % 360
        }
    }
}
