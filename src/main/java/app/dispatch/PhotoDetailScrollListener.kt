/*
 * When scrolling settles, the first visible row becomes the current item. The listener hides the
 * edit bar for videos and shows it for other items, redraws the previously selected row, stores
 * the new selectedIndex, and sets the favourite icon from the item. The layout manager must be a
 * LinearLayoutManager, or the cast throws. activity.items must also match the adapter's positions,
 * or the lookup can go out of range.
 */
package app.dispatch

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.hide
import app.utils.show
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity

class PhotoDetailScrollListener(private val activity: ItemViewPhotoDetailHatakiActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val currentPosition = layoutManager.findFirstVisibleItemPosition()
            // NO_POSITION occurs when no row is visible, for example with an empty list; the date
            // text is still refreshed below.
            if (currentPosition != RecyclerView.NO_POSITION) {
                val currentItem = activity.items[currentPosition]
                if (currentItem.type=="VIDEO"){
                  activity.binding.ctlEdit.hide()
                }else{
                    activity.binding.ctlEdit.show()
                }
                // The old row is notified so it can redraw without the selection; -1 means nothing
                // was selected yet.
                if (activity.selectedIndex != -1 && activity.selectedIndex != currentPosition) {
                    activity.detailAdapter.notifyItemChanged(activity.selectedIndex)
                }
                activity.selectedIndex = currentPosition
              activity.setFavoriteIcon(currentItem.favorite)
                Log.d("ItemViewDetail", "Current item ID: ${currentItem.id}, Position: $currentPosition, Path: ${currentItem.imgUrl}")
            }
            // The date text is refreshed on every idle state, after selectedIndex has been
            // updated.
            activity.updateDateText()
        }
    }
}
