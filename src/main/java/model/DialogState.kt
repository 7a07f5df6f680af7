package model

import android.app.Activity
import android.app.Dialog

/**
 * The screen and the dialog a dialog's buttons act on.
 */
class DialogState(val activity: Activity, val dialog: Dialog)
