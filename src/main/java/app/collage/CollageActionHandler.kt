/*
 * Runs one action of the collage editor screen each time the handler is called with an optional
 * payload; the integer type given at construction picks the action. Most branches cast the payload
 * to the one type their case expects (Collage, Sticker, CategoryCollage, Int, FilterModel, a Pair
 * and so on), so a caller must pair each code with a matching value or the cast throws. The
 * branches read and change state held on the activity: its adapters, binding views, view models,
 * draw view and filter fields. Several branches swap the fragment in fr_bottom_function. Image
 * loading, text entry and exit go to other handlers (CollageUiHandler, CollageMakerConsumer,
 * CollageMakerSupplier), and saving and collage loading run as coroutines in the activity's
 * lifecycleScope.
 */
package app.collage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import app.brush.ConfigDrawView
import app.camera.EventTracker
import app.camera.loadImage
import app.collage2.CategoryCollage
import app.collage2.CategorySticker
import app.collage2.Collage
import app.collage2.Sticker
import app.config.DrawMode
import app.dialog.AddTextDialog
import app.dialog.ExitConfirmDialog
import app.brush.BrushType
import app.editor.BorderFragment
import app.editor.DrawFragment
import app.editor.FilterFragment
import app.editor.MainFunctionFragment
import app.editor.RatioFragment
import app.editor.BackgroundFragment
import app.editor.tools.FilterModel
import app.utils.hide
import app.utils.show
import app.language.FunctionCallbackWrapper
import app.layer.DrawView
import app.layer.MaskedBitmapItem
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.model2.ReadyState
import app.models.CollageMakerModel

import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.GeneratingHatakiActivity

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing (Any?) -> Unit lets one instance, bound to an activity and an action code, be
 * passed wherever a plain callback lambda is expected.
 */
