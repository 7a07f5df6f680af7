/*
 * Routes the UI events of a border and collage editing screen to view and view-model updates, with
 * one handler instance per callback slot chosen by kind. Each call casts its untyped argument to
 * the type its branch expects (Int, List, LayoutTypeModel, String, View or ColorItem), so a
 * mismatched argument throws ClassCastException. All state lives on the shared fragment: its
 * binding, its viewModel and its label. Branch 4 writes the label, and branches 10 and 12 read it,
 * so the label must be set before those run for them to restore the right panels. Branches 8 and 9
 * keep the colour adapter's selection flags in step with the view model's cornerRadius value.
 * Branch 9 opens the colour picker panel and branches 10 and 12 close it.
 */
package app.editor

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.raldalio.zoomcamera.camerahd.R
import app.editor.tools.ColorItem
import app.editor.tools.LayoutTypeModel
import callback.Callback
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils

// kind selects which of the fragment's callbacks this instance runs
class CollageScreenHandler(
    val fragment: BorderFragment,
    val kind: Int,
) : (Any?) -> Any?, Callback {
    /**
     * Every branch ends at the shared return of Unit, and any kind other than 0 to 11 falls into
     * the final else branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Mirrors an incoming opacity value onto the seek bar and its text label; for
                // example, 40 sets the bar's progress to 40 and the label to "40".
                val it = arg as Int
                fragment.binding.sbOpacityColorPicker.progress = it
                fragment.binding.tvProgress.text = it.toString()
            }

            1 -> {
                val layoutId = arg as Int
                Log.d("TAG1234", "initDataLayoutType: $layoutId")
                // Reading value on the fragment's Lazy creates the border model on first use, then
                // hands it the chosen layout id.
                fragment.borderModelLazy.value.loadLayout(layoutId)
            }

            2 -> {
                val listLayout = arg as List<LayoutTypeModel>
                // The commit callback passed to submitList runs once the new list has been applied
                // and attaches the adapter at that point; the line after it attaches the adapter
                // straight away as well.
                fragment.LayoutTypeHatakiAdapterHataki.submitList(listLayout) {
                    fragment.binding.rvLayout.adapter = fragment.LayoutTypeHatakiAdapterHataki
                }
                fragment.binding.rvLayout.adapter = fragment.LayoutTypeHatakiAdapterHataki
            }

            3 -> {
                val layout = arg as LayoutTypeModel
                // Both updates use postValue, so observers of tabSelected and photoList receive
                // them later on the main thread, not during this call.
                fragment.viewModel.tabSelected.postValue(layout)
                fragment.viewModel.photoList.postValue(layout.type)
            }

            4 -> {
                val label = arg as String
                fragment.label = label
                // Only the exact label "Free Style" changes the panels; any other label is just
                // stored for branches 10 and 12. In free style the layout and margin sections are
                // set to gone, the border tab gets the primary colour and the other two tabs get
                // the dimmed colour.
                if (label == "Free Style") {
                    ViewUtils.gone(fragment.binding.cstLayout)
                    ViewUtils.gone(fragment.binding.cstMargin)
                    ViewUtils.show(fragment.binding.cstBorder)
                    fragment.binding.tvLayout.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                    fragment.binding.tvMargin.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                    fragment.binding.tvBorder.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primary))
                    ViewUtils.gone(fragment.binding.lineViewLayout)
                    ViewUtils.gone(fragment.binding.lineViewMargin)
                    ViewUtils.show(fragment.binding.lineViewBorder)
                    ViewUtils.hide(fragment.binding.rvLayout)
                    ViewUtils.hide(fragment.binding.cstMarginFunction)
                    ViewUtils.show(fragment.binding.cstBorderFunction)
                }
            }

            5 -> {
                // Branches 5 to 7 handle the three tab clicks, and each follows one pattern: one
                // tab label in the primary colour, the other two dimmed, its underline and panel
                // shown, and the other underlines and panels hidden rather than gone.
                val view = arg as View
                val bundle = Bundle()
                bundle.putString("layout_name", "Layout")
                fragment.requireActivity()
                (Log.d("EventTracking", "collage_layout_click: $bundle"))
                fragment.binding.tvLayout.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primary))
                fragment.binding.tvMargin.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                fragment.binding.tvBorder.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                ViewUtils.show(fragment.binding.lineViewLayout)
                ViewUtils.hide(fragment.binding.lineViewMargin)
                ViewUtils.hide(fragment.binding.lineViewBorder)
                ViewUtils.show(fragment.binding.rvLayout)
                ViewUtils.hide(fragment.binding.cstMarginFunction)
                ViewUtils.hide(fragment.binding.cstBorderFunction)
            }

            6 -> {
                // Margin tab: it shows only the margin underline and the margin function panel.
                val view = arg as View
                val bundle = Bundle()
                bundle.putString("layout_name", "Margin")
                fragment.requireActivity()
                (Log.d("EventTracking", "collage_layout_click: $bundle"))
                fragment.binding.tvLayout.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                fragment.binding.tvMargin.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primary))
                fragment.binding.tvBorder.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                ViewUtils.hide(fragment.binding.lineViewLayout)
                ViewUtils.show(fragment.binding.lineViewMargin)
                ViewUtils.hide(fragment.binding.lineViewBorder)
                ViewUtils.hide(fragment.binding.rvLayout)
                ViewUtils.show(fragment.binding.cstMarginFunction)
                ViewUtils.hide(fragment.binding.cstBorderFunction)
            }

            7 -> {
                // Border tab: it shows only the border underline and the border function panel.
                val view = arg as View
                val bundle = Bundle()
                bundle.putString("layout_name", "Border")
                fragment.requireActivity()
                (Log.d("EventTracking", "collage_layout_click: $bundle"))
                fragment.binding.tvLayout.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                fragment.binding.tvMargin.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_111111_28))
                fragment.binding.tvBorder.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primary))
                ViewUtils.hide(fragment.binding.lineViewLayout)
                ViewUtils.hide(fragment.binding.lineViewMargin)
                ViewUtils.show(fragment.binding.lineViewBorder)
                ViewUtils.hide(fragment.binding.rvLayout)
                ViewUtils.hide(fragment.binding.cstMarginFunction)
                ViewUtils.show(fragment.binding.cstBorderFunction)
            }

            8 -> {
                val list = arg as List<ColorItem>
                val colorSelected = fragment.viewModel.cornerRadius.value
                // An incoming colour is marked selected when it equals the current border colour,
                // so the chosen swatch stays highlighted after a load. The picker entry (type 3)
                // shares white with "none" and is never marked.
                val data = list.map { item -> item.copy(isSelected = item.type != 3 && item.color == colorSelected) }
                // The adapter diffs the marked list against its current list before updating rows,
                // and is then attached to the colour recycler view.
                fragment.ChooseColorBorderHatakiAdapterHataki.submitList(data)
                fragment.binding.rvColorBorder.adapter = fragment.ChooseColorBorderHatakiAdapterHataki
            }

            9 -> {
                val colorItem = arg as ColorItem
                val colorId = colorItem.type
                // Selection is matched by type, not by colour, so after a click only the entries
                // with the clicked type are marked; for example, clicking the type 3 entry marks
                // it and clears every other entry.
                val list = fragment.ChooseColorBorderHatakiAdapterHataki.currentList.map { item ->
                    item.copy(isSelected = item.type == colorId)
                }
                fragment.ChooseColorBorderHatakiAdapterHataki.submitList(list)
                // Type 3 opens the custom picker instead of applying a colour: it signals
                // drawOpened and swaps the border, layout and margin sections for the picker
                // views. Every other type posts its colour into cornerRadius, which branch 8 later
                // compares against to mark the selection.
                if (colorId == 3) {
                    fragment.viewModel.drawOpened.value = Unit
                    ViewUtils.show(fragment.binding.cstColorPicker)
                    ViewUtils.show(fragment.binding.colorPickerLabel)
                    ViewUtils.show(fragment.binding.colorPickerView)
                    ViewUtils.gone(fragment.binding.cstBorder)
                    ViewUtils.gone(fragment.binding.cstLayout)
                    ViewUtils.gone(fragment.binding.cstMargin)
                    ViewUtils.gone(fragment.binding.cstBorderFunction)
                } else {
                    fragment.viewModel.cornerRadius.postValue(colorItem.color)
                }
            }

            10 -> {
                arg as View
                // Both paths request a save and hide the picker views. They differ only in whether
                // the layout and margin sections come back: they return under the "Photo Collage"
                // label and stay gone under any other label.
                val hidden = fragment.label == "Photo Collage"
                if (hidden) {
                    fragment.viewModel.saveRequested.value = Unit
                    ViewUtils.gone(fragment.binding.cstColorPicker)
                    ViewUtils.gone(fragment.binding.colorPickerView)
                    ViewUtils.gone(fragment.binding.colorPickerLabel)
                    ViewUtils.show(fragment.binding.cstBorder)
                    ViewUtils.show(fragment.binding.cstLayout)
                    ViewUtils.show(fragment.binding.cstMargin)
                    ViewUtils.show(fragment.binding.cstBorderFunction)
                } else {
                    fragment.viewModel.saveRequested.value = Unit
                    ViewUtils.gone(fragment.binding.cstColorPicker)
                    ViewUtils.gone(fragment.binding.colorPickerView)
                    ViewUtils.gone(fragment.binding.colorPickerLabel)
                    ViewUtils.show(fragment.binding.cstBorder)
                    ViewUtils.gone(fragment.binding.cstLayout)
                    ViewUtils.gone(fragment.binding.cstMargin)
                    ViewUtils.show(fragment.binding.cstBorderFunction)
                }

            }

            11 -> {
                // A null colour is ignored, so the picker swatch keeps its last tint; otherwise
                // the Int is used as the single colour of the tint list.
                val x = arg as Int?
                if (x != null) {
                    fragment.binding.colorPickerView.backgroundTintList = ColorStateList.valueOf(x)
                }
            }

            else -> { // 12
                // When the picker is visible, this closes it exactly as branch 10 does, with the
                // label choosing whether the layout and margin sections return. When the picker is
                // not visible, it posts stickerAdded instead.
                arg as View
                if (fragment.label == "Photo Collage") {
                    if (fragment.binding.cstColorPicker.visibility == View.VISIBLE) {
                        fragment.viewModel.saveRequested.value = Unit
                        ViewUtils.gone(fragment.binding.cstColorPicker)
                        ViewUtils.gone(fragment.binding.colorPickerView)
                        ViewUtils.gone(fragment.binding.colorPickerLabel)
                        ViewUtils.show(fragment.binding.cstBorder)
                        ViewUtils.show(fragment.binding.cstLayout)
                        ViewUtils.show(fragment.binding.cstMargin)
                        ViewUtils.show(fragment.binding.cstBorderFunction)
                    } else {
                        fragment.viewModel.stickerAdded.postValue(Unit)
                    }
                } else {
                    if (fragment.binding.cstColorPicker.visibility == View.VISIBLE) {
                        fragment.viewModel.saveRequested.value = Unit
                        ViewUtils.gone(fragment.binding.cstColorPicker)
                        ViewUtils.gone(fragment.binding.colorPickerView)
                        ViewUtils.gone(fragment.binding.colorPickerLabel)
                        ViewUtils.show(fragment.binding.cstBorder)
                        ViewUtils.gone(fragment.binding.cstLayout)
                        ViewUtils.gone(fragment.binding.cstMargin)
                        ViewUtils.show(fragment.binding.cstBorderFunction)
                    } else {
                        fragment.viewModel.stickerAdded.postValue(Unit)
                    }
                }
            }
        }
        return Unit
    }
}
