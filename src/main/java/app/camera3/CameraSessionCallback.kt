/*
 * Implements the camera2 capture-session state callback; the configured and configure-failed hooks
 * both have empty bodies.
 */
package app.camera3

import android.hardware.camera2.CameraCaptureSession

class CameraSessionCallback : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {

    }

    override fun onConfigureFailed(session: CameraCaptureSession) {

    }
}
