/*
 * Turns the draw screen's UI events and data updates into changes on the fragment, its adapters
 * and the edit view model. Each instance is fixed to one event kind by `type` and is used as a
 * `(Any?) -> Any?` callback, so the caller must pass the argument type that branch casts to. Brush
 * and colour selections update `brushConfig` and `brushData` from the fragment's stored
 * `brushColor`, `brushAlpha`, `brushSize` and `brushWidth`. The colour item branch can open a
 * colour picker whose result comes back through a second instance with type 2.
 */
package app.editor

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.brush.BrushType
import app.dialog.ColorPickerDialog
import app.editor.tools.ColorItem
import app.model2.BrushModel
import app.model2.ReadyState
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import java.io.InputStream
import ui.binding.DrawFragmentBinding

/**
 * Holds no state of its own; it reads and writes only the fragment it was given.
 */
class DrawEventHandler(
    private val fragment: DrawFragment,
    private val type: Int
) : (Any?) -> Any? {

    /**
     * Always returns Unit. A wrong `arg` type throws ClassCastException at the cast in its branch,
     * and any `type` outside 0..11, negative values included, falls to the last branch.
     */
    override operator fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                // Checkmark/Done Tool Click
                val view = arg as View
                fragment.editViewModel.readyState.value = ReadyState.DONE
            }
            1 -> {
                // Brush List Submitter
                val loadedList = arg as List<BrushModel>
                fragment.brushAdapter.submitList(loadedList)
                (fragment.binding as DrawFragmentBinding).brushList.adapter = fragment.brushAdapter
            }
            2 -> {
                // Color Picker Selected
                val pickedArgb = arg as Int
                // The raw picked value is stored before any mapping, so later brush selections can
                // resolve it again in the same way.
                fragment.brushColor = pickedArgb
                var mappedColor = pickedArgb
                try {
                    // The value is first tried as a colour resource id. If no such resource
                    // exists, the exception is swallowed and the picked ARGB value is used as is.
                    mappedColor = ContextCompat.getColor(
                        fragment.requireActivity(),
                        pickedArgb
                    )
                } catch (e: Resources.NotFoundException) {
                }
                val currentConfig = fragment.brushState
                // Only the colour changes here; every other field of the current brush state is
                // kept by `copy`.
                fragment.editViewModel.brushConfig.value = currentConfig.copy(color = mappedColor)
            }
            3 -> {
                // Draw Click
                val view = arg as View
                val anyBundle = Bundle()
                anyBundle.putString("draw_name", "Brush")
                fragment.requireActivity()
                Log.d("EventTracking", "collage_draw_click: $anyBundle")
                fragment.switchTab(0)
                fragment.editViewModel.readyState.value = ReadyState.READY
                val currentConfig2 = fragment.brushState
                // Switching back to drawing clears the eraser flag but keeps the colour, width and
                // opacity already in the config.
                fragment.editViewModel.brushConfig.value = currentConfig2.copy(isEraser = false)
            }
            4 -> {
                // Erase Click
                val view = arg as View
                val anyBundle = Bundle()
                anyBundle.putString("draw_name", "Eraser")
                fragment.requireActivity()
                Log.d("EventTracking", "collage_draw_click: $anyBundle")
                fragment.switchTab(DrawFragment.TAB_ERASER)
                val currentConfig3 = fragment.brushState
                // The eraser takes its width from `brushWidth`, not from the paint width set when
                // a brush is chosen.
                fragment.editViewModel.brushConfig.value = currentConfig3.copy(
                    eraseWidth = fragment.brushWidth.toFloat(),
                    isEraser = true
                )
            }
            5 -> {
                // Cancel/Back Drawing Click
                val view = arg as View
                fragment.editViewModel.readyState.value = ReadyState.CANCEL
            }
            6 -> {
                // Brush Model Selected
                val selectedBrushModel = arg as BrushModel
                val mappedBrushType = selectedBrushModel.getBrushTypeDrawView()
                val brushList = fragment.brushAdapter.getCurrentList()
                
                // Update selection states
                val nextList = brushList.map { item ->
                    BrushModel.withSelected(
                        item,
                        item.getThumbnail() == selectedBrushModel.getThumbnail()
                    )
                }
                fragment.brushAdapter.submitList(nextList)
                
                var resolvedBitmaps: Collection<Bitmap?> = ArrayList()
                // Only bitmap brushes load images. For every other type, `resolvedBitmaps` stays
                // empty.
                if (mappedBrushType === BrushType.BRUSH_BITMAP) {
                    val bitmapList = ArrayList<Bitmap?>()
                    val imageList = selectedBrushModel.getImages()
                    for (brushImage in imageList) {
                        var loadedBitmap: Bitmap? = null
                        try {
                            val stringUrl = brushImage.getS3Url()
                            var inputStream: InputStream? = null
                            stringUrl?.let {
                                // Strips the asset URL prefix to get a path inside the app's
                                // assets. A string without that prefix is opened unchanged as an
                                // asset path.
                                val assetLoc = it.removePrefix("file:///android_asset/")
                                inputStream = fragment.requireContext().getAssets().open(assetLoc)
                            }
                            // `use` closes the stream after decoding. A null URL leaves the stream
                            // null, so this image yields no bitmap.
                            loadedBitmap = inputStream?.use { stream -> BitmapFactory.decodeStream(stream) }
                        } catch (e: Exception) {
                        }
                        // Images that failed to open or decode are dropped without notice. For
                        // example, 3 images with 2 readable ones give a list of 2.
                        if (loadedBitmap != null) {
                            bitmapList.add(loadedBitmap)
                        }
                    }
                    resolvedBitmaps = bitmapList.toList()
                }
                
                var brushTypeInstance = mappedBrushType
                // A brush model with no mapped type is treated as a normal brush.
                if (mappedBrushType == null) {
                    brushTypeInstance = BrushType.BRUSH_NORMAL
                }
                
                // An empty bitmap list is accepted only for the two line types. A bitmap brush
                // whose images all failed, or any other type, shows the toast, and `brushData`
                // keeps its old value.
                if (resolvedBitmaps.isEmpty() &&
                    brushTypeInstance !== BrushType.BRUSH_NORMAL &&
                    brushTypeInstance !== BrushType.BRUSH_NORMAL_DASHED_LINE
                ) {
                    Toast
                        .makeText(fragment.getActivity(), "Unable to get brush data, please try another brush", 0)
                        .show()
                } else {
                    fragment.editViewModel.brushData.value = Pair(resolvedBitmaps, brushTypeInstance)
                }
                
                // This runs whether or not the toast was shown, so the config still gets the
                // stored alpha, size and colour.
                var finalColor = fragment.brushColor
                try {
                    // Same resource-or-raw fallback as the picker branch, so a raw ARGB value
                    // stored by the picker survives.
                    finalColor = ContextCompat.getColor(fragment.requireActivity(), finalColor)
                } catch (e: Resources.NotFoundException) {
                }
                val currentConfig4 = fragment.brushState
                fragment.editViewModel.brushConfig.value = currentConfig4.copy(
                    opacity = fragment.brushAlpha,
                    paintWidth = fragment.brushSize.toFloat(),
                    color = finalColor
                )
            }
            7 -> {
                // Color Item Selected
                val customColorItem = arg as ColorItem
                val mappedColorId = customColorItem.getColor()
                val nestedColorList = fragment.colorAdapter.getCurrentList()
                
                // Items are matched by colour value, so duplicate colours in the palette are all
                // marked as selected.
                val finalColorList = nestedColorList.map { item ->
                    ColorItem.withSelected(
                        item,
                        item.getColor() == mappedColorId
                    )
                }
                fragment.colorAdapter.submitList(finalColorList)
                
                // This item type opens the picker instead of applying its own value. The brush
                // config is then left untouched until a colour is picked.
                if (customColorItem.getType() == 2) {
                    val pickerDialog = ColorPickerDialog(fragment.requireContext(), -1)
                    // The picked colour is routed through a new handler with type 2, so it follows
                    // the same store-and-map path as above.
                    pickerDialog.onColorSelected = DrawEventHandler(fragment, 2)
                    pickerDialog.show()
                } else {
                    fragment.brushColor = mappedColorId
                    // Unlike the other colour paths, this call has no fallback, so the item's
                    // value must be a colour resource id.
                    val normalColor = ContextCompat.getColor(fragment.requireActivity(), mappedColorId)
                    val currentConfig5 = fragment.brushState
                    fragment.editViewModel.brushConfig.value = currentConfig5.copy(color = normalColor)
                }
            }
            8 -> {
                // Undo Click
                val view = arg as View
                (fragment.getActivity() as CollageMakerHatakiActivity)
                    .collageView?.undo()
            }
            9 -> {
                // Redo Click
                val view = arg as View
                (fragment.getActivity() as CollageMakerHatakiActivity)
                    .collageView?.redo()
            }
            10 -> {
                // Color Palette List Submitter
                val loadedList = arg as List<ColorItem>
                // The adapter is set again on every submit, after the list has been handed to it.
                fragment.colorAdapter.submitList(loadedList)
                (fragment.binding as DrawFragmentBinding).colorList.adapter = fragment.colorAdapter
            }
            11 -> {
                // Can Undo Observer
                val canUndo = arg as Boolean
                // The icon swaps between enabled and disabled art; the button's click handling is
                // not changed here.
                if (canUndo) {
                    (fragment.binding as DrawFragmentBinding).undoButton.setImageResource(R.drawable.ic_undo)
                } else {
                    (fragment.binding as DrawFragmentBinding).undoButton.setImageResource(R.drawable.ic_undo_off)
                }
            }
            else -> {
                // Can Redo Observer
                val canRedo = arg as Boolean
                if (canRedo) {
                    (fragment.binding as DrawFragmentBinding).redoButton.setImageResource(R.drawable.ic_redo)
                } else {
                    (fragment.binding as DrawFragmentBinding).redoButton.setImageResource(R.drawable.ic_redo_off)
                }
            }
        }
        // The result carries no meaning; callers get Unit for every branch.
        return Unit
    }
}
