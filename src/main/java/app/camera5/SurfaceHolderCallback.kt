/*
 * Preview sizing runs each time the surface is created, and the size is stored on the manager
 * before startCamera(onReady). If there are no camera characteristics yet, nothing is sized or
 * started.
 */
package app.camera5

import android.view.SurfaceHolder
import app.camera.ui.PreviewSizes
import app.camera4.AspectRatio
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView

/** Once the preview surface exists, sizes the view to the chosen preview size and starts the camera. */
class SurfaceHolderCallback(
    private val manager: BaseCameraManager,
    private val view: AutoFitSurfaceView,
    private val onReady: () -> Unit
) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        val chars = manager.cameraCharacteristics ?: return
        val selector = manager.meteringSettings
        // FULL fits the display through PreviewSizes and passes true to setAspectRatio; any other
        // ratio takes the selector's size for that ratio and passes false.
        if (selector.aspectRatio == AspectRatio.FULL) {
            manager.previewSize = PreviewSizes.chooseOutputSize(view.display, chars)
            view.setAspectRatio(manager.previewSize.width, manager.previewSize.height, true)
        } else {
            manager.previewSize = selector.choosePreviewSize(chars, selector.aspectRatio)
            view.setAspectRatio(manager.previewSize.width, manager.previewSize.height, false)
        }
        manager.startCamera(onReady)
    }

    /**
     * Size changes and surface loss are ignored here.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
