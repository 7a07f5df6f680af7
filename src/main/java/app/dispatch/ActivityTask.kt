package app.dispatch

import android.widget.TextView
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import app.databinding.PhotoBinding

/**
 * Ids 0 and any unknown id both refresh the date text. Id 1 passes the status view to f0.c_2.x.
 */
class ActivityTask (
    private val activity: ItemViewPhotoDetailHatakiActivity,
    private val id: Int,
    ): Runnable {
    override fun run() {
        when(id) {
            0 ->  {
                activity.updateDateText()
            }
            1 -> {
                // This throws if the activity binding is not a PhotoBinding.
                val tvStatus: TextView = (activity.binding as PhotoBinding).tvStatus
                f0.c_2.x(tvStatus)
            }
            else -> {
                activity.updateDateText()
            }
        }
    }
}
