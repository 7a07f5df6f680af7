/*
 * Converts rotation-vector sensor events into roll and pitch angles in degrees and reports them to
 * an OrientationCallback; events from other sensor types are ignored.
 */
package app.camera5

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.sensors.OrientationCallback

class OrientationListener(private val callback: OrientationCallback) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            val matrix = FloatArray(9)
            SensorManager.getRotationMatrixFromVector(matrix, event.values)
            val angles = FloatArray(3)
            SensorManager.getOrientation(matrix, angles)
            // getOrientation fills azimuth, pitch and roll in radians at indexes 0, 1 and 2, and
            // azimuth is not used.
            val roll = Math.toDegrees(angles[2].toDouble()).toFloat()
            val pitch = Math.toDegrees(angles[1].toDouble()).toFloat()
            callback.onOrientationChanged(roll, pitch)
        }
    }
}
