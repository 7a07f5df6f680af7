/*
 * Handles the system back press for three screens, and the kind number passed in with the activity
 * picks the behaviour. Kind 0 closes the language start screen together with the activities below
 * it in its task. Kind 1 either leaves an open editing tool on the photo editor or asks before
 * leaving. Any other kind asks before leaving the collage maker. Each branch casts the activity
 * directly, so its runtime type must match the kind or a ClassCastException is thrown.
 */
package app.language

import android.util.Log
import androidx.activity.OnBackPressedCallback
import app.ui.BaseActivity
import app.bitmap.BitmapScaler
import app.collage.CollageMakerSupplier
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.language.firstopen.HatakiLanguageStartActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import ui.binding.EditorBinding
import app.dialog.ExitConfirmDialog
import app.photoedit.PhotoEditAction
import app.camera.EventTracker
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils

/**
 * Passing true to the superclass makes the callback enabled from construction, so it intercepts
 * back presses as soon as it is registered.
 */
class BackPressedCallback(
    private val activity: BaseActivity<*>,
    private val kind: Int
) : OnBackPressedCallback(true) {

    /**
     * Callback for handling the hardware back button pressed event.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val mainActivity = activity as HatakiLanguageStartActivity
                mainActivity.finishAffinity()
            }

            1 -> {
                val editActivity = activity as PhotoEditHatakiActivity
                // While processing is in progress, back closes the tool instead of the screen. The
                // header and menu are restored, every attached fragment is removed, and the edit
                // history takes the current snapshot value.
                if (editActivity.isProcessing) {
                    editActivity.isBusy = true
                    with(editActivity.binding as EditorBinding) {
                        logoView.finishEditing()
                        tvTitle.text = editActivity.getString(R.string.photo_edit)
                        tvSave.text = editActivity.getString(R.string.save)
                        ViewUtils.show(rcvMenuItem)
                    }
                    val mergedFragments = editActivity.supportFragmentManager.fragments
                    for (fragment in mergedFragments) {

                        BitmapScaler.removeFragment(editActivity, fragment)
                    }
                    editActivity.viewModel.editHistoryLive.value = editActivity.viewModel.snapshotLive.value
                } else {
                    // The first lambda runs on confirm and executes PhotoEditAction kind 7; the
                    // empty second lambda means cancelling just closes the dialog.
                    val dialog = ExitConfirmDialog(
                        editActivity, { PhotoEditAction(editActivity, 7).invoke() },
                        {}
                    )
                    dialog.show()
                }
            }

            else -> {
                val collageMakerHatakiActivity = activity as CollageMakerHatakiActivity
                EventTracker.ensureInitialized()
                Log.d("EventTracking", "collage_exit_back_click")
                // The leave action is built before the dialog but is invoked only when the user
                // confirms.
                val leave = CollageMakerSupplier(collageMakerHatakiActivity, 4)
                val dialog = ExitConfirmDialog(
                    collageMakerHatakiActivity,
                    { leave() },
                    {
                        // ScreenFactory 11, written here: staying only logs.
                        EventTracker.getInstance()
                        Log.d("EventTracking", "collage_stay_back_click")
                    }
                )
                dialog.show()
            }
        }
    }
}
