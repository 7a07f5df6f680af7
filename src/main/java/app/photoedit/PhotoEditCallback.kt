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
import app.dispatch.DispatchAction
import app.editor.layer.ApplyColorAction
import app.layer.MaskedBitmapItem
import app.layer.StrokeRectItem
import app.layer.TextLayer
import app.tasks.SwitchTask
import bitmaps.BitmapScaler
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import kotlinx.coroutines.launch
import ui.binding.EditorBinding
import views.ViewUtils

// One class serves many callbacks; branch picks which one this instance is.
class PhotoEditCallback(
    val activity: PhotoEditHatakiActivity,
    val branch: Int,
) : (Any?) -> Unit {
    /**
     * Reads and casts activity.binding on every access rather than holding a copy.
     */
    private val binding get() = activity.binding as EditorBinding

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Each branch casts value to its own type, so passing the wrong type throws
        // ClassCastException. Branches 0, 5, 6, 12 and 13 hand a new instance with another branch
        // on as the next step: 0 to 8, 5 to 9, 6 to 23, 13 to 24 and 12 to 25, which falls into
        // else.
        when (branch) {
            0 -> {
                val url = value as String?
                activity.viewModel.isLoading.i(true)
                activity.pendingText = url
                // A null url throws here. By then the loading flag and pendingText have already
                // been set.
                loadImage(activity, url!!, PhotoEditCallback(activity, 8))
            }

            1 -> {
                // Both components only need to be Number. A Long or Double is accepted and
                // truncated by toInt.
                val (index, alpha) = value as Pair<*, *>
                val indexInt = (index as Number).toInt()
                val alphaInt = (alpha as Number).toInt()
                // Recorded before the colour action runs, so the activity already holds the new
                // index.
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
                val frameItem = StrokeRectItem().apply {
                    applyConfig(
                        InsertConfig(
                            resource = bitmap,
                            maskReplaceOpacity = true,
                        ),
                    )
                }
                binding.logoView.runAction(
                    DispatchAction(
                        14,
                        binding.logoView,
                        frameItem,
                    ),
                )
                // The background state is read after the frame action is queued. The save is
                // posted to the view's queue, so it runs only after this callback returns.
                activity.viewModel.backgroundState.k(
                    binding.logoView.backgroundComponent?.state,
                )
                binding.logoView.post(
                    PhotoSaveTask(activity, 1),
                )
            }

            3 -> {
                val items = value as List<CategoryBackground>?
                ViewUtils.hide(binding.loadingCategory)
                ViewUtils.hide(binding.loadingItem)
                // A null list throws after the loading views are hidden. An empty list leaves the
                // adapters' previous contents, but they are still attached below.
                if (items!!.isNotEmpty()) {
                    // The first category starts selected, and its items fill both item lists.
                    val list =
                        items.mapIndexed { index, background ->
                            background
                                .withSelected(index == 0)
                        }
                    activity.stickerRepository.submitList(list)
                    activity.frameRepository.submitList(list[0].item)
                    activity.textRepository.submitList(list[0].item)
                }
                // Attached even when nothing was submitted, so the recycler views always switch to
                // these adapters.
                binding.rcvCategory.setAdapter(activity.stickerRepository)
                binding.rcvItem.setAdapter(activity.frameRepository)
                binding.rcvCategoryFull.setAdapter(activity.stickerRepository)
                binding.rcvItemFull.setAdapter(activity.textRepository)
            }

            4 -> {
                val background = value as CategoryBackground
                activity.stickerRepository
                    .currentList
                    .map {
                        // Selection is matched by identifier, not by object, so every entry
                        // sharing that identifier ends up selected.
                        it.withSelected(it.identifier == background.identifier)
                    }.also {
                        activity.stickerRepository.submitList(it)
                    }
                activity.frameRepository.submitList(background.item)
                activity.textRepository.submitList(background.item)
            }

            5 -> {
                val background = value as Background
                activity.viewModel.isLoading.i(true)
                activity.textRepository.selectItem(background)
                activity.pendingText = background.urlImage

                binding.logoView.runAction(
                    SwitchTask(
                        binding.logoView,
                        background.urlImage,
                        PhotoEditCallback(activity, 9),
                        4,
                    ),
                )
            }

            6 -> {
                val background = value as Background
                activity.viewModel.isLoading.i(true)
                activity.textRepository.selectItem(background)
                activity.pendingText = background.urlImage

                binding.logoView.runAction(
                    SwitchTask(
                        binding.logoView,
                        background.urlImage,
                        PhotoEditCallback(activity, 23),
                        4,
                    ),
                )
            }

            7 -> {
                // Scaled with limits of 1024 by 1024 before use. Branch 8 does the same, but it
                // continues with PhotoEditAction instead of DispatchAction.
                val b2 = BitmapScaler.scale(value as Bitmap, 1024, 1024)
                // The copy is mutable. When config is null it is made as ARGB_8888.
                activity.originalBitmap = b2.copy(b2.config ?: Bitmap.Config.ARGB_8888, true)
                // Both fields point at the same mutable bitmap. Drawing into filteredBitmap also
                // changes originalBitmap until one of them is reassigned.
                activity.filteredBitmap = activity.originalBitmap

                binding.logoView.setOriginalBitmap(activity.originalBitmap)
                binding.logoView.runAction(
                    SwitchTask(
                        binding.logoView,
                        activity.originalBitmap,
                        DispatchAction(4, activity, activity.originalBitmap),
                        2,
                    ),
                )
            }

            8 -> {
                val b2 = BitmapScaler.scale(value as Bitmap, 1024, 1024)
                activity.originalBitmap = b2.copy(b2.config ?: Bitmap.Config.ARGB_8888, true)
                activity.filteredBitmap = activity.originalBitmap

                binding.logoView.setOriginalBitmap(activity.originalBitmap)
                binding.logoView.runAction(
                    SwitchTask(
                        binding.logoView,
                        activity.originalBitmap,
                        PhotoEditAction(activity, 5),
                        2,
                    ),
                )
                // Logs the background state after the switch has been queued, not after it
                // finishes.
                Log.d("TAG12345", "changeBackgroundImageUpload: ${activity.viewModel.backgroundState.d()}")
            }

            9 -> {
                // The cast only enforces the type, and the bitmap itself is not used. Branch 23
                // behaves the same.
                value as Bitmap

                activity.viewModel.backgroundState.k(
                    binding.logoView.backgroundComponent?.state,
                )
            }

            10 -> {
                val items = value as List<CategorySticker>?
                ViewUtils.hide(binding.loadingCategory)
                ViewUtils.hide(binding.loadingItem)
                if (items!!.isNotEmpty()) {
                    val list =
                        items.mapIndexed { index, background ->
                            background
                                .withSelected(index == 0)
                        }
                    activity.stickerCategoryAdapter.submitList(list)
                    activity.stickerAdapter.submitList(list[0].item)
                    activity.stickerFullAdapter.submitList(list[0].item)
                }
                binding.rcvCategory.setAdapter(activity.stickerCategoryAdapter)
                binding.rcvItem.setAdapter(activity.stickerAdapter)
                binding.rcvCategoryFull.setAdapter(activity.stickerCategoryAdapter)
                binding.rcvItemFull.setAdapter(activity.stickerFullAdapter)
            }

            11 -> {
                val background = value as CategorySticker

                // The bundle is only logged and goes nowhere else.
                val params = Bundle()
                params.putString("sticker_name", background.categoryName)
                Log.d("EventTracking", "edit_sticker_click: $params")

                activity.stickerCategoryAdapter
                    .currentList
                    .map {
                        it.withSelected(it.identifier == background.identifier)
                    }.also {
                        activity.stickerCategoryAdapter.submitList(it)
                    }
                activity.stickerAdapter.submitList(background.item)
                activity.stickerFullAdapter.submitList(background.item)
            }

            12 -> {
                val sticker = value as Sticker

                val itemCount = binding.logoView.listComponent.count { it is MaskedBitmapItem }
                // Only MaskedBitmapItem layers count. With 49 present one more is allowed, and at
                // 50 or more nothing is loaded.
                if (itemCount >=50) {
                    Toast.makeText(activity, activity.getString(R.string.you_can_only_add_up_to_50_stickers), Toast.LENGTH_SHORT).show()
                } else {
                    activity.stickerFullAdapter.selectItem(sticker)
                    activity.stickerAdapter.selectItem(sticker)
                    loadImage(activity, sticker.urlImage, PhotoEditCallback(activity, 25))
                }
            }

            13 -> {
                val sticker = value as Sticker

                val itemCount = binding.logoView.listComponent.count { it is MaskedBitmapItem }
                if (itemCount >=50) {
                    Toast.makeText(activity, activity.getString(R.string.you_can_only_add_up_to_50_stickers), Toast.LENGTH_SHORT).show()
                } else {
                    activity.stickerFullAdapter.selectItem(sticker)
                    activity.stickerAdapter.selectItem(sticker)
                    // Branch 24 receives the loaded bitmap. It is the same as the else branch that
                    // branch 12 reaches, except that this path also returns from the full picker
                    // to the small view.
                    loadImage(activity, sticker.urlImage, PhotoEditCallback(activity, 24))
                    ViewUtils.hide(binding.rootPickImageFull)
                    ViewUtils.show(binding.cstSmallView)
                }
            }

            14 -> {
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

                // Branches 16 and 17 end in the same visibility state and differ only in the order
                // of the calls.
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
                // run returns the layer itself after setText, so addComponent receives the
                // TextLayer.
                binding.logoView.addComponent(TextLayer().run { setText(text); this })
            }

            19 -> {
                val items = value as List<CategoryCollage>?
                ViewUtils.hide(binding.loadingCategory)
                ViewUtils.hide(binding.loadingItem)
                if (items!!.isNotEmpty()) {
                    val list =
                        items.mapIndexed { index, frame ->
                            frame
                                .withSelected(index == 0)
                        }
                    activity.frameCategoryAdapter.submitList(list)
                    activity.frameAdapter.submitList(list[0].item)
                    activity.frameFullAdapter.submitList(list[0].item)
                }
                binding.rcvCategory.setAdapter(activity.frameCategoryAdapter)
                binding.rcvItem.setAdapter(activity.frameAdapter)
                binding.rcvCategoryFull.setAdapter(activity.frameCategoryAdapter)
                binding.rcvItemFull.setAdapter(activity.frameFullAdapter)
            }

            20 -> {
                val background = value as Collage
                activity.loadingDialog.show()
                activity.frameFullAdapter.selectItem(background)
                activity.frameAdapter.selectItem(background)
                // Runs in the activity's lifecycle scope. Branch 21 differs only in passing mode 1
                // and in showing the dialog after the selection.
                ViewUtils.lifecycleScope(activity).launch(
                    block = PhotoEditAdCoroutine(activity, background, null, 0),
                )
            }

            21 -> {
                val background = value as Collage
                activity.frameFullAdapter.selectItem(background)
                activity.frameAdapter.selectItem(background)
                activity.loadingDialog.show()
                ViewUtils.lifecycleScope(activity).launch(
                    block = PhotoEditAdCoroutine(activity, background, null, 1),
                )
            }

            22 -> {
                val background = value as CategoryCollage

                val bundle = Bundle()
                bundle.putString("frame_name", background.collageName)
                Log.d("EventTracking", "edit_frame_click: $bundle")

                activity.frameCategoryAdapter
                    .currentList
                    .map {
                        it.withSelected(it.identifier == background.identifier)
                    }.also {
                        activity.frameCategoryAdapter.submitList(it)
                    }
                activity.frameAdapter.submitList(background.item)
                activity.frameFullAdapter.submitList(background.item)
            }

            23 -> {
                value as Bitmap
                activity.viewModel.backgroundState.k(
                    binding.logoView.backgroundComponent?.state,
                )
            }

            24 -> {
                val b2 = value as Bitmap
                // Stickers are scaled with limits of 256 by 256 before they become layers.
                val react = BitmapScaler.scale(b2, 256, 256)
                binding.logoView.addComponent(
                    MaskedBitmapItem().apply {
                        applyConfig(IconConfig(react))
                    },
                )
            }

            else -> {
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
