/*
 * Carries the context, camera id and compat manager that CameraTask reads, and creates five lazies
 * over task indices 0 to 4.
 */
package app.camera3

import android.content.Context
import app.cameracompat.CameraManagerCompat

class CameraContext(
    val context: Context,
    val cameraId: String,
    val cameraManagerCompat: CameraManagerCompat
) {
    /**
     * Lazy over the case 2 characteristics lookup; CameraTask case 3 reads its value, so
     * characteristics load first.
     */
    val cameraSetup: Lazy<Any?>

    init {
        lazy(CameraTask(this, DEFAULT_INDEX))
        lazy(CameraTask(this, 1))
        cameraSetup = lazy(CameraTask(this, 2))
        lazy(CameraTask(this, 3))
        lazy(CameraTask(this, 4))
    }

    companion object {
        const val DEFAULT_INDEX = 0

        init {
            CameraSessionCallback()
        }
    }
}
