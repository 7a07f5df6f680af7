package app.editor.listener

import android.graphics.Bitmap
import app.camera.adapter2.FilterAdapter
import app.editor.tools.FilterModel
import app.gpu.FilterRenderer
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import java.lang.ref.WeakReference
import ui.binding.AdjustImageBinding

// The filter panel's members under the names AdjustImageCallback uses.
internal val AdjustImageFragment.FilterHatakiAdapterHataki get() = filterAdapter
internal val AdjustImageFragment.FilterCategoryHatakiAdapterHataki get() = categoryAdapter
internal fun AdjustImageFragment.hideLoadingDialog() = dismissLoadingDialog()
internal val AdjustImageBinding.brightnessLayout get() = ctlSeekbarBrightness
internal val AdjustImageBinding.contrastLayout get() = ctlSeekbarConstrast
internal val AdjustImageBinding.hueLayout get() = ctlSeekbarHue
internal val AdjustImageBinding.saturationLayout get() = ctlSeekbarStaturations
internal val AdjustImageBinding.brightnessSeekBar get() = customSeekBarBrightness
internal val AdjustImageBinding.contrastSeekBar get() = customSeekBarConstrast
internal val AdjustImageBinding.hueSeekBar get() = customSeekBarHue
internal val AdjustImageBinding.saturationSeekBar get() = customSeekBarStaturations
internal val AdjustImageBinding.HorScrollView get() = horScrollView
internal fun FilterAdapter.setSelectedFilter(filter: FilterModel?) {
    selectedFilter = filter
}

/** The host editor, held weakly by the delayed filter jobs; empty once the panel is detached. */
internal val AdjustImageFragment.weakRef get() = WeakReference(listener as? PhotoEditHatakiActivity)
internal val AdjustImageFragment.processor get() = FilterRenderer()

/** The host's kept photo (the original until a save replaces it) with the filter, or without any. */
internal fun FilterRenderer.applyFilter(host: PhotoEditHatakiActivity, filter: FilterModel): Bitmap? =
    host.cachedBitmapHataki?.let { render(it, filter.filter) }
internal fun FilterRenderer.resetFilter(host: PhotoEditHatakiActivity): Bitmap? = host.cachedBitmapHataki
