package app.editor

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.Observer
import app.border.DrawingViewModel
import app.border.MainViewModel
import app.brush.BrushConfig
import app.camera.adapter2.AssetImageAdapter
import app.camera.adapter2.CardListAdapter
import app.dialog.ColorPickerDialog
import app.editor.tools.ColorItem
import app.model2.BrushModel
import app.model2.ReadyState
import app.paint.BrushType
import app.ui.BaseFragment
import app.util.ViewUtils.hide
import app.util.ViewUtils.invisible
import app.util.ViewUtils.show
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.DrawFragmentBinding

/**
 * Brush and eraser panel. Every setting change is written back as a copy of the activity-scoped
 * selectedBorderState, so fields not being changed keep their current values.
 */
class DrawFragment : BaseFragment<DrawFragmentBinding>() {

    private var brushSize = 50
    private var brushAlpha = 255
    /**
     * Starts as a color resource id, but the color picker stores an already resolved color here.
     * Both forms are resolved when used.
     */
    private var brushColor = R.color.white
    private var brushWidth = 100

    private val drawManager: DrawingViewModel by inject()

    private val editViewModel: MainViewModel by activityViewModel()

    /**
     * With no value set yet, each copy starts from a default BrushConfig.
     */
    private val brushState: BrushConfig
        get() = editViewModel.selectedBorderState.value ?: BrushConfig()
    override fun inflateBinding(): DrawFragmentBinding {
        return DrawFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Created in initData; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var brushAdapter: AssetImageAdapter
    private val colorAdapter: CardListAdapter by lazy { CardListAdapter() }

    override fun initViews() {
        binding.doneButton.tap {
            this.done()

        }
        binding.closeButton.tap {
            this.close()

        }
        brushAdapter.onCardClickListener = {
            applyBrush(it)
        }

        colorAdapter.onCardClickListener = {
            applyBrushColor(it)
        }

        binding.undoButton.tap {
            this.undo()

        }
        binding.redoButton.tap {
            this.redo()

        }

    }

    override fun initData() {
        binding.brushLayout.tap { switchTab(0) }
        binding.eraserToolLayout.tap { switchTab(TAB_ERASER) }


            // Must be assigned before the observer below submits to it.
            brushAdapter = AssetImageAdapter()
            drawManager.loadBrushes(requireActivity())


            // Each emission resubmits the list and reattaches the adapter to brushList.
            drawManager.brushes.observe(viewLifecycleOwner, Observer { list ->
                brushAdapter.submitList(list)

                binding.brushList.adapter = brushAdapter
            })


            // Size range is 0..100, and the start of 50 matches the brushSize default.
            binding.sizeSeekBar.max = 100
            binding.sizeSeekBar.progress = 50
            binding.sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The field keeps the size for later applyBrush and color updates; the
                    // argument sends it now.
                    brushSize = progress
                    updateBrush(
                        brushSize = progress

                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            // Opacity covers the full alpha range 0..255 and starts opaque, matching brushAlpha.
            binding.opacitySeekBar.max = 255
            binding.opacitySeekBar.progress = 255
            binding.opacitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    brushAlpha = progress
                    updateBrush(
                        brushAlpha = progress

                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
            // Eraser width runs 1..201, so it is never zero. SeekBar.min needs API 26.
            binding.eraserSizeSeekBar.max = 201
            binding.eraserSizeSeekBar.min = 1
            binding.eraserSizeSeekBar.progress = brushWidth
            binding.eraserSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    brushWidth = progress
                    // Moving this bar switches the state into eraser mode as well as setting the
                    // width.
                    editViewModel.selectedBorderState.value = brushState.copy(
                        eraseWidth = progress.toFloat(), isEraser = true

                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        // Both flags are cleared before the observers attach, so the buttons start disabled.
        editViewModel.canRedoData.value = false
        editViewModel.canUndoData.value = false


            drawManager.loadCollageBorders()

            binding.colorList.adapter = colorAdapter

            drawManager.collageBorders.observe(viewLifecycleOwner, Observer {
                colorAdapter.submitList(it)

            })

            // Icon and enabled state always change together.
            editViewModel.canUndoData.observe(viewLifecycleOwner, Observer { canUndo ->
                if (canUndo) {
                    binding.undoButton.setImageResource(R.drawable.ic_undo)
                    binding.undoButton.isEnabled = true
                } else {
                    binding.undoButton.setImageResource(R.drawable.ic_undo_off)
                    binding.undoButton.isEnabled = false
                }
            })
            editViewModel.canRedoData.observe(viewLifecycleOwner, Observer { canRedo ->
                if (canRedo) {
                    binding.redoButton.setImageResource(R.drawable.ic_redo)
                    binding.redoButton.isEnabled = true
                } else {
                    binding.redoButton.setImageResource(R.drawable.ic_redo_off)
                    binding.redoButton.isEnabled = false
                }
            })



    }

    /**
     * Only 0 and TAB_ERASER are handled; other values change nothing. Hidden panels use invisible
     * so they keep their layout space.
     */
    private fun switchTab(tab: Int) {
        when (tab) {
            0 -> {
                binding.brushLabel.setTextColor(getColor(requireContext(), R.color.primary))
                binding.eraserLabel.setTextColor(
                    getColor(
                        requireContext(), R.color.color_111111_28
                    )
                )
                show(binding.brushDivider)
                hide(binding.eraserDivider)
                show(binding.colorList)
                show(binding.brushList)
                show(binding.sizeLayout)
                invisible(binding.eraserLayout)

            }

            TAB_ERASER -> {
                binding.brushLabel.setTextColor(
                    getColor(
                        requireContext(), R.color.color_111111_28
                    )
                )
                binding.eraserLabel.setTextColor(getColor(requireContext(), R.color.primary))
                hide(binding.brushDivider)
                show(binding.eraserDivider)
                invisible(binding.colorList)
                invisible(binding.brushList)
                invisible(binding.sizeLayout)
                show(binding.eraserLayout)

            }
        }
    }

    /**
     * Selection is matched by thumbnail. New copies are submitted so the list sees the change.
     */
    private fun applyBrush(item: BrushModel) {
        brushAdapter.submitList(
            brushAdapter.currentList.map { it.copy(isSelected = it.thumbnail == item.thumbnail) })
        val bitmapBrush = if (item.brushTypeDrawView == BrushType.BRUSH_BITMAP) {
            item.images.mapNotNull {
                try {
                    val s3Url = it.s3Url
                    BitmapFactory.decodeStream(
                        if (s3Url != null) {
                            requireContext().assets.open(s3Url.removePrefix("file:///android_asset/"))
                        } else {
                            null
                        }
                    )
                } catch (e: Exception) {
                    null
                }
            }
        } else {
            emptyList()
        }
        val brushType = item.brushTypeDrawView ?: BrushType.BRUSH_NORMAL
        // Only a bitmap brush that ends with no bitmaps shows the toast. brushBitmapData then
        // stays unchanged, but the state below still takes the new brushType.
        if ((bitmapBrush.isEmpty() && brushType != BrushType.BRUSH_NORMAL) && brushType != BrushType.BRUSH_NORMAL_DASHED_LINE) {
            Toast.makeText(
                activity, "Unable to get brush data, please try another brush", Toast.LENGTH_SHORT
            ).show()
        } else {
            editViewModel.brushBitmapData.value = bitmapBrush to brushType

        }

        // A resource id resolves to its color; an id not found is taken as a plain color.
        val color = try {
            getColor(requireActivity(), brushColor)
        } catch (e: Resources.NotFoundException) {
            brushColor
        }
        editViewModel.selectedBorderState.value = brushState.copy(
            opacity = brushAlpha,
            paintWidth = brushSize.toFloat(),
            color = color,
            brushType = brushType,
            isColorBitmap = false
        )
    }

    /**
     * The tapped item is marked selected before any picker result arrives.
     */
    private fun applyBrushColor(item: ColorItem) {
        colorAdapter.submitList(colorAdapter.currentList.map {
            it.copy(
                isSelected = it.color == item.color
            )
        })
        if (item.type == 2) {
            val colorPickerDialog = ColorPickerDialog(requireContext(), -1)
            colorPickerDialog.onColorSelected = {
                brushColor = it
                updateBrush()
            }
            colorPickerDialog.show()
            // Skips the update below; the picker callback applies the color only once one is
            // chosen.
            return
        } else
            brushColor = item.color
        updateBrush()
    }


    /**
     * Each argument defaults to its field, so callers pass only the value that changed. brushType
     * and the eraser fields of the state are kept.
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
        editViewModel.selectedBorderState.value = brushState.copy(
            opacity = brushAlpha,
            paintWidth = brushSize.toFloat(),
            color = color,

            isColorBitmap = false

        )
    }


    private fun done() {

        // Signals through the activity-scoped view model; the host reacts to the state.
        editViewModel.done.value = ReadyState.DONE
    }


    private fun close() {
        editViewModel.done.value = ReadyState.CANCEL
    }


    /**
     * Expects the host activity to be PhotoEditHatakiActivity, otherwise the cast throws. A null
     * editHistory makes this a no-op.
     */
    private fun undo() {
        (activity as PhotoEditHatakiActivity).editHistory?.undo()


    }

    private fun redo() {
        (activity as PhotoEditHatakiActivity).editHistory?.redo()

    }

    companion object {
        const val TAB_ERASER = 1
    }
}
