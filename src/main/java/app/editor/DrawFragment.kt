/*
 * Builds the brush and eraser panel: buttons, sliders and two lists forward events to handler
 * functions chosen by numeric code, while the size, opacity and eraser sliders and the color
 * picker update brush settings directly. Brush and border-color lists come from an injected
 * DrawingViewModel and reach the views through observers that call the handler. Subclasses can
 * redirect the settings, undo/redo holders and handler through the open members, so the same views
 * drive another host's view model. initViews reads brushAdapter, which is only assigned in
 * initData, so initData has to run before initViews.
 */
package app.editor

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.border.DrawingViewModel
import app.border.MainViewModel
import app.brush.ConfigDrawView
import android.view.View
import callback.Callback
import app.camera.adapter2.AssetImageAdapter
import app.camera.adapter2.CardListAdapter
import app.dialog.ColorPickerDialog
import app.editor.tools.ColorItem
import app.model2.BrushModel
import app.model2.ReadyState
import app.brush.BrushType
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.DrawFragmentBinding

/**
 * Brush and eraser panel. Every setting change is written back as a copy of the activity-scoped
 * brush settings (brushConfigData), so fields not being changed keep their current values.
 */
open class DrawFragment : BaseFragment<DrawFragmentBinding>() {

    /**
     * Brush size from the size slider (0 to 100), written as paintWidth.
     */
    @JvmField
    var brushSize = 50
    /**
     * Opacity from the opacity slider (0 to 255), written as opacity.
     */
    @JvmField
    var brushAlpha = 255
    /**
     * Holds either a color resource id, as in this default, or a color value from the picker;
     * updateBrush resolves it either way.
     */
    var brushColor = R.color.white
    /**
     * Eraser width, also the eraser slider's starting position.
     */
    @JvmField
    var brushWidth = 100

    /**
     * Source of the brush and border-color lists observed in initData.
     */
    private val drawManager: DrawingViewModel by inject()

    /**
     * Scoped to the hosting activity, so other fragments of that activity share its brush settings
     * and ready state.
     */
    val editViewModel: MainViewModel by activityViewModel()

    internal val binding get() = getBinding()

    private fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * Falls back to a default ConfigDrawView when nothing is stored, so the first copy starts from
     * defaults.
     */
    val brushState: ConfigDrawView
        get() = brushConfigData.value ?: ConfigDrawView()

    /**
     * The host's brush settings and undo/redo availability: the collage maker's MainViewModel
     * here, the photo editor's AdjustViewModel in EditorFragment.
     */
    @Suppress("UNCHECKED_CAST")
    open val brushConfigData: MutableLiveData<ConfigDrawView?>
        get() = editViewModel.brushConfig as MutableLiveData<ConfigDrawView?>
    @Suppress("UNCHECKED_CAST")
    open val undoData: MutableLiveData<Boolean>
        get() = editViewModel.undoEnabled as MutableLiveData<Boolean>
    @Suppress("UNCHECKED_CAST")
    open val redoData: MutableLiveData<Boolean>
        get() = editViewModel.redoEnabled as MutableLiveData<Boolean>

