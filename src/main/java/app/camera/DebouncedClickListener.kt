/*
 * Filters clicks by time and network state: a click is dropped if it comes within 500 ms of the
 * last accepted one, otherwise the callback runs when a network is available and the no-internet
 * screen opens when it is not. The last accepted time is kept in BitmapScaler, so all instances of
 * this listener share one window.
 */
package app.camera

import android.content.Intent
import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.no_internet.HatakiNoInternetActivity
import com.raldalio.zoomcamera.camerahd.utils.CheckInternet
import com.raldalio.zoomcamera.camerahd.utils.findActivity
import graphics.BitmapScaler

class DebouncedClickListener(
    val view: View,
    val onClick: (View) -> Any?,
) : DebouncedClickListener2() {

    override fun onDebouncedClick(v: View) {
        try {
            val currentTime = System.currentTimeMillis()
            // Example: a click at 1000 ms after one accepted at 700 ms gives 300, so it is dropped
            // and the stored time stays 700.
            if (currentTime - BitmapScaler.lastClickTime >= 500) {
                BitmapScaler.lastClickTime = currentTime

                // Kiểm tra internet
                if (CheckInternet.haveNetworkConnection(view.context)) {
                    // Có internet -> gọi callback bình thường
                    onClick.invoke(v)
                } else {
                    // Không có internet -> chuyển đến HatakiNoInternetActivity
                    view.context.findActivity()?.let { activity ->
                        activity.startActivity(Intent(activity, HatakiNoInternetActivity::class.java))
                        // Passing 0 for both animations turns off the screen transition.
                        activity.overridePendingTransition(0, 0)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from the network check, the callback or starting the activity are logged
            // here and not rethrown.
            android.util.Log.e("TapListener", "Error: ${e.message}")
            e.printStackTrace()
        }
    }
}
