package j9

import android.Manifest
import android.content.Intent
import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.permission.PermissionHatakiActivity

/**
 * Taps of the permission screen: kind 0 the switch asks for camera and microphone; 1 (done) and
 * 2 (continue) go on to Home.
 */
class PermissionClickAction(
    private val activity: PermissionHatakiActivity,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 0) {
            activity.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
            return
        }
        activity.startActivity(Intent(activity, HomeHatakiActivity::class.java))
        activity.finish()
    }
}
