package app.camera

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.facebook.login.LoginFragment

class PermissionResultListener(
    val mode: Int,
    val callback: (Any?) -> Unit
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        // Mode 0 expects a permission-to-granted map. Any other mode expects an ActivityResult.
        when (mode) {
            0 -> {
                val permissionsResult = result as Map<*, *>
                // all() on an empty map is true, so an empty result is checked separately and counts as not granted.
                val isGranted = permissionsResult.isNotEmpty() && permissionsResult.all { it.value as Boolean }
                callback(isGranted)
                if (!isGranted) {
                    Log.d("TAG1234", "quyền bị từ chối")
                }
            }
            else -> LoginFragment.f(callback, result as ActivityResult)
        }
    }
}
