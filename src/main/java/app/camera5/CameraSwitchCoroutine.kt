/*
 * Switches the open camera to the opposite lens facing and rebuilds the whole preview pipeline for
 * it. Existing resources are released first, the new facing is saved to shared preferences, and
 * the first camera id reporting that facing is chosen. The preview size and view aspect ratio
 * follow the metering settings. Orientation tracking, the camera device, the image reader, the
 * capture session and the preview are then set up in that order, and each step depends on the one
 * before it. Any exception releases resources again.
 */
package app.camera5

import android.content.Context.MODE_PRIVATE
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.view.SurfaceHolder
import app.camera.ui.OrientationLiveData
import app.camera.ui.PreviewSizes
import app.camera4.AspectRatio
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView

private const val TAG = "BaseCameraManager"

suspend fun cameraSwitchCoroutine(
    cameraManager: BaseCameraManager,
    view: AutoFitSurfaceView,
    holder: SurfaceHolder,
    onCallbackCamera0: () -> Unit,
    onCallbackCamera1: () -> Unit,
) {
    val meteringSettings = cameraManager.meteringSettings
    val context = cameraManager.context

    try {
        // Clean up resources
        cameraManager.releaseResources()

        // If No camera is open, we want to start with the back facing camera first
        val switchFacingCamera = if (cameraManager.cameraCharacteristics?.get(
                CameraCharacteristics.LENS_FACING
            ) == CameraCharacteristics.LENS_FACING_BACK
        ) {
            CameraCharacteristics.LENS_FACING_FRONT
        } else CameraCharacteristics.LENS_FACING_BACK

        val handler = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        val editor = handler.edit()

        // The facing is stored before any camera is found, so it stays saved even when the lookup
        // below returns early.
        editor.putInt("VALUE_CAMERA_FACING", switchFacingCamera)
        editor.apply()


        cameraManager.cameraId = cameraManager.getCameraManager().cameraIdList.firstOrNull {
            val characteristics = cameraManager.getCameraManager().getCameraCharacteristics(it)
            characteristics.get(CameraCharacteristics.LENS_FACING) == switchFacingCamera
        } ?: run {
            Log.e(TAG, "No camera found with facing $switchFacingCamera")
            // This return leaves the suspend function with resources released, no device open and
            // no callback invoked.
            return
        }

        cameraManager.cameraCharacteristics =
            cameraManager.getCameraManager().getCameraCharacteristics(cameraManager.cameraId!!)


        // Yêu cầu FULL
        if (meteringSettings.aspectRatio == AspectRatio.FULL) {
            cameraManager.previewSize =
                PreviewSizes.chooseOutputSize(view.display, cameraManager.cameraCharacteristics!!)
            view.setAspectRatio(cameraManager.previewSize.width, cameraManager.previewSize.height,true)

        } else {
            // Yêu cầu tỉ lệ khác
            cameraManager.previewSize = meteringSettings.choosePreviewSize(
                cameraManager.cameraCharacteristics!!,
                meteringSettings.aspectRatio
            )
            view.setAspectRatio(cameraManager.previewSize.width, cameraManager.previewSize.height,false)
        }

        // The empty observer attaches the LiveData to lifecycleOwner. The value it holds is read
        // later by SessionCaptureCallback to compute EXIF orientation.
        val relativeOrientation = OrientationLiveData(
            context, cameraManager.cameraCharacteristics!!
        ).apply { observe(cameraManager.lifecycleOwner, { }) }

        cameraManager.orientationLiveData = relativeOrientation

        cameraManager.cameraDevice = cameraManager.openCamera(0)
        if (cameraManager.cameraDevice == null) {
            Log.e(TAG, "Failed to open camera after switching")
            return
        }

        // This must run before the targets are built, because the image reader surface is
        // dereferenced with a non-null assertion there.
        BaseCameraManager.setupImageReader(cameraManager)


        // The session gets both the preview surface and the still-image surface.
        val targets = arrayListOf(holder.surface, cameraManager.imageReader!!.surface)
        cameraManager.captureSession = BaseCameraManager.createCaptureSession(cameraManager, targets)

        BaseCameraManager.startPreview(cameraManager) { }

        // Gọi callback
        if (switchFacingCamera == CameraCharacteristics.LENS_FACING_FRONT) {
            onCallbackCamera0()
        } else {
            onCallbackCamera1()
        }

    } catch (e: Exception) {
        Log.e(TAG, "Error switching camera: ${e.message}", e)
        cameraManager.releaseResources()
    }
}
