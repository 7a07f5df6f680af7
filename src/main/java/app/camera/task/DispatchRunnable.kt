package app.camera.task

import android.content.Intent
import android.graphics.Bitmap
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import java.io.ByteArrayOutputStream

/**
 * Video screen back to the photo camera: ScrollRunnable type 4 (that class mixes CameraX and editor
 * internals and is not built). The blurred screenshot travels as SCREENSHOT_BG.
 */
class DispatchRunnable(private val activity: VideoHatakiActivity, private val screenshot: Bitmap) : Runnable {
    override fun run() {
        val intent = Intent(activity, CameraHatakiActivity::class.java)
        val stream = ByteArrayOutputStream()
        // JPEG at quality 50; the bytes travel in the intent under "SCREENSHOT_BG".
        screenshot.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        intent.putExtra("SCREENSHOT_BG", stream.toByteArray())
        activity.startActivity(intent)
        // Zero resources disable the transition animation.
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }
}
