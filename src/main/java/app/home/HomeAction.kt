/*
 * Runs one home-screen action chosen by type. The actions are: opening the camera through a result
 * launcher, checking camera and audio permissions before opening the camera, picking one image,
 * opening the gallery, or starting the camera directly. The permission path re-enters this class
 * with type 4, and any type of 4 or above falls into the else branch.
 */
package app.home

import android.content.Intent
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import android.content.pm.PackageManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.ContextCompat
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity

class HomeAction(val type: Int, val activity: HomeHatakiActivity) : () -> Unit {

    override operator fun invoke(): Unit {
        when (type) {
            0 -> {
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                val intent = Intent(activity, CameraHatakiActivity::class.java)
                // Launching through permissionsSettingsLauncher instead of startActivity means the
                // callback registered with that launcher receives the camera screen's result.
                activity.permissionsSettingsLauncher.launch(intent)
            }

            1 -> {
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                val permissions = arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO"
                )
                val permissionsToRequest = ArrayList<String>()
                // Only permissions not yet granted are requested. For example, with CAMERA granted
                // and RECORD_AUDIO denied, only RECORD_AUDIO is asked for.
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED)
                        permissionsToRequest.add(permission)
                }
                if (permissionsToRequest.isNotEmpty()) {
                    activity.cameraPermissionsResultHataki.launch(permissionsToRequest.toTypedArray())
                } else {
                    // With nothing left to request, the type 4 camera action is handed to
                    // showInterstitialThen as its follow-up instead of running here.
                    activity.showInterstitialThen(HomeAction(4, activity))
                }
            }

            2 -> {
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                // The picker request is limited to images, so videos cannot be chosen.
                activity.permissionsLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            }

            3 -> {
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                val intent = Intent(activity, GalleryHatakiActivity::class.java)
                intent.putExtra("FROM_CAMERA", false)
                activity.startActivity(intent)
            }

            else -> {
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                val intent = Intent(activity, CameraHatakiActivity::class.java)
                activity.startActivity(intent)
            }
        }

        return Unit
    }

}
