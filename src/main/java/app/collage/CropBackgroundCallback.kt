/*
 * Runs one of three crop-screen actions, fixed by kind at construction. Kind 0 treats the value as
 * the chosen RatioModel and applies it to the crop view. Kind 1 cancels the screen. Any other kind
 * fills the ratio list. The value is cast without checks, so a value of the wrong type throws
 * ClassCastException.
 */
package app.collage

import android.app.Activity
import android.content.Intent
import android.view.View
import app.editor.tools.RatioModel
import app.ratio.AspectRatio
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CropBackgroundHatakiActivity
import crop.CropMode

class CropBackgroundCallback(
    private val activity: CropBackgroundHatakiActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> handleDone(value as RatioModel)
            1 -> handleCancel(value as View)
            else -> handleInit(value as List<RatioModel>)
        }
    }

    /**
     * Submits the ratios, defaults the selection to the first entry when none exists, attaches the
     * adapter and highlights the current selection.
     */
    private fun handleInit(list: List<RatioModel>) {
        val viewModel = activity.cropViewModel
        activity.RatioHatakiAdapterHataki.submitList(list)
        // An existing selection is kept; an empty list leaves the selection null, so nothing gets
        // highlighted below.
        if (viewModel.value.selectedRatio.value == null && list.isNotEmpty()) {
            viewModel.value.selectedRatio.value = list.first()
        }
        activity.binding.recycler.adapter = activity.RatioHatakiAdapterHataki
        viewModel.value.selectedRatio.value?.let { ratioModel ->
            activity.RatioHatakiAdapterHataki.selectedItem = ratioModel
            activity.RatioHatakiAdapterHataki.notifyDataSetChanged()
        }
    }

    private fun handleCancel(view: View) {
        // Cancelling still reports RESULT_OK, with URI_FROM_CROP_BG set to an empty string, and
        // then closes the screen.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("URI_FROM_CROP_BG", ""))
        activity.finish()
    }

    private fun handleDone(ratioModel: RatioModel) {
        activity.RatioHatakiAdapterHataki.selectedItem = ratioModel
        // A full data-set refresh rebinds every row, so the highlight moves from the old item to
        // the new one.
        activity.RatioHatakiAdapterHataki.notifyDataSetChanged()
        // Applies the aspect ratio of the selected item to the crop view.
        when (ratioModel.ratioCrop) {
            AspectRatio.RATIO_1_1 -> activity.binding.cropView.setCustomRatio(1, 1, 200)
            AspectRatio.RATIO_2_3 -> activity.binding.cropView.setCustomRatio(2, 3, 200)
            AspectRatio.RATIO_3_4 -> activity.binding.cropView.setCustomRatio(3, 4, 200)
            AspectRatio.RATIO_4_3 -> activity.binding.cropView.setCustomRatio(4, 3, 200)
            AspectRatio.RATIO_9_16 -> activity.binding.cropView.setCustomRatio(9, 16, 200)
            AspectRatio.RATIO_16_9 -> activity.binding.cropView.setCustomRatio(16, 9, 200)
            // ORIGINAL switches to fit-image mode rather than a fixed ratio.
            AspectRatio.ORIGINAL -> activity.binding.cropView.setCropMode(CropMode.FIT_IMAGE)
        }
    }
}
