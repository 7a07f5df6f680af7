package app.collage

import android.app.Activity
import android.content.Intent
import android.view.View
import app.editor.tools.RatioModel
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CropBackgroundHatakiActivity
import crop.CropMode

/**
 * kind picks the handler: 0 expects a RatioModel, 1 a View, and any other value a
 * List<RatioModel>. A mismatched value throws ClassCastException.
 */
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

    private fun handleInit(list: List<RatioModel>) {
        val viewModel = activity.cropViewModel
        activity.RatioHatakiAdapterHataki.submitList(list)
        // Default to the first ratio only when none is selected, so an existing choice survives a
        // resubmit. An empty list leaves it null.
        if (viewModel.value.selectedRatio.value == null && list.isNotEmpty()) {
            viewModel.value.selectedRatio.value = list.first()
        }
        activity.binding.rvRatio.adapter = activity.RatioHatakiAdapterHataki
        viewModel.value.selectedRatio.value?.let { ratioModel ->
            activity.RatioHatakiAdapterHataki.selectedItem = ratioModel
            activity.RatioHatakiAdapterHataki.notifyDataSetChanged()
        }
    }

    private fun handleCancel(view: View) {
        // Cancel also returns RESULT_OK, with an empty string under URI_FROM_CROP_BG.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("URI_FROM_CROP_BG", ""))
        activity.finish()
    }

    private fun handleDone(ratioModel: RatioModel) {
        activity.RatioHatakiAdapterHataki.selectedItem = ratioModel
        activity.RatioHatakiAdapterHataki.notifyDataSetChanged()
        // Applies the aspect ratio of the selected item to the crop view.
        when (ratioModel.ratioCrop.ordinal) {
            0 -> activity.binding.cropImageView.setCustomRatio(1, 1, 200)
            1 -> activity.binding.cropImageView.setCustomRatio(2, 3, 200)
            2 -> activity.binding.cropImageView.setCustomRatio(3, 4, 200)
            3 -> activity.binding.cropImageView.setCustomRatio(4, 3, 200)
            4 -> activity.binding.cropImageView.setCustomRatio(9, 16, 200)
            5 -> activity.binding.cropImageView.setCustomRatio(16, 9, 200)
            // Ordinal 6 switches to fit-image mode rather than a fixed ratio. Higher ordinals
            // throw.
            6 -> activity.binding.cropImageView.setCropMode(CropMode.FIT_IMAGE)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
