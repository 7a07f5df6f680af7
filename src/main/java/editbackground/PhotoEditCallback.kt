/*
 * Routes each event of EditBackgroundFragment to one handler, picked by the fixed branch number
 * given at construction. Every handler works on the fragment's state through with(fragment): its
 * view binding, list adapters, currentMode and the LiveData fields of its viewModel. Branches 0
 * and 6 close the edit panel, 1 to 5 drive the colour list and the colour picker, 7 to 10 feed and
 * select the ratio and background lists, and any other number handles a background type tap.
 * Branches 2 and 3 build new instances with branch 4 or 5 to receive the picker's colour, so each
 * pair must change together.
 */
package app.editor.listener

import android.graphics.Color
import android.util.Log
import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import app.dialog.ColorPickerDialog
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.model2.BackgroundType
import app.model2.EditBackgroundModel
import app.model2.RatioModel
import app.language.FunctionCallbackWrapper
import app.editor.tools.ColorItem
import app.photoedit.PhotoEditCallback as PhotoEditActivityCallback
import utils.ViewUtils

// Gộp các callback của EditBackgroundFragment, branch chọn callback cần chạy
class PhotoEditCallback(val fragment: EditBackgroundFragment, val branch: Int) : (Any?) -> Unit {

    /**
     * Every branch first casts the argument to the type it expects, so a caller passing anything
     * else for its branch fails with a ClassCastException before any state changes.
     */
    override fun invoke(it: Any?) {
        with(fragment) {
            when (branch) {
                // Closes the edit panel without keeping changes: for each known mode the ratio and
                // function lists come back and clFuntion hides, and modes outside these four leave
                // the layouts as they are.
                0 -> {
                    it as View
                    Log.d("TAG12345", "initView: close")
                    when (currentMode) {
                        BackgroundType.COLOR -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE

                            clearSelection()
                        }

                        BackgroundType.UPLOAD -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE

                        }

                        BackgroundType.BLUR -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE

                        }

                        BackgroundType.SELECT -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE
                            // postValue delivers on the main thread later, so observers see
                            // isModifyCrop turn false only after previewEvent has already been set
                            // to false below.
                            viewModel.isModifyCrop.postValue(false)

                        }

                        else -> {}
                    }
                    // Set with value rather than postValue, so observers run at once; branch 6
                    // sets the same event to true.
                    viewModel.previewEvent.value = false
                }
                1 -> {
                    // Only the List part of this cast is checked at runtime; a non-ColorItem
                    // element fails later, inside copy.
                    it as List<ColorItem>
                    // Clears every selection before display, so a list where red is selected shows
                    // red and blue both unselected.
                    val updateList = it.map { item ->
                        item.copy(isSelected = false)
                    }
                    photoAdapter.submitList(updateList)
                    // The adapter is attached to rvColor again on every call.
                    binding.rvColor.adapter = photoAdapter
                }
                // Handles a tap on a colour item: type 1 clears the selection, type 2 opens the
                // picker, and any other type selects by colour value.
                2 -> {
                    it as ColorItem
                    val selected = it.color
                    when (it.type) {
                        1 -> {
                            // Bỏ chọn tất cả màu
                            val updatedList =
                                photoAdapter.currentList.map { item ->
                                    item.copy(isSelected = false)
                                }
                            photoAdapter.submitList(updatedList)
                            // Null is what this branch sends to mean no colour chosen.
                            viewModel.cancelEvent.value = null
                        }

                        2 -> {
                            // Logic mở Color Picker
                            ColorPickerDialog(
                                requireContext(),
                                Color.WHITE
                            ).apply {
                                // The picked colour comes back to this fragment through branch 4.
                                onColorSelected = PhotoEditCallback(fragment, 4)
                                show()
                            }
                        }

                        else -> {
                            // Logic cho các item bình thường
                            val updatedList =
                                photoAdapter.currentList.map { item ->
                                    item.copy(isSelected = item.color == selected)
                                }
                            // Selection compares colours, not items, so with red, blue and a
                            // second red in the list, tapping either red marks both reds and
                            // clears blue.
                            photoAdapter.submitList(updatedList)
                            viewModel.cancelEvent.value = selected
                        }
                    }
                }
                // Same as branch 2, except that the picker's result goes to branch 5, which shows
                // the picker entry as selected instead of a matching swatch.
                3 -> {
                    it as ColorItem
                    val selected = it.color
                    when (it.type) {
                        1 -> {
                            // Bỏ chọn tất cả màu
                            val updatedList =
                                photoAdapter.currentList.map { item ->
                                    item.copy(isSelected = false)
                                }
                            photoAdapter.submitList(updatedList)
                            viewModel.cancelEvent.value = null
                        }

                        2 -> {
                            // Logic mở Color Picker
                            ColorPickerDialog(
                                requireContext(),
                                Color.WHITE
                            ).apply {
                                onColorSelected = PhotoEditCallback(fragment, 5)
                                show()
                            }
                        }

                        else -> {
                            // Logic cho các item bình thường
                            val updatedList =
                                photoAdapter.currentList.map { item ->
                                    item.copy(isSelected = item.color == selected)
                                }
                            photoAdapter.submitList(updatedList)
                            viewModel.cancelEvent.value = selected
                        }
                    }
                }
                // Marks only items whose colour equals the picked one, so a picked colour that is
                // not in the list leaves nothing selected.
                4 -> {
                    it as Int
                    val color = it
                    viewModel.cancelEvent.value = color
                    val updatedList =
                        photoAdapter.currentList.map { item ->
                            item.copy(isSelected = item.color == color)
                        }
                    photoAdapter.submitList(updatedList)
                }
                // The picked colour is sent on, but only type 2 items, the picker entries, are
                // shown as selected, whatever colour was chosen.
                5 -> {
                    it as Int

                    viewModel.cancelEvent.value = it
                    val updatedList =
                        photoAdapter.currentList.map { item ->
                            item.copy(isSelected = item.type == 2)
                        }
                    photoAdapter.submitList(updatedList)
                }
                // Same layout restore as branch 0, but here the current values are kept: BLUR and
                // SELECT store the fragment's ratio, opacity and colour into its stored fields.
                6 -> {
                    it as View
                    when (currentMode) {
                        BackgroundType.COLOR -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE

                            clearSelection()
                        }

                        BackgroundType.UPLOAD -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE

                        }

                        BackgroundType.BLUR -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE
                            // Keeps the blur the bar is at.
                            blurProgress = ratio

                        }

                        BackgroundType.SELECT -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE
                            viewModel.isModifyCrop.postValue(false)
                            // opacityProgress and selectedColor take the working values, so a
                            // later reopen starts from what was confirmed here.
                            opacityProgress = opacity
                            selectedColor = baseColor
                            // Scales the opacity from its 0 to 100 range to the 0 to 255 channel
                            // range: 100 gives 255 and 20 gives 51.
                            viewModel.onSelectedColor.postValue(
                                (opacity * 255 / 100)
                            )
                        }

                        else -> {}
                    }

                    // Branch 0 sets this same event to false.
                    viewModel.previewEvent.value = true
                }
                // Branches 7 and 8 only hand a new list to the lazily held adapters, with no
                // change to selection.
                7 -> {
                    it as List<RatioModel>
                    ratioAdapter.value.submitList(it)
                }
                8 -> {
                    it as List<EditBackgroundModel>
                    colorAdapter.value.submitList(it)
                }
                // Sets isSelected on BLUR items only and does nothing while backgroundItems has no
                // value; assigning the new list is what notifies its observers.
                9 -> {
                    it as Boolean

                    viewModel.backgroundItems.value?.let { backgrounds ->
                        val updatedList = backgrounds.map { item ->
                            if (item.type == BackgroundType.BLUR) {
                                item.copy(isSelected = it)
                            } else item
                        }
                        viewModel.backgroundItems.value = updatedList
                    }
                }
                // Selects every ratio whose ratioCrop equals the tapped one and publishes that
                // ratioCrop as the selected menu.
                10 -> {
                    it as RatioModel
                    val updatedList = ratioAdapter.value.currentList.map { item ->
                        item.copy(isSelected = item.ratioCrop == it.ratioCrop)
                    }
                    ratioAdapter.value.submitList(updatedList)
                    viewModel.selectedMenu.value = it.ratioCrop
                }
                else -> {
                    // Any branch number outside 0 to 10 lands here and is treated as a tap on a
                    // background type.
                    it as EditBackgroundModel
                    when (it.type) {
                        BackgroundType.UPLOAD -> {
                            // currentMode is set before updateModeUi so that call lays out the new
                            // mode; the same order holds in the three branches below.
                            currentMode = BackgroundType.UPLOAD
                            updateModeUi()
                            // Opens the system photo picker for images only; the result arrives
                            // through pickImageLauncher's own callback, not here.
                            pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

                        }

                        BackgroundType.BLUR -> {
                            currentMode = BackgroundType.BLUR
                            updateModeUi()
                        }

                        BackgroundType.SELECT -> {
                            currentMode = BackgroundType.SELECT
                            updateModeUi()
                            // Posted after updateModeUi, so crop editing turns on after the mode's
                            // layout has been applied.
                            viewModel.isModifyCrop.postValue(true)

                        }

                        BackgroundType.COLOR -> {
                            currentMode = BackgroundType.COLOR
                            updateModeUi()

                        }

                        // The catalogue (the list names it TEMPLATE). Unlike the other types, this
                        // one leaves currentMode unchanged. The activity work below runs only when
                        // the host is a PhotoEditHatakiActivity. Otherwise only the three layouts
                        // change.
                        BackgroundType.TEMPLATE -> {
                            binding.rvRatio.visibility =
                                View.VISIBLE
                            binding.rvFuntionEdit.visibility =
                                View.VISIBLE
                            binding.clFuntion.visibility =
                                View.GONE
                            (activity as? PhotoEditHatakiActivity)?.run {
                                // Clears any brush or filter selection in the host before its
                                // primary tools return.
                                brushAdapter.setSelectedItem(null)
                                filterAdapter.setSelectedItem(null)
                                ViewUtils.hideView(binding.layoutContainer)
                                binding.cstSmallView.visibility = View.VISIBLE
                                // Dropping the old observers first keeps repeated TEMPLATE taps
                                // from stacking observers that would each handle the same update.
                                editorViewModel.primaryItems.removeObservers(this)
                                editorViewModel.primaryItems.observe(
                                    this,
                                    FunctionCallbackWrapper(1, PhotoEditActivityCallback(this, 3))
                                )
                                // The text, brush and filter adapters are pointed back at the
                                // activity's own callback branches 4, 5 and 6.
                                textAdapter.listener = PhotoEditActivityCallback(this, 4)

                                brushAdapter.listener = PhotoEditActivityCallback(this, 5)
                                filterAdapter.listener = PhotoEditActivityCallback(this, 6)
                            }
                        }

                        else -> {}
                    }

                }
            }
        }
    }
}
