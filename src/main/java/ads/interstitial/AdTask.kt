package ads.interstitial

import android.app.Activity
import app.dialog.LoadingDialog

/**
 * Kind 1 shows the controller's loading dialog (creating it first); the two-argument form
 * dismisses it.
 */
class AdTask(val controller: InterstitialController, val activity: Activity, val kind: Int) : Runnable {
    constructor(activity: Activity, controller: InterstitialController) : this(controller, activity, 0)

    override fun run() {
        if (kind == 1) {
            controller.loadingDialog = LoadingDialog(activity).also { it.show() }
        } else {
            controller.loadingDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }
}
