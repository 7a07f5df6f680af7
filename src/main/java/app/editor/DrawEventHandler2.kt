/*
 * Turns each draw-panel event into an update of the EditorFragment it was built with, choosing the
 * branch by the action code fixed at construction, so one instance serves one kind of event.
 * invoke casts its single untyped argument to the type that branch expects (View, list, Int,
 * BrushModel, ColorItem or Boolean), so a mismatched argument throws ClassCastException. Brush,
 * eraser and color branches publish a copy of the fragment's settings to setConfig, so fields they
 * do not name keep their values. Done, close, undo and redo only touch the ready state or the host
 * activity's edit history, and every code above 11 falls into the redo-button branch.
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
import app.dialog.ColorPickerDialog
import app.editor.tools.ColorItem
import app.model2.BrushModel
import app.model2.ReadyState
import app.brush.BrushType
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import ui.binding.DrawFragmentBinding

/**
 * Handles the clicks, list updates and state changes of the draw panel in [EditorFragment],
 * selected by [action].
 */
class DrawEventHandler2(private val f: EditorFragment, private val action: Int) : (Any?) -> Unit {


    /**
     * The runtime type of the argument depends on action; each branch casts it on entry.
     */
    override fun invoke(p1: Any?) {
        when(action) {
            0->{
                val v = p1 as View
                // Code 0 is the done button: the clicked view is not used, only the ready state
                // moves to DONE.
                f.editorViewModel.done.value = ReadyState.DONE

            }
            1->{
                val images = p1 as List<BrushModel>
                // Code 1 delivers the brush list: it is submitted first, then the adapter is
                // attached to brushList.
                f.drawAdapter.submitList(images)
                (f.binding as DrawFragmentBinding).brushList.adapter = f.drawAdapter
            }
            2->{
                val v = p1 as View
                val args = Bundle().apply {
                    putString("draw_name", "Brush")
                }
                f.requireActivity()
                Log.d("EventTracking", "edit_draw_click: $args")
                // Code 2 selects the brush tab: index 0 highlights it, the ready state returns to
                // READY, and the copy clears isEraser so strokes paint again.
                f.updateTabColors(0)
                f.editorViewModel.done.value = ReadyState.READY
                f.editorViewModel.setConfig.value = f.settings.copy(
                    isEraser = false
                )
            }
            3->{
                val v = p1 as View
                val args = Bundle().apply {
                    putString("draw_name", "Eraser")
                }
                f.requireActivity()
                Log.d("EventTracking", "edit_draw_click: $args")
                // Code 3 selects the eraser tab: eraseWidth is taken from the fragment's current
                // seekProgress, so the eraser resumes at the slider's last value.
                f.updateTabColors(EditorFragment.BORDER_TAB_INDEX)
                f.editorViewModel.setConfig.value = f.settings.copy(
                    eraseWidth = f.seekProgress,
                    isEraser = true
                )
            }
            4->{
                val color = p1 as Int
                // Code 4 receives a picked color: the raw value is kept in defaultColor before
                // resolving, and code 6 resolves it again later.
                f.defaultColor = color
                // The picked value may be a color resource id or a plain color
                val resolvedColor = try {
                    ContextCompat.getColor(f.requireActivity(), color)
                } catch (e: Resources.NotFoundException) {
                    // Falling back here means a value such as 0xFFFF0000 that names no resource is
                    // used as the color itself.
                    color
                }
                f.editorViewModel.setConfig.value = f.settings.copy(
                    color = resolvedColor,
                    isColorBitmap = false
                )
            }
            5->{
                val v = p1 as View
                // Code 5 is the close button: only the ready state changes to CANCEL, and the
                // settings are left as they are.
                f.editorViewModel.done.value = ReadyState.CANCEL
            }
            6->{
                val draw = p1 as BrushModel
                val brushType = draw.brushTypeDrawView
                // Code 6 picks a brush: selection is matched by thumbnail, so every item sharing
                // the chosen thumbnail shows as selected.
                f.drawAdapter.submitList(f.drawAdapter.currentList.map { it.copy(isSelected = it.thumbnail == draw.thumbnail) })
                val bitmapBrush = run {
                    if (brushType == BrushType.BRUSH_BITMAP) {
                        draw.images.mapNotNull {
                            val bm: Bitmap? = try {
                                val s3Url: String? = it.s3Url
                                if (s3Url != null) {
                                    f.requireContext().assets.open(
                                        s3Url.removePrefix(
                                            "file:///android_asset/"
                                        )
                                    ).use { stream -> BitmapFactory.decodeStream(stream) }
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                // A failure to open or decode one image drops just that image
                                // through mapNotNull.
                                null
                            }
                            if (bm != null) bm else null
                        }
                    } else {
                        emptyList()
                    }
                }
                // A brush without a type is treated as BRUSH_NORMAL.
                val brushType_2  = brushType ?: BrushType.BRUSH_NORMAL
                // The toast shows only when no bitmap loaded and the type is neither BRUSH_NORMAL
                // nor BRUSH_NORMAL_DASHED_LINE; a BRUSH_BITMAP whose images all failed is refused,
                // while a plain brush with its empty list is published.
                if ((bitmapBrush.isEmpty() && brushType_2 != BrushType.BRUSH_NORMAL) && brushType_2 != BrushType.BRUSH_NORMAL_DASHED_LINE) {
                    Toast.makeText(
                        f.activity,
                        "Unable to get brush data, please try another brush",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    f.editorViewModel.brushBitmapData.value = bitmapBrush to brushType_2
                }

                val color = try {
                    ContextCompat.getColor(f.requireActivity(), f.defaultColor)
                } catch (e: Resources.NotFoundException) {
                    f.defaultColor
                }

                // This runs even when the bitmap data was refused above, so the brush type in the
                // settings still changes.
                f.editorViewModel.setConfig.value = f.settings.copy(
                    opacity = f.maxOpacity,
                    paintWidth  = f.defaultOpacity,
                    color = color ,
                    brushTypeDrawView = brushType_2,
                    isColorBitmap = false
                )
            }
            7->{
                val item = p1 as ColorItem
                val tempColor = item.color
                // Code 7 picks a color swatch: selection is matched by color value, so
                // equal-colored swatches are all marked.
                f.colorAdapter.submitList(f.colorAdapter.currentList.map {
                    it.copy(
                        isSelected = it.color  == tempColor
                    )
                })


                // Type 2 swatches open the picker instead; its result goes to a new handler with
                // code 4, and return leaves defaultColor unchanged until a color is picked.
                if (item.type == 2) {
                    val p = ColorPickerDialog(f.requireContext(), -1)
                    p.onColorSelected = DrawEventHandler2(f, 4)
                    p.show()
                    return
                } else {
                    f.defaultColor = tempColor
                    // Here the swatch color is resolved directly as a color resource id.
                    val d = ContextCompat.getColor(f.requireActivity(), tempColor)

                    f.editorViewModel.setConfig.value = f.settings.copy(
                        color = d,
                        isColorBitmap = false

                    )

                }
            }
            // Codes 8 and 9 forward to the host activity's edit history, doing nothing when it is
            // null; the cast requires a PhotoEditHatakiActivity host.
            8->{
                val v = p1 as View
                (f.activity as PhotoEditHatakiActivity).editHistory?.undo()
            }
            9->{
                val v = p1 as View
                (f.activity as PhotoEditHatakiActivity).editHistory?.redo()
            }
            10->{
                // Code 10 delivers the color list and attaches the color adapter to colorList.
                val t = p1 as List<ColorItem>
                f.colorAdapter.submitList(t)
                (f.binding as DrawFragmentBinding).colorList.adapter = f.colorAdapter


            }
            11->{
                val b = p1 as Boolean
                // Code 11 mirrors undo availability: icon and isEnabled switch together, so a
                // disabled button also looks off.
                if (b) {
                    (f.binding as DrawFragmentBinding).undoButton.setImageResource(R.drawable.ic_undo)
                    (f.binding as DrawFragmentBinding).undoButton.isEnabled = true
                } else {
                    (f.binding as DrawFragmentBinding).undoButton.setImageResource(R.drawable.ic_undo_off)
                    (f.binding as DrawFragmentBinding).undoButton.isEnabled = false
                }
            }
            else->{
                // Any other code mirrors redo availability the same way.
                val b = p1 as Boolean
                if (b) {
                    (f.binding as DrawFragmentBinding).redoButton.setImageResource(R.drawable.ic_redo)
                    (f.binding as DrawFragmentBinding).redoButton.isEnabled = true
                } else {
                    (f.binding as DrawFragmentBinding).redoButton.setImageResource(R.drawable.ic_redo_off)
                    (f.binding as DrawFragmentBinding).redoButton.isEnabled = false
                }
            }
        }
    }
}
