/*
 * Routes the photo-edit screen's events. Each PhotoEditCallback is handed out as a plain (Any?) ->
 * Unit listener, and its branch number decides how the incoming value is cast and whether it
 * updates the activity's adapters, its view-model LiveData or the LogoView canvas. Image loads
 * chain new instances: branch 0 hands its bitmap to branch 8, branches 5 and 6 pass branches 9 and
 * 23 into loadBackground, and branches 12 and 13 send sticker bitmaps to branches 25 and 24. The
 * top-level helpers put bitmaps into the LogoView: images go to the first component when it is a
 * BackgroundLayer, and insertFitted pins a cut-out just above it. Many branches share the
 * activity's fields, such as pendingText, selectedIndex and the original and filtered bitmaps.
 */
package app.photoedit

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.camera.loadImage
import app.collage2.Background
import app.collage2.CategoryBackground
import app.collage2.CategoryCollage
import app.collage2.CategorySticker
import app.collage2.Collage
import app.collage2.Sticker
import app.config.IconConfig
import app.config.InsertConfig
import app.editor.layer.ApplyColorAction
import app.layer.MaskedBitmapItem
import app.layer.StrokeRectItem
import app.layer.TextLayer
import app.bitmap.BitmapScaler
import app.config.BackgroundConfig
import app.editor.layer.ApplyBitmapAction
import app.layer.BackgroundLayer
import app.layer.FillType
import androidx.lifecycle.lifecycleScope
import kotlin.math.min
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import kotlinx.coroutines.launch
import ui.binding.EditorBinding
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils

/**
 * SwitchTask 4: the image at url, fitted to the view, becomes the background image (ApplyBitmapAction),
 * which then goes to onResult.
 */
fun loadBackground(view: LogoView, url: String, onResult: (Bitmap) -> Unit) {
    // Only a BackgroundLayer at index 0 can take the image. Otherwise the view is just redrawn and
    // onResult is never called.
    val background = view.componentList.firstOrNull() as? BackgroundLayer ?: return view.invalidate()
    // The loaded result is cast to Bitmap and passed to an ApplyBitmapAction that is invoked at
    // once. The action is sized from the view's measured width and height, read at the moment the
    // image arrives.
    loadImage(view.context, url) { ApplyBitmapAction(view, view.measuredWidth, view.measuredHeight, background, url, onResult)(it as Bitmap) }
}

