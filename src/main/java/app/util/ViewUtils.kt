/*
 * Static helpers callable from Java: a dialog that leads to the app's system settings page, view
 * visibility setters, a lifecycle scope getter, and a lookup of JPEG sizes for the lens saved in
 * preferences. None keeps state; supportedSizes queries the camera service and reads preferences
 * on every call.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.camera4.SupportedSizes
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
        // The negative button has no listener, so it only dismisses the dialog.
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

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner) = owner.lifecycleScope

    /** JPEG output sizes of the saved lens (VALUE_CAMERA_FACING), largest first. */
    @JvmStatic
    fun supportedSizes(context: Context): List<Size> {
        val manager = context.getSystemService(CameraManager::class.java)
        // With no saved facing, the back lens is used.
        val facing = context.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
            .getInt("VALUE_CAMERA_FACING", CameraCharacteristics.LENS_FACING_BACK)
        // Falls back to the first camera when no lens matches the saved facing, and to an empty
        // list on a device with no cameras; for example, a saved front facing on a phone with only
        // a back camera yields the back camera's sizes.
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
        } ?: manager.cameraIdList.firstOrNull() ?: return emptyList()
        return SupportedSizes().apply { loadSupportedSizes(manager.getCameraCharacteristics(id)) }.sizes
    }
}
