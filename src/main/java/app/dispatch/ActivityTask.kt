/*
 * Runnable for the photo detail screen: id 1 hides its status label, and id 0 or any other id
 * refreshes its date text.
 */
package app.dispatch

import android.widget.TextView
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import app.utils.hide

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
                val tvStatus: TextView = activity.binding.tvStatus
                tvStatus.hide()
            }
            else -> {
                activity.updateDateText()
            }
        }
    }
}
