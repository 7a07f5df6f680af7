package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.raldalio.zoomcamera.camerahd.R

object ViewUtils {
    /**
     * Camera permission was refused: offers the app's system settings page, where it can be granted.
     */
    @JvmStatic
    fun showPermissionDeniedDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.camera_permission_message, activity.getString(R.string.app_name)))
            .setPositiveButton(R.string.home_settings) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(R.string.home_cancel, null)
            .show()
    }
}
