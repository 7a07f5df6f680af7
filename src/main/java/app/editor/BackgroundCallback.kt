/*
 * Routes background-editing events to one handler picked by the kind number given at construction.
 * Each handler acts on the owning BackgroundFragment's view binding, its color adapter and its
 * viewModel fields. The argument type depends on kind: a color Int, a progress Int, a Boolean, a
 * ColorItem list, a single ColorItem or a clicked View. Picking a color item does one of three
 * things: it clears the selection, opens a ColorPickerDialog whose result comes back through a new
 * kind 7 instance, or writes the item color to toolSelected. Panel-switching kinds log a
 * collage_bg_click event, show one panel, hide llChooseFunction and retitle the screen.
 */
package app.editor

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import app.dialog.ColorPickerDialog
import app.editor.tools.ColorItem
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils
import com.raldalio.zoomcamera.camerahd.R

/**
 * kind is fixed per instance and picks the branch in invoke. The cast of p1 in that branch must
 * match what the caller passes, or a ClassCastException is thrown.
 */
class BackgroundCallback(
    private val owner: BackgroundFragment,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {

                run {
                    // A null color leaves the current tint of ivPickColor unchanged.
                    val color = p1 as Int?
                    BackgroundFragment.Companion
                    color?.let { owner.getBinding().ivPickColor.setBackgroundTintList(ColorStateList.valueOf(it)) }
                }
                Unit
            }

            1 -> {
                val progress = p1 as Int?
                BackgroundFragment.Companion
                // A null progress moves the blur seekbar to 0.
                owner.getBinding().sbBlur.setProgress(progress ?: 0)
                owner.getBinding().tvBlurProgress.text = progress.toString()
                Unit
            }

            2 -> {
                val progress = p1 as Int
                BackgroundFragment.Companion
                owner.getBinding().sbOpacityColorPicker.setProgress(progress)
                owner.getBinding().tvOpacityColorPickerProgress.text = progress.toString()
                Unit

            }

            3 -> {
                val d = p1 as Boolean
                BackgroundFragment.Companion
                // true shows the blur icon and label fully opaque, and false dims both to half
                // alpha.
                if (d) {
                    owner.getBinding().ivBlur.setAlpha(1f)
                    owner.getBinding().tvBlur.setAlpha(1f)
                } else {
                    owner.getBinding().ivBlur.setAlpha(0.5f)
                    owner.getBinding().tvBlur.setAlpha(0.5f)
                }
            }

            4 -> {
                run {
                    val color = p1 as List<ColorItem>
                    BackgroundFragment.Companion
                    var index = owner.viewModel.toolSelected.value
                    if (index == null) {
                        index = owner.viewModel.draftLoaded.value
                    }
                    // Every incoming item is copied with isSelected false, so a freshly delivered
                    // palette shows no selection.
                    val current = color.map { item -> item.copy(isSelected = false) }
                    owner.ChooseColorBorderHatakiAdapterHataki.submitList(current)
                    owner.getBinding().rvColor.adapter = owner.ChooseColorBorderHatakiAdapterHataki
                }
            }

            5 -> {
                val color = p1 as ColorItem
                BackgroundFragment.Companion
                val newIndex = color.type
                // Type 1 clears every selection. Any other type selects all items sharing it:
                // tapping a type 3 item marks each type 3 entry selected and clears the rest.
                val current = if (newIndex == 1) {
                    owner.ChooseColorBorderHatakiAdapterHataki.currentList.map { item -> item.copy(isSelected = false) }
                } else {
                    owner.ChooseColorBorderHatakiAdapterHataki.currentList.map { item -> item.copy(isSelected = item.type == newIndex) }
                }
                owner.ChooseColorBorderHatakiAdapterHataki.submitList(current)
                // id 1 clears the color, id 2 opens the custom color picker
                when (newIndex) {
                    1 -> {
                        // Emitting Unit on draftSaved signals the cleared color.
                        owner.viewModel.draftSaved.value = Unit
                    }

                    2 -> {
                        val colorPickerDialog =
                            owner.requireContext().let { ColorPickerDialog(it, Color.WHITE) }
                        // The picked color is forwarded through a kind 7 instance, which stores it
                        // in draftLoaded.
                        colorPickerDialog.onColorSelected = { BackgroundCallback(owner, 7)(it) }
                        colorPickerDialog.show()
                    }

                    else -> {
                        // Preset colors go straight into toolSelected.
                        owner.viewModel.toolSelected.value = color.color
                    }
                }
                Unit
            }

            6 -> {
                val progress = p1 as Int
                BackgroundFragment.Companion
                owner.getBinding().sbOpacityColorPicker.setProgress(progress)
                owner.getBinding().tvOpacityColorPickerProgress.text = progress.toString()
                Unit
            }

            7 -> {
                run {
                    val color = p1 as Int
                    BackgroundFragment.Companion
                    val b = owner.viewModel.draftLoaded
                    val d = color
                    b.value = d
                    Unit
                }
            }

            8 -> {
                val it = p1 as View?

                BackgroundFragment.Companion
                val bundle = Bundle()
                bundle.putString("bg_name", "Blur")
                // requireActivity throws IllegalStateException if the fragment is detached, so
                // this branch must run while it is attached. The event itself is only written to
                // the log.
                owner.requireActivity().let { Log.d("EventTracking", "collage_bg_click: $bundle") }
                // A null state counts as enabled, so only an explicit false keeps the blur panel
                // hidden.
                if (owner.viewModel.enabledState.value != false) {
                    ViewUtils.show(owner.getBinding().cstBlurFunction)
                    ViewUtils.hide(owner.getBinding().llChooseFunction)
                    owner.getBinding().tvTitle.text = owner.requireActivity().getString(R.string.blur)
                }
                Unit
            }

            9 -> {
                val it = p1 as View?
                BackgroundFragment.Companion
                val bundle = Bundle()
                bundle.putString("bg_name", "Upload")
                owner.requireActivity().let { Log.d("EventTracking", "collage_bg_click: $bundle") }
                // Upload only posts textEdited and switches no panel.
                owner.viewModel.textEdited.postValue(Unit)
            }

            10 -> {
                val it = p1 as View?
                BackgroundFragment.Companion
                val bundle = Bundle()
                bundle.putString("bg_name", "Select")
                owner.requireActivity().let { Log.d("EventTracking", "collage_bg_click: $bundle") }
                ViewUtils.show(owner.getBinding().cstColorPickerFunction)
                ViewUtils.hide(owner.getBinding().llChooseFunction)
                owner.getBinding().tvTitle.text =
                    owner.requireActivity().getString(R.string.color_picker)
                owner.viewModel.textRemoved.postValue(Unit)
                // isFirstLoad lives in the companion object, so setting it here applies to every
                // BackgroundFragment instance.
                BackgroundFragment.isFirstLoad = true
                Unit
            }

            11 -> {
                val view = p1 as View?

                BackgroundFragment.Companion
                val bundle = Bundle()
                bundle.putString("bg_name", "Color")
                owner.requireActivity()
                    .let { Log.d("EventTracking", "collage_bg_click: $bundle") }
                ViewUtils.show(owner.getBinding().cstChooseColor)
                ViewUtils.hide(owner.getBinding().llChooseFunction)
                owner.getBinding().tvTitle.text =
                    owner.requireActivity().getString(R.string.select_color)
                // Entering the color panel clears any previous selection, so no swatch appears
                // picked on open.
                val current = owner.ChooseColorBorderHatakiAdapterHataki.currentList
                    .map { item -> item.copy(isSelected = false) }
                owner.ChooseColorBorderHatakiAdapterHataki.submitList(current)

            }

            12 -> {
                val it = p1 as View?
                BackgroundFragment.Companion
                val bundle = Bundle()
                bundle.putString("bg_name", "Template")
                owner.requireActivity().let { Log.d("EventTracking", "collage_bg_click: $bundle") }
                // Template only posts exportCompleted.
                owner.viewModel.exportCompleted.postValue(Unit)
            }

            13 -> {
                run {
                    val color = p1 as Int?
                    BackgroundFragment.Companion
                    color?.let {
                        // This is the same tint update as kind 0 and the fallback branch.
                        owner.getBinding().ivPickColor.setBackgroundTintList(ColorStateList.valueOf(it))
                        Unit
                    }
                    Unit
                }
            }

            else -> {
                run {
                    val color = p1 as Int?
                    BackgroundFragment.Companion
                    // Any kind outside 0 to 13 falls back to the tint update.
                    color?.let { owner.getBinding().ivPickColor.setBackgroundTintList(ColorStateList.valueOf(it)) }
                }
                Unit
            }
        }
    }

}
