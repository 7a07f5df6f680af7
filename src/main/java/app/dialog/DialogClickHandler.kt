/*
 * Handles taps on ExitAppDialog's labels. Action 0 calls finishAffinity on the activity held in
 * the dialog's state; any other value dismisses the dialog held in that state.
 */
package app.dialog

import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity

class DialogClickHandler(
    private val dialog: ExitAppDialog,
    private val action: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                // Both branches need dialog.state set beforehand; the !! throws
                // NullPointerException if it is null, and the cast throws if the activity is not a
                // HomeHatakiActivity.
                val currentState = dialog.state!!
                val hatakiActivity = currentState.activity as HomeHatakiActivity
                hatakiActivity.finishAffinity()
            }
            else -> {
                val currentState = dialog.state!!
                (currentState.dialog as ExitAppDialog).dismiss()
            }
        }
    }
}
