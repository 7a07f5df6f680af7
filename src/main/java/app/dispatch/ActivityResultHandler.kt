/*
 * Updates the permission screen's camera switch, done button and continue label after a
 * multi-permission request returns.
 */
package app.dispatch

import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.permission.PermissionHatakiActivity

/**
 * Permission request result (kind 19): once both are granted the switch turns on and done shows.
 */
class ActivityResultHandler(
    private val activity: PermissionHatakiActivity,
    private val kind: Int
) : ActivityResultCallback<Map<String, Boolean>> {
    /**
     * Grant state comes from activity.hasCameraPermissions() rather than from result; if that
     * check fails the views stay as they were.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (activity.hasCameraPermissions()) {
            activity.binding.switchCamera.setBackgroundResource(R.drawable.ic_switch_on)
            activity.binding.btnDone.visibility = View.VISIBLE
            activity.binding.btnContinue.text = activity.getString(R.string.continue_n)
        }
    }
}