    /** The panel's handler: DrawEventHandler here, DrawEventHandler2 in EditorFragment. */
    open fun handler(type: Int): (Any?) -> Any? = DrawEventHandler(this, type)
    override fun inflateBinding(): DrawFragmentBinding {
        return DrawFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initData; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var brushAdapter: AssetImageAdapter
    val colorAdapter: CardListAdapter by lazy { CardListAdapter() }

    /**
     * Each control calls handler(code) at event time, so a subclass overriding handler decides
     * what every code does.
     */
    override fun initViews() {
        binding.ivDone.tap {
            handler(0)(it)

        }
        binding.ivClose.tap {
            handler(5)(it)

        }
        // A new handler is created on every click, since handler is called inside the callback.
        brushAdapter.clickListener = Callback {
            handler(6)(it)
        }

        colorAdapter.clickListener = Callback {
            handler(7)(it)
        }

        binding.ivUndo.tap {
            handler(8)(it)

        }
        binding.ivRedo.tap {
            handler(9)(it)

        }

    }

    override fun initData() {
        // Unlike initViews, these pass a handler created once here directly as the tap action.
        binding.cstBrush.tap(handler(3))
        binding.cstEraser.tap(handler(4))


            // Created before the brush list is observed, so the adapter exists when the first list
            // is delivered.
            brushAdapter = AssetImageAdapter()
            drawManager.loadBrushes(requireActivity())


            // Every emitted brush list goes to handler code 1.
            drawManager.brushes.observe(viewLifecycleOwner, Observer { list ->
                handler(1)(list)
            })


            // Range 0 to 100 starting at 50, matching brushSize's default.
            binding.sbSizeParent.max = 100
            binding.sbSizeParent.progress = 50
            binding.sbSizeParent.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The field is stored too, so a later color change passes this size through
                    // updateBrush's defaults.
                    brushSize = progress
                    updateBrush(
                        brushSize = progress

                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            // Range 0 to 255 starting at 255, the full alpha range with fully opaque as the start.
            binding.sbOpacityParent.max = 255
            binding.sbOpacityParent.progress = 255
            binding.sbOpacityParent.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    brushAlpha = progress
                    updateBrush(
                        brushAlpha = progress

                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
            // Range 1 to 201, starting at brushWidth.
            binding.sbSizeEraser.max = 201
            binding.sbSizeEraser.min = 1
            binding.sbSizeEraser.progress = brushWidth
            binding.sbSizeEraser.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    brushWidth = progress
                    // Moving this slider also switches to eraser mode; progress 40 gives
                    // eraseWidth 40f with isEraser true.
                    brushConfigData.value = brushState.copy(
                        eraseWidth = progress.toFloat(), isEraser = true

                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        // Both flags start false; observers attached below receive this current value, so the undo
        // and redo buttons start in their off state.
        redoData.value = false
        undoData.value = false


            drawManager.loadCollageBorders()

            binding.rvColor.adapter = colorAdapter

            // Every emitted border-color list goes to handler code 10.
            drawManager.borderColors.observe(viewLifecycleOwner, Observer {
                handler(10)(it)
            })

            // Undo availability goes to code 11 and redo availability to code 12.
            undoData.observe(viewLifecycleOwner, Observer { canUndo ->
                handler(11)(canUndo)
            })
            redoData.observe(viewLifecycleOwner, Observer { canRedo ->
                handler(12)(canRedo)
            })



    }

    /**
     * Tab 0 shows the brush controls and TAB_ERASER the eraser panel; any other value changes
     * nothing.
     */
    fun switchTab(tab: Int) {
        when (tab) {
            0 -> {
                binding.tvBrush.setTextColor(getColor(requireContext(), R.color.primary))
                binding.tvEraser.setTextColor(
                    getColor(
                        requireContext(), R.color.color_111111_28
                    )
                )
                show(binding.lineViewBrush)
                hide(binding.lineViewEraser)
                show(binding.rvColor)
                show(binding.rvBrush)
                show(binding.cstSize)
                // INVISIBLE keeps the eraser panel's space in the layout while the brush tab is
                // shown.
                invisible(binding.cLEraser)

            }

            TAB_ERASER -> {
                binding.tvBrush.setTextColor(
                    getColor(
                        requireContext(), R.color.color_111111_28
                    )
                )
                binding.tvEraser.setTextColor(getColor(requireContext(), R.color.primary))
                hide(binding.lineViewBrush)
                show(binding.lineViewEraser)
                invisible(binding.rvColor)
                invisible(binding.rvBrush)
                invisible(binding.cstSize)
                show(binding.cLEraser)

            }
        }
    }

    /**
     * Marks the chosen brush by thumbnail, loads its bitmaps when it is a bitmap brush, publishes
     * them to brushData and then writes the settings.
     */
    private fun applyBrush(item: BrushModel) {
        brushAdapter.submitList(
            brushAdapter.currentList.map { it.copy(isSelected = it.thumbnail == item.thumbnail) })
        val bitmapBrush = if (item.brushTypeDrawView == BrushType.BRUSH_BITMAP) {
            item.images.mapNotNull {
                try {
                    val s3Url = it.s3Url
                    if (s3Url != null) {
                        requireContext().assets.open(s3Url.removePrefix("file:///android_asset/"))
                            .use { stream -> BitmapFactory.decodeStream(stream) }
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
        } else {
            emptyList()
        }
        // A missing brush type counts as BRUSH_NORMAL.
        val brushType = item.brushTypeDrawView ?: BrushType.BRUSH_NORMAL
        // Only a type other than BRUSH_NORMAL and BRUSH_NORMAL_DASHED_LINE with no loaded bitmap
        // is refused; the settings below are still written.
        if ((bitmapBrush.isEmpty() && brushType != BrushType.BRUSH_NORMAL) && brushType != BrushType.BRUSH_NORMAL_DASHED_LINE) {
            Toast.makeText(
                activity, "Unable to get brush data, please try another brush", Toast.LENGTH_SHORT
            ).show()
        } else {
            editViewModel.brushData.value = bitmapBrush to brushType

        }

        // brushColor may be a resource id or an already resolved color; an id that names no
        // resource is used as is.
        val color = try {
            getColor(requireActivity(), brushColor)
        } catch (e: Resources.NotFoundException) {
            brushColor
        }
        brushConfigData.value = brushState.copy(
            opacity = brushAlpha,
            paintWidth = brushSize.toFloat(),
            color = color,
            brushTypeDrawView = brushType,
            isColorBitmap = false
        )
    }

    private fun applyBrushColor(item: ColorItem) {
        colorAdapter.submitList(colorAdapter.currentList.map {
            it.copy(
                isSelected = it.color == item.color
            )
        })
        // Type 2 opens the picker, whose callback stores the picked value and reapplies the brush;
        // return skips applying the old color now.
        if (item.type == 2) {
            val colorPickerDialog = ColorPickerDialog(requireContext(), -1)
            colorPickerDialog.onColorSelected = {
                brushColor = it
                updateBrush()
            }
            colorPickerDialog.show()
            return
        } else
            brushColor = item.color
        updateBrush()
    }


    /**
     * Defaults take the current fields, so a caller passes only what changed;
     * updateBrush(brushAlpha = 128) keeps size and color, and isEraser is not touched, so eraser
     * mode stays as it was.
     */
    private fun updateBrush(
        brushSize: Int = this.brushSize, brushAlpha: Int = this.brushAlpha, brushColor: Int = this.brushColor
    ) {
        // The stored color is either a color resource id or an already resolved color value
        val color = try {
            getColor(requireActivity(), brushColor)
        } catch (e: Resources.NotFoundException) {
            brushColor
        }
        brushConfigData.value = brushState.copy(
            opacity = brushAlpha,
            paintWidth = brushSize.toFloat(),
            color = color,

            isColorBitmap = false

        )
    }


    private fun done() {

        // Marks editing as finished in the shared ready state.
        editViewModel.readyState.value = ReadyState.DONE
    }


    private fun close() {
        // Marks editing as cancelled; the settings are not reverted here.
        editViewModel.readyState.value = ReadyState.CANCEL
    }


    /**
     * Undo and redo go through the host activity's edit history and do nothing when it is null;
     * the cast requires a PhotoEditHatakiActivity host.
     */
    private fun undo() {
        (activity as PhotoEditHatakiActivity).editHistory?.undo()


    }

    private fun redo() {
        (activity as PhotoEditHatakiActivity).editHistory?.redo()

    }

    companion object {
        /**
         * Matches the eraser case in switchTab.
         */
        const val TAB_ERASER = 1
    }
}
