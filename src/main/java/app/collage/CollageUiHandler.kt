/*
 * Routes callbacks from the collage editing screen to changes on its views. The mode given at
 * construction picks one branch of invoke, and that branch casts the argument to the type it
 * expects. Branches set the photo layout's aspect ratio, add image or text layers, swap the bottom
 * panel fragment, show or hide sections, pass loading flags to the view model, fill the category
 * and item lists, turn color picking on or off, and apply backgrounds once the layout is ready.
 * Every branch works through activity.run on the activity's binding, fragment manager, adapters
 * and view model, so the handler itself holds no state beyond the activity and the mode. A null
 * argument, or one of the wrong type, makes the cast throw.
 */
package app.collage

import android.graphics.Bitmap
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import app.config.IconConfig
import app.editor.ItemSelectedFragment
import app.editor.MainFunctionFragment
import app.editor.TextEditFragment
import extensions.gone
import androidx.lifecycle.lifecycleScope
import app.util.ViewUtils
import extensions.show
import app.bitmap.BitmapScaler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.layer.MaskedBitmapItem
import app.layer.TextLayer
import app.collage2.Background
import app.collage2.CategoryBackground
import app.collage2.CategoryCollage
import app.collage2.CategorySticker
import app.editor.tools.RatioModel

/**
 * Implements (Any?) -> Unit, so an instance can be passed wherever a one-argument callback is
 * taken. Because mode is fixed when the instance is built, each instance handles one kind of
 * event.
 */
