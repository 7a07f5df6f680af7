package app.camera2

import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import java.io.File

/** Receives the saved photo (file, EXIF orientation, JPEG or not) and hands its path to the screen. */
class SavePhotoCallback(
    private val activity: CameraHatakiActivity,
    private val button: View?
) : (File, Int, Boolean) -> Unit {
    override fun invoke(file: File, orientation: Int, isJpeg: Boolean) {
        activity.onPhotoSaved(file.absolutePath, button)
    }
}
