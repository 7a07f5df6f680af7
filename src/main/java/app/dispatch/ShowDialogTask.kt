/*
 * Supplies detail-screen callbacks picked by id: 0 and 1 show the activity's detailModel dialog
 * only when it is hidden, 2 dismisses it if it is showing and shows a download-success hint, 3
 * shows a delete-success hint, sets RESULT_OK and finishes the activity, and any other id only
 * constructs a LoadingDialog2 and returns it without showing it.
 */
package app.dispatch

import android.app.Activity
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import app.dialog.LoadingDialog2

class ShowDialogTask (
    private val activity: ItemViewPhotoDetailHatakiActivity,
    private val id: Int,
    ): Function0<Any> {
    override fun invoke(): Any {
        return when(id) {
            0 -> {
                // The isShowing check keeps a repeated start callback from showing the dialog
                // twice.
                if (!activity.detailModel.isShowing) {
                    activity.detailModel.show()
                }
                Unit
            }
            1 -> {
                if (!activity.detailModel.isShowing) {
                    activity.detailModel.show()
                }
                Unit
            }
            2 -> {
                if (activity.detailModel.isShowing){
                    activity.detailModel.dismiss()
                }
                activity.showHint(activity.getString(R.string.downloaded_successfully))
            }
            3 -> {
                activity.showHint(activity.getString(R.string.delete_success))
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            else -> {
                LoadingDialog2(activity)
            }
        }
    }
}