class CollageUiHandler(
    val activity: CollageMakerHatakiActivity,
    val mode: Int,
) : (Any?) -> Unit {
    /**
     * Modes 0 through 28 have their own branches. Any other value, including a negative one, falls
     * through to the category-background selection at the end.
     */
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                activity.run {
                    // Modes 0 through 6 all behave the same way: the crop ratio of the given
                    // RatioModel becomes the layout's aspect ratio.
                    val ratioModel = param as RatioModel
                    binding.dynamicPhotoLayout.aspectRatio = ratioModel.ratioCrop
                }
            }

            1 -> {
                activity.run {
                    val ratioModel = param as RatioModel
                    binding.dynamicPhotoLayout.aspectRatio = ratioModel.ratioCrop
                }
            }

            2 -> {
                activity.run {
                    val ratioModel = param as RatioModel
                    binding.dynamicPhotoLayout.aspectRatio = ratioModel.ratioCrop
                }
            }

            3 -> {
                activity.run {
                    val ratioModel = param as RatioModel
                    binding.dynamicPhotoLayout.aspectRatio = ratioModel.ratioCrop
                }
            }

            4 -> {
                activity.run {
                    val ratioModel = param as RatioModel
                    binding.dynamicPhotoLayout.aspectRatio = ratioModel.ratioCrop
                }
            }

            5 -> {
                activity.run {
                    val ratioModel = param as RatioModel
                    binding.dynamicPhotoLayout.aspectRatio = ratioModel.ratioCrop
                }
            }

            6 -> {
                activity.run {
                    val ratioModel = param as RatioModel
                    binding.dynamicPhotoLayout.aspectRatio = ratioModel.ratioCrop
                }
            }

            7 -> {
                activity.run {
                    val bitmap = param as Bitmap
                    // The picked bitmap goes through BitmapScaler.scale with 256 and 256 before it
                    // is wrapped. The layer is configured with an IconConfig holding the result,
                    // and only then added to the layout.
                    val bitmapTmp = BitmapScaler.scale(bitmap, 256, 256)
                    val itemLayer = MaskedBitmapItem()
                    itemLayer.applyConfig(IconConfig(bitmapTmp))
                    binding.dynamicPhotoLayout.addComponent(itemLayer)
                }
            }

            8 -> {
                activity.run {
                    // The free style tool view is shown only when typeFunction equals "Free
                    // Style". For any other type its visibility is left as it was.
                    if (typeFunction == "Free Style") {
                        binding.freeStyleToolView.show()
                    }
                    binding.cstSmallView.gone()
                    binding.frBottomFunction.show()
                    // The fragment is replaced only when the slot does not already hold a
                    // MainFunctionFragment, so an existing one keeps its state. An empty slot
                    // returns null, which also passes the !is check, so a new fragment is added.
                    if (supportFragmentManager.findFragmentById(R.id.fr_bottom_function) !is MainFunctionFragment) {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fr_bottom_function, MainFunctionFragment(), null)
                            .commit()
                    }
                }
            }

            9 -> {
                activity.run {
                    if (typeFunction == "Free Style") {
                        binding.freeStyleToolView.show()
                    }
                    // Works like mode 8, except that it hides the full image picker instead of the
                    // small view.
                    binding.rootPickImageFull.gone()
                    binding.frBottomFunction.show()
                    if (supportFragmentManager.findFragmentById(R.id.fr_bottom_function) !is MainFunctionFragment) {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fr_bottom_function, MainFunctionFragment(), null)
                            .commit()
                    }
                }
            }

            10 -> {
                activity.run {
                    // Unlike modes 8 and 9, this replaces the fragment unconditionally, so a fresh
                    // MainFunctionFragment takes the slot even if one is already there. Component
                    // focus on the layout is then cleared.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fr_bottom_function, MainFunctionFragment(), null)
                        .commit()
                    binding.dynamicPhotoLayout.clearComponentFocus()
                }
            }

            11 -> {
                activity.run {
                    // Modes 11 and 12 switch between the small view and the full image picker.
                    // Mode 12 also hides the bottom panel through ViewUtils.invisible.
                    binding.cstSmallView.gone()
                    binding.rootPickImageFull.show()
                }
            }

            12 -> {
                activity.run {
                    binding.rootPickImageFull.gone()
                    binding.cstSmallView.show()
                    ViewUtils.invisible(binding.frBottomFunction)
                }
            }

            13 -> {
                activity.run {
                    // Modes 13, 16, 17, 18, 19 and 23 all forward the Boolean argument to the view
                    // model's isLoading value.
                    viewModel.isLoading.value = param as Boolean
                }
            }

            14 -> {
                activity.run {
                    val categoryCollages = param as List<CategoryCollage>
                    // The progress bars are hidden before the empty check. An empty list therefore
                    // still ends the loading display but leaves the adapters' lists unchanged.
                    binding.progressBar.gone()
                    binding.progressBarFull.gone()
                    if (categoryCollages.isNotEmpty()) {
                        // Only the first category starts out selected
                        val categories = categoryCollages.mapIndexed { index, item -> item.copy(isSelected = index == 0) }
                        // For categories A, B and C, the category adapter receives A selected and
                        // B and C unselected, and both item adapters show A's items.
                        collageBackgroundHatakiAdapterHataki.submitList(categories)
                        collageFullAdapterHataki.submitList(categories[0].item)
                        CollageHatakiAdapterHataki.submitList(categories[0].item)
                    }
                    // Only this branch sets fixed size on the four lists. The adapters below are
                    // attached whether or not the list was empty.
                    binding.rclCategory.setHasFixedSize(true)
                    binding.rclItemFull.setHasFixedSize(true)
                    binding.rclCategoryFull.setHasFixedSize(true)
                    binding.rclItem.setHasFixedSize(true)
                    // rclCategory and rclCategoryFull share one adapter instance, so both lists
                    // show the same submitted categories and selection.
                    binding.rclCategory.adapter = collageBackgroundHatakiAdapterHataki
                    binding.rclItemFull.adapter = collageFullAdapterHataki
                    binding.rclCategoryFull.adapter = collageBackgroundHatakiAdapterHataki
                    binding.rclItem.adapter = CollageHatakiAdapterHataki
                }
            }

            15 -> {
                activity.run {
                    val text = param as String
                    // The new text layer is added to the layout first. The bottom panel then
                    // switches to TextEditFragment through a commit that the fragment manager runs
                    // later, not at once.
                    binding.dynamicPhotoLayout.addComponent(TextLayer().apply {
                        setText(text)
                    })
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fr_bottom_function, TextEditFragment(), null)
                        .commit()
                }
            }

            16 -> {
                activity.run {
                    viewModel.isLoading.value = param as Boolean
                }
            }

            17 -> {
                activity.run {
                    viewModel.isLoading.value = param as Boolean
                }
            }

            18 -> {
                activity.run {
                    viewModel.isLoading.value = param as Boolean
                }
            }

            19 -> {
                activity.run {
                    viewModel.isLoading.value = param as Boolean
                }
            }

            20 -> {
                activity.run {
                    // The frame color picking flag simply takes the Boolean argument's value.
                    if (param as Boolean) {
                        binding.dynamicPhotoLayout.isFrameColorPicking = true
                    } else {
                        binding.dynamicPhotoLayout.isFrameColorPicking = false
                    }
                }
            }

            21 -> {
                activity.run {
                    val categoryBackgrounds = param as List<CategoryBackground>
                    binding.progressBar.gone()
                    binding.progressBarFull.gone()
                    if (categoryBackgrounds.isNotEmpty()) {
                        // Same pattern as mode 14, using the background adapters. This branch does
                        // not set fixed size on the lists.
                        val categories = categoryBackgrounds.mapIndexed { index, item -> item.copy(isSelected = index == 0) }
                        categoryBackgroundHatakiAdapterHataki.submitList(categories)
                        BackgroundFullHatakiAdapterHataki.submitList(categories[0].item)
                        BackgroundHatakiAdapterHataki.submitList(categories[0].item)
                    }
                    binding.rclCategory.adapter = categoryBackgroundHatakiAdapterHataki
                    binding.rclItemFull.adapter = BackgroundFullHatakiAdapterHataki
                    binding.rclCategoryFull.adapter = categoryBackgroundHatakiAdapterHataki
                    binding.rclItem.adapter = BackgroundHatakiAdapterHataki
                }
            }

            22 -> {
                activity.run {
                    val stickerBackgrounds = param as List<CategorySticker>
                    binding.progressBar.gone()
                    binding.progressBarFull.gone()
                    if (stickerBackgrounds.isNotEmpty()) {
                        // Same pattern again, using the sticker category and sticker item
                        // adapters.
                        val categories = stickerBackgrounds.mapIndexed { index, item -> item.copy(isSelected = index == 0) }
                        stickerBackgroundHatakiAdapterHataki.submitList(categories)
                        StickerFullHatakiAdapterHataki.submitList(categories[0].item)
                        StickerHatakiAdapterHataki.submitList(categories[0].item)
                    }
                    binding.rclCategory.adapter = stickerBackgroundHatakiAdapterHataki
                    binding.rclItemFull.adapter = StickerFullHatakiAdapterHataki
                    binding.rclCategoryFull.adapter = stickerBackgroundHatakiAdapterHataki
                    binding.rclItem.adapter = StickerHatakiAdapterHataki
                }
            }

            23 -> {
                activity.run {
                    viewModel.isLoading.value = param as Boolean
                }
            }

            24 -> {
                activity.run {
                    // The border color picking flag simply takes the Boolean argument's value.
                    if (param as Boolean) {
                        binding.dynamicPhotoLayout.isBorderColorPicking = true
                    } else {
                        binding.dynamicPhotoLayout.isBorderColorPicking = false
                    }
                }
            }

            25 -> {
                activity.run {
                    // The primary color picking flag simply takes the Boolean argument's value.
                    if (param as Boolean) {
                        binding.dynamicPhotoLayout.isPrimaryColorPicking = true
                    } else {
                        binding.dynamicPhotoLayout.isPrimaryColorPicking = false
                    }
                }
            }

            26 -> {
                activity.run {
                    // The fragment is looked up by tag. If it is missing, or of another type, as?
                    // yields null and this mode does nothing.
                    val fragment = supportFragmentManager.findFragmentByTag("ItemSelectedFragment") as? ItemSelectedFragment
                    if (fragment != null) {
                        val adapter = fragment.itemSelectedAdaperHataki
                        // Each item in the current list is mapped through withSelected(false) and
                        // the new list is submitted, so no item stays selected. An empty current
                        // list submits an empty list.
                        adapter.submitList(adapter.currentList.map { it.withSelected(false) })
                    }
                }
            }

            27 -> {
                activity.run {
                    val background = param as Background
                    // Both item adapters mark the background as selected at once, even though
                    // applying it to the layout may wait.
                    BackgroundHatakiAdapterHataki.setSelectedItem(background)
                    BackgroundFullHatakiAdapterHataki.setSelectedItem(background)
                    // The coroutine polls isReady every 100 ms on the activity's lifecycleScope,
                    // so it is cancelled when that lifecycle is destroyed. For example, a layout
                    // that becomes ready at 250 ms gets the background at the 300 ms check.
                    lifecycleScope.launch {
                        while (!binding.dynamicPhotoLayout.isReady) {
                            delay(100L)
                        }
                        binding.dynamicPhotoLayout.applyBackground(background)
                    }
                }
            }

            28 -> {
                activity.run {
                    val background = param as Background
                    BackgroundHatakiAdapterHataki.setSelectedItem(background)
                    BackgroundFullHatakiAdapterHataki.setSelectedItem(background)
                    lifecycleScope.launch {
                        while (!binding.dynamicPhotoLayout.isReady) {
                            delay(100L)
                        }
                        // Same wait as mode 27, but the background goes through
                        // applyBackgroundToAll instead of applyBackground.
                        binding.dynamicPhotoLayout.applyBackgroundToAll(background)
                    }
                }
            }

            else -> {
                activity.run {
                    // The fallback expects a CategoryBackground. Selection is matched by id: with
                    // current ids 1, 2 and 3 and id 2 passed, only 2 ends up selected. If no id
                    // matches, none is selected.
                    val categoryBackground = param as CategoryBackground
                    val categories = categoryBackgroundHatakiAdapterHataki.currentList.map {
                        it.copy(isSelected = it.id == categoryBackground.id)
                    }
                    categoryBackgroundHatakiAdapterHataki.submitList(categories)
                    // The item adapters receive the items of the passed category itself, not of
                    // the copied entry in the category list.
                    BackgroundFullHatakiAdapterHataki.submitList(categoryBackground.item)
                    BackgroundHatakiAdapterHataki.submitList(categoryBackground.item)
                }
            }
        }
    }
}
