package extensions

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import app.camera4.SupportedSizes

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * JPEG output sizes of the back camera, largest first; empty when there is no camera.
 */
fun Context.getSupportedSizes(): List<Size> {
    val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    val id = manager.cameraIdList.firstOrNull {
        manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
    } ?: manager.cameraIdList.firstOrNull() ?: return emptyList()
    return SupportedSizes().apply { loadSupportedSizes(manager.getCameraCharacteristics(id)) }.sizes
}

/**
 * Asks for the camera and microphone; [callback] gets true when both are granted. Registers a
 * result launcher, so it is called while the activity is being created.
 */
fun androidx.activity.ComponentActivity.requestAppCameraPermissions(callback: (Any?) -> Any) {
    registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) { result ->
        callback(result.isNotEmpty() && result.values.all { it })
    }.launch(arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO))
}
