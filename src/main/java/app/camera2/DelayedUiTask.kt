package app.camera2

import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity

/** 1: after the filter list is submitted, it scrolls to the selected filter; 2: the focus info card hides. */
class DelayedUiTask(
    private val activity: CameraHatakiActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 1) {
            val index = activity.filterAdapter.currentList.indexOfFirst { it.isSelected }
            if (index >= 0) activity.filterList.scrollToPosition(index)
        } else {
            activity.binding.cardPreview.visibility = View.GONE
        }
    }
}