class CollageActionHandler(
    private val activity: CollageMakerHatakiActivity,
    private val type: Int
) : (Any?) -> Unit {
    /**
     * Branches that never read value accept null, while a branch with a cast throws on null or on
     * a value of the wrong type; any code not listed below falls to the else branch, which expects
     * an Int.
     */
    override fun invoke(value: Any?) {
        when (type) {
            // Clears whatever list the shared rclItem recycler now shows: the background list goes
            // back to the default drawable, and the collage list drops all four corner bitmaps;
            // with any other adapter nothing changes. Code 9 runs the same steps.
            10 -> {
                if (activity.binding.rclItem.adapter == activity.BackgroundHatakiAdapterHataki) {
                    // Both the compact and the full background adapters are cleared so their
                    // highlights stay in step.
                    activity.binding.dynamicPhotoLayout.setBackgroundResource(R.drawable.bg_collage_default)
                    activity.BackgroundHatakiAdapterHataki.setSelectedItem(null)
                    activity.BackgroundFullHatakiAdapterHataki.setSelectedItem(null)
                } else if (activity.binding.rclItem.adapter == activity.CollageHatakiAdapterHataki) {
                    val collage = activity.binding.dynamicPhotoLayout
                    // Nulling all four corners and then invalidating redraws the layout with no
                    // frame images.
                    collage.topLeftBitmap = null
                    collage.topRightBitmap = null
                    collage.bottomLeftBitmap = null
                    collage.bottomRightBitmap = null
                    collage.invalidate()
                    activity.CollageHatakiAdapterHataki.selectItem(null)
                    activity.collageFullAdapterHataki.selectItem(null)
                }
            }

            2 -> {
                val viewModel = value as Collage

                activity.loadingDialog.show()
                // The selection is pushed to both collage adapters before loading starts, so both
                // lists highlight the chosen frame at once.
                activity.CollageHatakiAdapterHataki.selectItem(viewModel)
                activity.collageFullAdapterHataki.selectItem(viewModel)
                // The four corner images load in the background; the loading dialog is dismissed
                // when the frame is first drawn with all four (CollageBitmapLoader).
                activity.lifecycleScope.launch {
                    // Code 3 runs these same steps but passes 1 as the last argument instead of 0.
                    loadCollageBitmaps(activity, viewModel, 0)
                }
            }

            1 -> {
                val viewModel = value as CategorySticker
                // The bundle is built only for the debug log line and is not sent anywhere else
                // here.
                val bundle = Bundle().apply { putString("sticker_name", viewModel.categoryName) }
                Log.d("EventTracking", "collage_sticker_click: $bundle")

                // Rebuilds the category list so that only the item whose id matches is selected;
                // for ids 1, 2 and 3 with 2 clicked, only 2 is marked. Copying the items instead
                // of changing them in place gives submitList new objects to compare.
                val updatedList = activity.stickerBackgroundHatakiAdapterHataki.currentList.map { item ->
                    item.copy(isSelected = item.id == viewModel.id)
                }
                activity.stickerBackgroundHatakiAdapterHataki.submitList(updatedList)
                // Both sticker grids then show the chosen category's stickers.
                activity.StickerHatakiAdapterHataki.submitList(viewModel.item)
                activity.StickerFullHatakiAdapterHataki.submitList(viewModel.item)

            }

            6 -> {
                val collageLayout = activity.binding.dynamicPhotoLayout
                val images = collageLayout.getImageViews()

                // Only free-style layouts are reshuffled; for every other collage type this action
                // does nothing.
                if (collageLayout.getCollageType() == CollageType.FREE_STYLE) {
                    // New random positions replace the old ones and the flag is cleared before
                    // requestLayout; each view is then also placed directly below from the same
                    // positions.
                    collageLayout.positions =
                        DynamicPhotoLayout.randomPositions()

                    collageLayout.freeStyleLaidOut = false

                    collageLayout.requestLayout()

                    val itemCount = images.size

                    // Items shrink as more images are added, but never below 60px
                    val baseRatio = 0.15
                    // Worked example: one image gives 1/(1+0) = 1.0, and five images give
                    // 1/(1+0.15*4) = 0.625, so with a 700px wide layout the base of 100px becomes
                    // 62px.
                    val adjustedRatio = 1.0 / (1 + baseRatio * (itemCount - 1))

                    val baseSize = collageLayout.width / 7.0
                    val size = (baseSize * adjustedRatio).toInt()

                    // Tiny layouts or many images are raised to the 60px floor, so 30 images in a
                    // 700px layout (size 19) still get 60px squares.
                    val finalSize = if (size < 60) 60 else size


                    images.forEachIndexed { index, view ->
                        val pos = collageLayout.positions.getOrNull(index)
                        // Each position splits into a centre x ratio, a centre y ratio and a
                        // rotation in degrees.
                        pos?.let { (centerXRatio, centerYRatio, rotation) ->
                            val desiredCenterX = (centerXRatio * collageLayout.width).toInt()
                            val desiredCenterY = (centerYRatio * collageLayout.height).toInt()

                            // Clamping keeps the square inside the layout. With width 700, size
                            // 100 and centre x 680, left would be 630 and is clamped to 600.
                            // coerceIn needs the layout to be at least finalSize wide and tall, or
                            // it throws IllegalArgumentException.
                            val left =
                                (desiredCenterX - finalSize / 2).coerceIn(
                                    0,
                                    collageLayout.width - finalSize
                                )
                            val top =
                                (desiredCenterY - finalSize / 2).coerceIn(
                                    0,
                                    collageLayout.height - finalSize
                                )

                            // Setting the frame directly gives every view the same square of
                            // finalSize pixels.
                            view.layout(left, top, left + finalSize, top + finalSize)
                            view.rotation = rotation.toFloat()
                        }
                    }
                    collageLayout.invalidate()
                }


            }

            0 -> {
                val viewModel = value as CategoryCollage
                val bundle = Bundle().apply { putString("frame_name", viewModel.categoryName) }
                Log.d("EventTracking", "collage_frame_click: $bundle")
                // Same single-selection rebuild as code 1, here for frame categories, after which
                // both collage lists show the category's frames.
                val updatedList = activity.collageBackgroundHatakiAdapterHataki.currentList.map { item ->
                    item.copy(isSelected = item.id == viewModel.id)
                }
                activity.collageBackgroundHatakiAdapterHataki.submitList(updatedList)
                activity.collageFullAdapterHataki.submitList(viewModel.item)
                activity.CollageHatakiAdapterHataki.submitList(viewModel.item)

            }

            4 -> {
                val viewModel = value as Sticker

                // Stickers are counted as MaskedBitmapItem components; once there are 50, the
                // toast shows and no image is loaded or selected.
                if (activity.binding.dynamicPhotoLayout.getComponents().count { it is MaskedBitmapItem } >= 50) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.you_can_only_add_up_to_50_stickers),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.StickerHatakiAdapterHataki.setSelectedItem(viewModel)
                    activity.StickerFullHatakiAdapterHataki.setSelectedItem(viewModel)
                    // Code 4 sends the loaded sticker to CollageUiHandler with code 7, while code
                    // 5 below sends it to CollageMakerConsumer with code 22.
                    val loader = CollageUiHandler(activity, 7)
                    loadImage(activity, viewModel.urlImage, loader)

                }
            }

            5 -> {
                val viewModel = value as Sticker

                if (activity.binding.dynamicPhotoLayout.getComponents().count { it is MaskedBitmapItem } >= 50) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.you_can_only_add_up_to_50_stickers),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.StickerHatakiAdapterHataki.setSelectedItem(viewModel)
                    activity.StickerFullHatakiAdapterHataki.setSelectedItem(viewModel)
                    val loader = CollageMakerConsumer(activity, 22)
                    loadImage(activity, viewModel.urlImage, loader)

                    // Unlike code 4, this path also hides the sticker hint and shows the bottom
                    // bar once the load has started.
                    activity.binding.stickerHint.hide()
                    activity.binding.bottomBar.show()
                }
            }

            9 -> {
                if (activity.binding.rclItem.adapter == activity.BackgroundHatakiAdapterHataki) {
                    activity.binding.dynamicPhotoLayout.setBackgroundResource(R.drawable.bg_collage_default)
                    activity.BackgroundHatakiAdapterHataki.setSelectedItem(null)
                    activity.BackgroundFullHatakiAdapterHataki.setSelectedItem(null)
                } else if (activity.binding.rclItem.adapter == activity.CollageHatakiAdapterHataki) {
                    val collage = activity.binding.dynamicPhotoLayout
                    collage.topLeftBitmap = null
                    collage.topRightBitmap = null
                    collage.bottomLeftBitmap = null
                    collage.bottomRightBitmap = null
                    collage.invalidate()
                    activity.CollageHatakiAdapterHataki.selectItem(null)
                    activity.collageFullAdapterHataki.selectItem(null)
                }

            }

            24 -> {
                EventTracker.track()
                Log.d("EventTracking", "collage_add_click")

                // Any selected item on the layout is cleared before the picker opens.
                activity.binding.dynamicPhotoLayout.clearSelection()

                // Remaining free slots: with maxImageCount 9 and 7 images placed, 2 remain and
                // requestLaunchers[2] is used; exactly 1 uses pickMultipleLauncher, and 0 or fewer
                // shows the toast.
                val images = activity.maxImageCount - activity.binding.dynamicPhotoLayout.getCurrentImageCount()

                if (images <= 0) {
                    Toast.makeText(activity, "Limit reached", Toast.LENGTH_SHORT).show()
                } else if (images == 1) {
                    activity.pickMultipleLauncher.launch(
                        PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                    )

                } else {
                    val launcher = activity.requestLaunchers[images]
                    // If requestLaunchers has no entry for that count, the ?. call launches
                    // nothing and no picker appears.
                    launcher?.launch(
                        PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                    )
                }
            }

            22 -> {
                activity.binding.dynamicPhotoLayout.clearSelection()
                // ScreenFactory 8: cancelling the dialog does nothing.
                val factory = {}
                // Text confirmed in the dialog goes to CollageUiHandler with code 15, and the
                // dialog opens with empty text.
                val loader = CollageUiHandler(activity, 15)

                AddTextDialog("", activity, factory, loader).show()

            }

            8 -> {
                EventTracker.track()
                Log.d("EventTracking", "collage_save_click")

                // Saving renders the whole layout to one bitmap and writes it as PNG into
                // cacheDir. The timestamp only goes down to the second, so two saves in the same
                // second write to the same file name.
                val finalBitmap = activity.binding.dynamicPhotoLayout.getImageBitmap()
                val timeStamp =
                    SimpleDateFormat("HHmmss_ddMMyyyy", Locale.getDefault()).format(Date())
                val imagesFolder = activity.cacheDir
                val file = File(imagesFolder, "dynamic_photo_$timeStamp.png")

                val fos = FileOutputStream(file)
                // The quality argument has no effect for PNG, which is lossless.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()


                val title = "Ảnh đã chỉnh sửa ${timeStamp}"
                val outputPath = file.absolutePath
                val category = "Photo Collage"
                val model =
                    CollageMakerModel(
                        name = title,
                        imgUrl = outputPath,
                        type = category,
                        favorite = false
                    )

                // saveFile runs in a coroutine, and the next activity starts right away without
                // waiting for it; the result screen gets the file through the image_path extra.
                activity.lifecycleScope.launch {
                    activity.saveFile(model)
                }

                val intent = Intent(activity, GeneratingHatakiActivity::class.java)
                intent.putExtra("image_path", file.absolutePath)
                intent.putExtra("TYPE_FUNCTION", activity.typeFunction)
                activity.startActivity(intent)
            }

            12 -> {
                // Codes 11, 12 and 13 post the Int to the primary, secondary and tertiary level
                // LiveData. postValue delivers later on the main thread, and if several posts come
                // before delivery, only the last one is kept.
                val viewModel = value as Int

                activity.viewModel.secondaryLevel.postValue(viewModel)

            }

            13 -> {
                val viewModel = value as Int

                activity.viewModel.tertiaryLevel.postValue(viewModel)

            }

            11 -> {
                val viewModel = value as Int

                activity.viewModel.primaryLevel.postValue(viewModel)

            }

            26 -> {
                val viewModel = value as FilterModel

                // The filter is stored on the activity so that code 27 can apply it again when the
                // intensity changes.
                activity.draftRepository = viewModel.filter
                activity.draftRepository?.let {
                    activity.binding.dynamicPhotoLayout.applyFilter(it, activity.aspectRatio)
                }
            }

            27 -> {
                val viewModel = value as Int

                // The value is scaled from percent to a fraction and clamped, so 75 gives 0.75 and
                // 150 gives 1.0. If no filter has been chosen yet, the value is only stored.
                activity.aspectRatio = (viewModel / 100f).coerceIn(0f, 1f)
                activity.draftRepository?.let {
                    activity.binding.dynamicPhotoLayout.applyFilter(it, activity.aspectRatio)
                }
            }

            23 -> {
                // Codes 17, 18, 19, 23 and 25 each clear the layout selection and then replace the
                // fragment in fr_bottom_function with their own panel.
                activity.binding.dynamicPhotoLayout.clearSelection()

                activity.supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, FilterFragment())
                }

            }

            25 -> {
                activity.binding.dynamicPhotoLayout.clearSelection()

                activity.supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, DrawFragment())
                }

            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                val viewModel = value as Pair<List<Bitmap>, BrushType>

                val (listImage, tabType) = viewModel
                // The list is copied into an ArrayList before it is handed to the draw view.
                val listBitmap = ArrayList(listImage)
                activity.editMode = DrawMode.DRAWING

                // The DrawView is created and added once, then reused until code 16 sets it to
                // null after DONE or CANCEL; the next drawing session builds a new one.
                if (activity.drawView == null) {
                    activity.drawView = DrawView(activity)
                    activity.drawView?.setOnChangeDrawView(activity)
                    activity.binding.drawContainer.addView(activity.drawView)
                }

                // The state is set to READY before the bitmaps and the brush are applied, and the
                // brush config sets only the brush type.
                activity.viewModel.currentState.value = ReadyState.READY
                activity.drawView?.setListDataBitmap(listBitmap)
                activity.viewModel.brush.value = ConfigDrawView(brushTypeDrawView = tabType)
            }

            15 -> {
                // The value is cast as nullable, but !! throws if it is null; the argument is only
                // evaluated when a drawView exists, because ?. skips the call otherwise.
                val viewModel = value as ConfigDrawView?

                activity.drawView?.setConfigDraw(viewModel!!)
            }

            16 -> {
                val viewModel = value as ReadyState?
                if (viewModel != null && !activity.isProcessing) {
                    when (viewModel) {
                        ReadyState.DONE -> {
                            // DONE passes true and CANCEL passes false; both drop the draw view
                            // and go back to MainFunctionFragment, and the replace is skipped if
                            // that fragment is already shown.
                            activity.finishDrawingOrSave(true)
                            activity.drawView = null
                            if (activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) !is MainFunctionFragment) {
                                activity.supportFragmentManager.commit {
                                    replace(R.id.fr_bottom_function, MainFunctionFragment())
                                }
                            }
                        }

                        ReadyState.CANCEL -> {
                            activity.finishDrawingOrSave(false)
                            activity.drawView = null
                            if (activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) !is MainFunctionFragment) {
                                activity.supportFragmentManager.commit {
                                    replace(R.id.fr_bottom_function, MainFunctionFragment())
                                }
                            }
                        }

                        ReadyState.READY -> {
                            // READY only marks the current draw view as ready, and states not
                            // listed are ignored.
                            activity.drawView?.ready = true
                        }

                        else -> {}
                    }
                } else {
                    activity.isProcessing = false
                }
            }

            17 -> {
                activity.binding.dynamicPhotoLayout.clearSelection()

                activity.supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, BorderFragment())
                }

            }

            18 -> {
                // Unlike the other panel codes, this one also tracks and logs the ratio click
                // before swapping in RatioFragment.
                EventTracker.track()
                Log.d("EventTracking", "collage_ratio_click")

                activity.binding.dynamicPhotoLayout.clearSelection()

                activity.supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, RatioFragment())
                }

            }

            28 -> {
                val collageLayout = activity.binding.dynamicPhotoLayout
                // Code 28 puts the layout's stored bitmaps back into its image views by index;
                // null entries and bitmaps with no matching view are skipped.
                val holders = collageLayout.getImageViews()
                val bitmaps = collageLayout.getBitmaps()

                for ((index, bitmap) in bitmaps.withIndex()) {
                    if (bitmap != null && index < holders.size) {
                        val imageView = holders[index]
                        imageView.setImageBitmap(bitmap)
                    }
                }

                // The stored background bitmap, if there is one, is set again as a drawable using
                // the layout's resources.
                collageLayout.getBackgroundBitmap()?.let { bgBitmap ->
                    val drawable = BitmapDrawable(collageLayout.resources, bgBitmap)
                    collageLayout.setBackground(drawable)
                }

            }

            19 -> {
                activity.BackgroundHatakiAdapterHataki.setSelectedItem(null)
                activity.BackgroundFullHatakiAdapterHataki.setSelectedItem(null)
                activity.binding.backgroundTab.show()
                activity.binding.backgroundList.show()
                activity.binding.dynamicPhotoLayout.clearSelection()
                // Both background adapters lose their highlight, and the view model gets the
                // layout's current custom background before BackgroundFragment opens.
                activity.viewModel.selectedBackground.value = activity.binding.dynamicPhotoLayout.getBackgroundCustom()


                activity.supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, BackgroundFragment())
                }

            }

            20 -> {
                activity.binding.dynamicPhotoLayout.clearSelection()

                activity.binding.backgroundTab.show()
                activity.binding.backgroundList.show()
                activity.binding.mainPanel.hide()
                activity.binding.bottomBar.show()
                activity.binding.functionBar.hide()

                // Old observers are removed before a new one is added, so tapping again does not
                // stack them; each secondaryItems emission goes through FunctionCallbackWrapper to
                // CollageUiHandler with code 14.
                activity.aiArtViewModel.secondaryItems.removeObservers(activity)
                activity.aiArtViewModel.secondaryItems.observe(
                    activity,
                    FunctionCallbackWrapper(5, CollageUiHandler(activity, 14)),
                )


            }

            21 -> {
                activity.StickerHatakiAdapterHataki.setSelectedItem(null)
                activity.StickerFullHatakiAdapterHataki.setSelectedItem(null)
                activity.binding.dynamicPhotoLayout.clearSelection()
                activity.binding.mainPanel.hide()
                activity.binding.bottomBar.show()
                activity.binding.backgroundTab.hide()
                activity.binding.backgroundList.hide()
                activity.binding.functionBar.hide()
                // Same pattern as code 20 but for tertiaryItems, with emissions sent to
                // CollageUiHandler code 22, and here the background tab and list are hidden
                // instead of shown.
                activity.aiArtViewModel.tertiaryItems.removeObservers(activity)
                activity.aiArtViewModel.tertiaryItems.observe(
                    activity,
                    FunctionCallbackWrapper(5, CollageUiHandler(activity, 22)),
                )


            }

            3 -> {
                val viewModel = value as Collage

                activity.loadingDialog.show()
                activity.CollageHatakiAdapterHataki.selectItem(viewModel)
                activity.collageFullAdapterHataki.selectItem(viewModel)
                activity.lifecycleScope.launch {
                    loadCollageBitmaps(activity, viewModel, 1)
                }

            }

            7 -> {
                EventTracker.track()
                Log.d("EventTracking", "collage_back_click")

                // In drawing mode, back leaves that mode and restores the toolbar, title and main
                // panel without leaving the screen; otherwise the exit dialog asks first.
                if (activity.isDrawingMode) {
                    activity.isDrawingMode = false

                    activity.binding.editControls.hide()
                    activity.binding.toolbar.tvAction.show()

                    activity.binding.addContainer.hide()
                    activity.binding.backButton.show()
                    activity.binding.mainPanel.show()

                    activity.binding.toolbar.tvTitle.text =
                        activity.getString(R.string.collage_maker)
                    activity.binding.toolBar.show()
                    activity.binding.functionBar.hide()

                } else {
                    // Confirming the dialog calls CollageMakerSupplier with code 2, and staying
                    // only logs.
                    val onRewardEarned = CollageMakerSupplier(activity, 2)
                    ExitConfirmDialog(
                        activity,
                        { onRewardEarned() },
                        {
                            // ScreenFactory 10: staying only logs.
                            EventTracker.getInstance()
                            Log.d("EventTracking", "collage_stay_back_click")
                        }
                    ).show()
                }
            }

            else -> {
                val viewModel = value as Int
                val collageLayout = activity.binding.dynamicPhotoLayout
                // Brightness: shift the R, G and B channels by the same offset
                val offset = viewModel * 2.55f
                val matrix = ColorMatrix(
                    floatArrayOf(
                        1f, 0f, 0f, 0f, offset,
                        0f, 1f, 0f, 0f, offset,
                        0f, 0f, 1f, 0f, offset,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                val filter = ColorMatrixColorFilter(matrix)
                // One filter instance is shared by every image view, and setColorFilter replaces
                // any colour filter each view already had.
                collageLayout.getImageViews().forEach { imageView ->
                    imageView.setColorFilter(filter)
                }
            }
        }
    }
}