/** SwitchTask 2: the bitmap, fitted to the view, becomes the background image, then onApplied runs. */
fun setBackgroundImage(view: LogoView, bitmap: Bitmap, onApplied: () -> Unit) {
    // Uses the same lookup as loadBackground, so the background must be the first component.
    val background = view.componentList.firstOrNull() as? BackgroundLayer
    if (background != null) {
        // The layer is resized to the view before scaling, so the layer and the scaled bitmap use
        // the same measured dimensions.
        background.setSize(view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
        val scaled = LogoView.scaleToWidth(bitmap, view.measuredWidth, view.measuredHeight)
        // copy changes only image and backgroundType, so colour and the other existing state
        // fields carry over.
        background.setBackground(background.state.copy(image = scaled, backgroundType = FillType.IMAGE))
        // onApplied runs only when a background layer exists, while the invalidate below runs in
        // every case.
        onApplied()
    }
    view.invalidate()
}

/**
 * DispatchAction 14: the cut-out is fitted in the view less a 20 dp margin, fixed in place, over an
 * emptied background, and selected.
 */
fun insertFitted(logoView: LogoView, asset: StrokeRectItem) {
    // Clearing image and colour and setting FillType.NONE leaves the cut-out on an empty backdrop.
    // With no background component this step is skipped.
    logoView.backgroundComponent?.let { it.setBackground(it.state.copy(image = null, color = 0, backgroundType = FillType.NONE)) }
    // This is 20 dp in pixels, and half of it ends up on each side. Example: density 2.0 gives a
    // 40 px margin, so a 1080×1920 view leaves a 1040×1880 box.
    val margin = 20 * logoView.resources.displayMetrics.density
    val vw = logoView.width - margin
    val vh = logoView.height - margin
    // The smaller ratio keeps the whole asset inside the box at its own aspect. Example: a 520×470
    // asset in a 1040×1880 box gives min(2.0, 4.0) = 2.0, so it is drawn at 1040×940.
    val ratio = min(vw / asset.width, vh / asset.height)
    // reset drops any earlier transform. Scaling comes first so that the translation below is in
    // view pixels.
    asset.matrix.reset()
    asset.matrix.postScale(ratio, ratio)
    // Centres the scaled asset in the box, then shifts it by half the margin. In the example, x =
    // 0 + 20 = 20 and y = (1880 − 940) / 2 + 20 = 490.
    asset.matrix.postTranslate((vw - asset.width * ratio) / 2 + margin / 2, (vh - asset.height * ratio) / 2 + margin / 2)
    // With moving and scaling both turned off, the fit computed above stays in place.
    asset.movable = false
    asset.scalable = false
    // Index 1 puts the cut-out directly above the background. With no background component it goes
    // in at index 0.
    logoView.componentList.add(if (logoView.backgroundComponent != null) 1 else 0, asset)
    // The previous selection is unlocked first, and then the cut-out becomes the selected, locked
    // component.
    logoView.selectedComponent?.locked = false
    logoView.selectedComponent = asset
    asset.locked = true
    logoView.invalidate()
}

// One class serves many callbacks; branch picks which one this instance is.
class PhotoEditCallback(
    val activity: PhotoEditHatakiActivity,
    val branch: Int,
) : (Any?) -> Unit {
    /**
     * A getter, so it is re-read on each access. The cast fails if the activity's binding is not
     * an EditorBinding.
     */
    private val binding get() = activity.binding as EditorBinding

    /**
     * The suppression covers the unchecked casts to Pair and to generic Lists below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Each branch assumes one value type, and any other type throws ClassCastException at the
        // cast.
        when (branch) {
            0 -> {
                // The URL must be non-null for the !! below. It is kept in pendingText, and the
                // loaded bitmap continues in branch 8.
                val url = value as String?
                activity.viewModel.isLoading.setValue(true)
                activity.pendingText = url
                loadImage(activity, url!!, PhotoEditCallback(activity, 8))
            }

            1 -> {
                // Expects a Pair of numbers, both truncated by toInt. An alpha of 127.9, for
                // example, becomes 127.
                val (index, alpha) = value as Pair<*, *>
                val indexInt = (index as Number).toInt()
                val alphaInt = (alpha as Number).toInt()
                // The chosen index is stored on the activity before the colour action runs.
                activity.selectedIndex = indexInt
                binding.logoView.runAction(
                    ApplyColorAction(
                        binding.logoView,
                        indexInt,
                        alphaInt,
                    ),
                )
            }

            2 -> {
                val bitmap = value as Bitmap
                // The incoming bitmap becomes a background-removed insert, which insertFitted then
                // places inside runAction.
                val frameItem = StrokeRectItem().apply {
                    applyConfig(
                        InsertConfig(
                            image = bitmap,
                            isInsertRemoveBackground = true,
                        ),
                    )
                }
                binding.logoView.runAction { insertFitted(binding.logoView, frameItem) }
                // postValue delivers on the main thread later. It carries the state read here,
                // which is null when there is no background component.
                activity.viewModel.backgroundState.postValue(
                    binding.logoView.backgroundComponent?.state,
                )
                // PhotoSaveTask with code 1 is queued through View.post, so it runs later on the
                // UI thread rather than inside this call.
                binding.logoView.post(
                    PhotoSaveTask(1, activity),
                )
            }

            3 -> {
                // The list must be non-null. An empty list leaves the adapter contents unchanged,
                // but the adapters are still attached below.
                val items = value as List<CategoryBackground>?
                ViewUtils.hide(binding.pbLoading)
                ViewUtils.hide(binding.pbLoadingFull)
                if (items!!.isNotEmpty()) {
                    // Only the first category starts selected, and its items fill both the compact
                    // and full item grids.
                    val list =
                        items.mapIndexed { index, background ->
                            background
                                .copy(isSelected = index == 0)
                        }
                    activity.textAdapter.submitList(list)
                    activity.filterAdapter.submitList(list[0].item)
                    activity.brushAdapter.submitList(list[0].item)
                }
                // The compact and full layouts share one category adapter but use separate item
                // adapters.
                binding.rcvFrameCategory.setAdapter(activity.textAdapter)
                binding.rcvFrameData.setAdapter(activity.filterAdapter)
                binding.rcvFrameCategoryFull.setAdapter(activity.textAdapter)
                binding.rcvFrameDataFull.setAdapter(activity.brushAdapter)
            }

            4 -> {
                val background = value as CategoryBackground
                // Every category whose id equals the tapped one is marked selected and all others
                // are cleared. A new list is submitted instead of changing the current one.
                activity.textAdapter
                    .currentList
                    .map {
                        it.copy(isSelected = it.id == background.id)
                    }.also {
                        activity.textAdapter.submitList(it)
                    }
                // Both item adapters switch to the tapped category's items.
                activity.filterAdapter.submitList(background.item)
                activity.brushAdapter.submitList(background.item)
            }

            5 -> {
                // Branches 5 and 6 differ only in the follow-up branch, 9 or 23, which receives
                // the bitmap after loadBackground.
                val background = value as Background
                activity.viewModel.isLoading.setValue(true)
                // The tapped background is marked in the full adapter, and its URL is kept in
                // pendingText before loading starts.
                activity.brushAdapter.setSelectedItem(background)
                activity.pendingText = background.urlImage

                binding.logoView.runAction { loadBackground(binding.logoView, background.urlImage, PhotoEditCallback(activity, 9)) }
            }

            6 -> {
                val background = value as Background
                activity.viewModel.isLoading.setValue(true)
                activity.brushAdapter.setSelectedItem(background)
                activity.pendingText = background.urlImage

                binding.logoView.runAction { loadBackground(binding.logoView, background.urlImage, PhotoEditCallback(activity, 23)) }
            }

            7 -> {
                // Runs through BitmapScaler.scale with 1024 × 1024 and is then copied as mutable.
                // A null config falls back to ARGB_8888.
                val b2 = BitmapScaler.scale(value as Bitmap, 1024, 1024)
                activity.originalBitmapHataki = b2.copy(b2.config ?: Bitmap.Config.ARGB_8888, true)
                // The filtered bitmap starts as the same object as the original, not as a separate
                // copy.
                activity.filteredBitmapHataki = activity.originalBitmapHataki

                binding.logoView.originalBitmap = activity.originalBitmapHataki
                // DispatchAction 4: the photo becomes the background image and is kept as its state.
                binding.logoView.runAction {
                    setBackgroundImage(binding.logoView, activity.originalBitmapHataki) {
                        // After setBackgroundImage stores the scaled copy, the state is replaced
                        // again with the unscaled original and gradientAngle 0.0. That state is
                        // then posted.
                        binding.logoView.backgroundComponent?.state?.copy(image = activity.originalBitmapHataki, backgroundType = FillType.IMAGE, gradientAngle = 0.0)?.let {
                            binding.logoView.backgroundComponent?.setBackground(it)
                            activity.viewModel.backgroundState.postValue(it)
                        }
                    }
                }
            }

            8 -> {
                // Prepares the bitmap the same way as branch 7 and is reached from branch 0's
                // load. Here PhotoEditAction 5 runs once the background is set, instead of posting
                // state directly.
                val b2 = BitmapScaler.scale(value as Bitmap, 1024, 1024)
                activity.originalBitmapHataki = b2.copy(b2.config ?: Bitmap.Config.ARGB_8888, true)
                activity.filteredBitmapHataki = activity.originalBitmapHataki

                binding.logoView.originalBitmap = activity.originalBitmapHataki
                binding.logoView.runAction { setBackgroundImage(binding.logoView, activity.originalBitmapHataki) { PhotoEditAction(activity, 5).invoke() } }
                // Logs the view-model value as it stands now, which may not yet include values
                // posted earlier.
                Log.d("TAG12345", "changeBackgroundImageUpload: ${activity.viewModel.backgroundState.value}")
            }

            9 -> {
                // The bitmap is only type-checked. The posted state is whatever the background
                // component holds after ApplyBitmapAction.
                value as Bitmap

                activity.viewModel.backgroundState.postValue(
                    binding.logoView.backgroundComponent?.state,
                )
            }

            10 -> {
                // Follows the same pattern as branch 3 for sticker categories, with the three
                // sticker adapters.
                val items = value as List<CategorySticker>?
                ViewUtils.hide(binding.pbLoading)
                ViewUtils.hide(binding.pbLoadingFull)
                if (items!!.isNotEmpty()) {
                    val list =
                        items.mapIndexed { index, background ->
                            background
                                .copy(isSelected = index == 0)
                        }
                    activity.textItemAdapter.submitList(list)
                    activity.cardItemAdapter.submitList(list[0].item)
                    activity.imageItemAdapter.submitList(list[0].item)
                }
                binding.rcvFrameCategory.setAdapter(activity.textItemAdapter)
                binding.rcvFrameData.setAdapter(activity.cardItemAdapter)
                binding.rcvFrameCategoryFull.setAdapter(activity.textItemAdapter)
                binding.rcvFrameDataFull.setAdapter(activity.imageItemAdapter)
            }

            11 -> {
                val background = value as CategorySticker

                // The category name goes only to the debug log under the EventTracking tag.
                val params = Bundle()
                params.putString("sticker_name", background.categoryName)
                Log.d("EventTracking", "edit_sticker_click: $params")

                activity.textItemAdapter
                    .currentList
                    .map {
                        it.copy(isSelected = it.id == background.id)
                    }.also {
                        activity.textItemAdapter.submitList(it)
                    }
                activity.cardItemAdapter.submitList(background.item)
                activity.imageItemAdapter.submitList(background.item)
            }

            12 -> {
                val sticker = value as Sticker

                // Counts only MaskedBitmapItem components, and at 50 or more a toast is shown
                // instead of loading. With 49 stickers one more is allowed, and after that every
                // tap is refused.
                val itemCount = binding.logoView.componentList.count { it is MaskedBitmapItem }
                if (itemCount >=50) {
                    Toast.makeText(activity, activity.getString(R.string.you_can_only_add_up_to_50_stickers), Toast.LENGTH_SHORT).show()
                } else {
                    activity.imageItemAdapter.setSelectedItem(sticker)
                    activity.cardItemAdapter.setSelectedItem(sticker)
                    // The sticker bitmap continues in branch 25, which the else case handles.
                    loadImage(activity, sticker.urlImage, PhotoEditCallback(activity, 25))
                }
            }

            13 -> {
                val sticker = value as Sticker

                val itemCount = binding.logoView.componentList.count { it is MaskedBitmapItem }
                if (itemCount >=50) {
                    Toast.makeText(activity, activity.getString(R.string.you_can_only_add_up_to_50_stickers), Toast.LENGTH_SHORT).show()
                } else {
                    activity.imageItemAdapter.setSelectedItem(sticker)
                    activity.cardItemAdapter.setSelectedItem(sticker)
                    // Full-screen variant of branch 12: the same limit applies, the result goes to
                    // branch 24, and the picker collapses back to the compact view.
                    loadImage(activity, sticker.urlImage, PhotoEditCallback(activity, 24))
                    ViewUtils.hide(binding.rootPickImageFull)
                    ViewUtils.show(binding.cstSmallView)
                }
            }

            14 -> {
                // Branches 14 to 17 only switch panels, and the clicked View is cast but not used.
                value as View
                ViewUtils.hide(binding.cstSmallView)
                ViewUtils.show(binding.rootPickImageFull)
            }

            15 -> {
                value as View
                ViewUtils.hide(binding.rootPickImageFull)
                ViewUtils.show(binding.cstSmallView)
            }

            16 -> {
                value as View

                // Branches 16 and 17 end in the same panel state and differ only in the order of
                // the calls.
                ViewUtils.show(binding.layoutContainer)
                ViewUtils.hide(binding.rootPickImageFull)
                ViewUtils.hide(binding.cstSmallView)
                ViewUtils.show(binding.rcvMenuItem)
            }

            17 -> {
                value as View
                ViewUtils.hide(binding.rootPickImageFull)
                ViewUtils.show(binding.layoutContainer)
                ViewUtils.hide(binding.cstSmallView)
                ViewUtils.show(binding.rcvMenuItem)
            }

            18 -> {
                val text = value as String
                // A new TextLayer gets the given text before it is added to the canvas.
                binding.logoView.addComponent(TextLayer().run { setText(text); this })
            }

            19 -> {
                // Follows the same pattern as branch 3 for collage categories, using the label,
                // effect and tool-filter adapters.
                val items = value as List<CategoryCollage>?
                ViewUtils.hide(binding.pbLoading)
                ViewUtils.hide(binding.pbLoadingFull)
                if (items!!.isNotEmpty()) {
                    val list =
                        items.mapIndexed { index, frame ->
                            frame
                                .copy(isSelected = index == 0)
                        }
                    activity.labelAdapter.submitList(list)
                    activity.effectAdapter.submitList(list[0].item)
                    activity.toolFilterAdapter.submitList(list[0].item)
                }
                binding.rcvFrameCategory.setAdapter(activity.labelAdapter)
                binding.rcvFrameData.setAdapter(activity.effectAdapter)
                binding.rcvFrameCategoryFull.setAdapter(activity.labelAdapter)
                binding.rcvFrameDataFull.setAdapter(activity.toolFilterAdapter)
            }

            20 -> {
                val background = value as Collage
                // Branches 20 and 21 differ in the code passed to PhotoEditAdCoroutine and in when
                // the dialog is shown. lifecycleScope cancels the coroutine when the activity is
                // destroyed.
                activity.loadingDialog?.show()
                activity.toolFilterAdapter.selectItem(background)
                activity.effectAdapter.selectItem(background)
                activity.lifecycleScope.launch { PhotoEditAdCoroutine(0, activity, background) }
            }

            21 -> {
                val background = value as Collage
                activity.toolFilterAdapter.selectItem(background)
                activity.effectAdapter.selectItem(background)
                activity.loadingDialog?.show()
                activity.lifecycleScope.launch { PhotoEditAdCoroutine(1, activity, background) }
            }

            22 -> {
                // The frame category name goes only to the debug log, and then the selection and
                // item lists update as in branch 4.
                val background = value as CategoryCollage

                val bundle = Bundle()
                bundle.putString("frame_name", background.categoryName)
                Log.d("EventTracking", "edit_frame_click: $bundle")

                activity.labelAdapter
                    .currentList
                    .map {
                        it.copy(isSelected = it.id == background.id)
                    }.also {
                        activity.labelAdapter.submitList(it)
                    }
                activity.effectAdapter.submitList(background.item)
                activity.toolFilterAdapter.submitList(background.item)
            }

            23 -> {
                value as Bitmap
                activity.viewModel.backgroundState.postValue(
                    binding.logoView.backgroundComponent?.state,
                )
            }

            24 -> {
                val b2 = value as Bitmap
                // Stickers go through BitmapScaler.scale with 256 × 256 before becoming a
                // MaskedBitmapItem. These are the items that branches 12 and 13 count against the
                // limit of 50.
                val react = BitmapScaler.scale(b2, 256, 256)
                binding.logoView.addComponent(
                    MaskedBitmapItem().apply {
                        applyConfig(IconConfig(react))
                    },
                )
            }

            else -> {
                // Reached by branch 25 and any other unlisted number, and it does the same as
                // branch 24.
                val b2 = value as Bitmap
                val react = BitmapScaler.scale(b2, 256, 256)
                binding.logoView.addComponent(
                    MaskedBitmapItem().apply {
                        applyConfig(IconConfig(react))
                    },
                )
            }
        }
    }
}
