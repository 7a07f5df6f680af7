package app.camera.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.view.OrientationEventListener

class SensorOrientationListener(
    private val characteristics: CameraCharacteristics,
    private val owner: OrientationLiveData,
    context: Context
) : OrientationEventListener(context) {

    /**
     * The boundaries sit at the 45-degree midpoints: 45 maps to 0, 46 to 1, and 316 back to 0. An
     * unknown orientation (-1) also falls to quadrant 0.
     */
    override fun onOrientationChanged(orientation: Int) {

        // Convert the new orientation to the nearest quadrant of 0->0 | 90->1 | 180->2 | 270->3.
        val orientationQuadrant = when (orientation) {
            in 46..135 -> 1 // ORIENTATION_90
            in 136..225 -> 2 // ORIENTATION_180
            in 226..315 -> 3 // ORIENTATION_270
            else -> 0 // ORIENTATION_0
        }

        val newScreenAngle = OrientationLiveData.relativeRotation(characteristics, orientationQuadrant)

        // Only deliver the value when it differs from the current one
        val current = owner.value
        if (current == null || newScreenAngle != current) {
            owner.postValue(newScreenAngle)
        }
    }
}
