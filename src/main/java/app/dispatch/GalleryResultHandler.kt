/*
 * Reloads the gallery's media list when a launched screen returns RESULT_OK. Both action codes
 * behave the same way and reload whatever media type the activity is showing at that moment, so a
 * type switch made before the launch is kept. Any other result, such as a back press, leaves the
 * list unchanged.
 */
package app.dispatch

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity

class GalleryResultHandler(activity: GalleryHatakiActivity, action: Int) : ActivityResultCallback<ActivityResult> {

    val activity = activity
    val action = action
    override fun onActivityResult(result: ActivityResult) {
        val act = activity
        when(action){
            0 ->{
                if (result.resultCode == Activity.RESULT_OK) {
                    act.viewModel.refreshByType(act.mediaType)
                }
            }
            else ->{
                if (result.resultCode == Activity.RESULT_OK) {
                    act.viewModel.refreshByType(act.mediaType)
                }
            }
        }
    }
}
