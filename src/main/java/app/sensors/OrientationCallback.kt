/*
 * Takes roll and pitch, which the video screen's implementation reads as degrees.
 */
package app.sensors

interface OrientationCallback {
    fun onOrientationChanged(roll: Float, pitch: Float)
}
