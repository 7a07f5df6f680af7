/*
 * Runs the background editing panel. initData fills the view model's ratio and background lists,
 * binds them to the two recycler views and observes them, the colour list and the image
 * background. Each event goes to PhotoEditCallback with an integer code. When currentMode changes,
 * updateModeUi shows that mode's widgets and restores the blur bar, opacity bar and colour preview
 * from the saved progress fields. Seek bar moves go to ProgressListener and
 * SeekBarProgressListener, which get this fragment. Each list value is set before its observer is
 * registered, so the observer gets that list once it becomes active.
 */
package app.editor.listener

import app.camera2.SeekBarProgressListener
import app.dispatch.ProgressListener
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import app.border.BorderColorViewModel
import app.camera.adapter2.CardListAdapter
import app.editor.adapter.BackgroundAdapter
import app.editor.adapter.RatioAdapter
import app.language.FunctionCallbackWrapper
import app.model2.BackgroundType
import app.model2.EditBackgroundModel
import app.model2.RatioModel
import app.ratio.AspectRatio
import app.ui.BaseFragment
import app.adjust.AdjustViewModel
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.EditLayoutBinding

class EditBackgroundFragment :
    BaseFragment<EditLayoutBinding>() {
    internal val binding get() = getBinding()

    /**
     * The last confirmed colour, or null when there is none. The COLOR panel starts its working
     * colour from this value each time it opens.
     */
    var selectedColor: Int? = null

    // What the blur and opacity bars and the picked colour hold while a panel is open; done keeps
    // them in blurProgress, opacityProgress and selectedColor, which the panels show when reopened.
    var ratio = 0
    var opacity = 100
    var baseColor: Int? = null

    private var scaleProgress = 0
    var blurProgress = 0
    private var currentPosition = 0
    var opacityProgress = 100
    private var selectedIndex = -1
    /**
     * Held as a Lazy rather than delegated, so callers read .value. The adapter is built on first
     * access.
     */
    val colorAdapter = lazy { BackgroundAdapter() }
    // A picked photo becomes the background (ResultCallback 23: the uri goes to PhotoEditCallback 0).
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let { viewModel.applyEvent.value = it.toString() } }

    val ratioAdapter = lazy { RatioAdapter() }
    val photoAdapter by lazy { CardListAdapter() }

    /**
     * Scoped to the host activity, so the same instance outlives this fragment and is shared with
     * anything else that uses the activity scope.
     */
    val viewModel: AdjustViewModel by activityViewModel()
    /**
     * Resolved from Koin on first access rather than through a view model owner.
     */
    private val backgroundViewModel: BorderColorViewModel by inject()

    /**
     * Picks the branch that updateModeUi runs. The UPLOAD branch shows both lists and hides
     * clFuntion.
     */
    var currentMode = BackgroundType.UPLOAD


    override fun initViews() {
        // The same callback class serves every event in this fragment, and the integer code picks
        // which of its handlers runs.
        ratioAdapter.value.backgroundListener = PhotoEditCallback(this, 10)
        colorAdapter.value.backgroundListener = PhotoEditCallback(this, 11)
    }


    override fun inflateBinding(): EditLayoutBinding {
        return EditLayoutBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.ivClose.tap(PhotoEditCallback(this, 0))
        binding.ivDone.tap(PhotoEditCallback(this, 6))

        // Seven ratios. Only the first entry, ORIGINAL, passes true as its flag.
        viewModel.ratioItems.value = listOf(
            RatioModel(
                AspectRatio.ORIGINAL,
                R.drawable.ic_ratio_none_off,
                R.drawable.ic_ratio_none_on,
                true
            ),
            RatioModel(
                AspectRatio.RATIO_1_1,
                R.drawable.ic_ratio_1_1_off,
                R.drawable.ic_ratio_1_1_on,
                false
            ),
            RatioModel(
                AspectRatio.RATIO_2_3,
                R.drawable.ic_ratio_2_3_off,
                R.drawable.ic_ratio_2_3_on,
                false
            ),
            RatioModel(
                AspectRatio.RATIO_3_4,
                R.drawable.ic_ratio_3_4_off,
                R.drawable.ic_ratio_3_4_on,
                false
            ),
            RatioModel(
                AspectRatio.RATIO_4_3,
                R.drawable.ic_ratio_4_3_off,
                R.drawable.ic_ratio_4_3_on,
                false
            ),
            RatioModel(
                AspectRatio.RATIO_9_16,
                R.drawable.ic_ratio_9_16_off,
                R.drawable.ic_ratio_9_16_on,
                false
            ),
            RatioModel(
                AspectRatio.RATIO_16_9,
                R.drawable.ic_ratio_16_9_off,
                R.drawable.ic_ratio_16_9_on,
                false
            )

        )
        binding.rvRatio.adapter = ratioAdapter.value
        // Tied to the fragment's own lifecycle, while the colour and image observers below follow
        // the view lifecycle.
        viewModel.ratioItems.observe(
            this,
            FunctionCallbackWrapper(3, PhotoEditCallback(this, 7))
        )


        // Five background modes, each passing false as its flag, in the order they appear in the
        // function list.
        viewModel.backgroundItems.value =
            listOf(
                EditBackgroundModel(
                    BackgroundType.BLUR,
                    R.string.blur,
                    R.drawable.ic_blur_photo_background,
                    false
                ),
                EditBackgroundModel(
                    BackgroundType.UPLOAD,
                    R.string.upload,
                    R.drawable.ic_upload_photo_background,
                    false
                ),
                EditBackgroundModel(
                    BackgroundType.SELECT,
                    R.string.select,
                    R.drawable.ic_select_photo_background,
                    false
                ),
                EditBackgroundModel(
                    BackgroundType.COLOR,
                    R.string.color,
                    R.drawable.ic_color_photo_background,
                    false
                ),
                EditBackgroundModel(
                    BackgroundType.TEMPLATE,
                    R.string.template,
                    R.drawable.ic_template_photo_background,
                    false
                )
            )
        binding.rvFuntionEdit.adapter = colorAdapter.value
        viewModel.backgroundItems.observe(
            this,
            FunctionCallbackWrapper(3, PhotoEditCallback(this, 8))
        )
        // Colours are requested before the observer attaches. If they arrive first, LiveData still
        // delivers the latest value once the observer is active.
        backgroundViewModel.loadColors()
        backgroundViewModel.colors.observe(
            viewLifecycleOwner,
            FunctionCallbackWrapper(3, PhotoEditCallback(this, 1))
        )
        photoAdapter.clickListener = Callback { PhotoEditCallback(this, 2)(it) }
        photoAdapter.clickListener = Callback { PhotoEditCallback(this, 3)(it) }
        viewModel.imageBackgroundLive.observe(
            viewLifecycleOwner,
            FunctionCallbackWrapper(3, PhotoEditCallback(this, 9))
        )

    }


    /**
     * Each branch sets visibility only for the views it names, and any other view keeps its
     * earlier state. The else branch, for TEMPLATE or any other mode, changes nothing.
     */
    fun updateModeUi() {
        when (currentMode) {

            BackgroundType.UPLOAD -> {
                binding.rvFuntionEdit.visibility = View.VISIBLE
                binding.rvRatio.visibility = View.VISIBLE
                binding.clFuntion.visibility = View.GONE
            }

            BackgroundType.SELECT -> {
                binding.rvFuntionEdit.visibility = View.GONE

                binding.rvRatio.visibility = View.GONE

                binding.clColorPicker.visibility = View.GONE
                binding.clFuntion.visibility = View.VISIBLE
                binding.rvColor.visibility = View.VISIBLE

                binding.tvTitle.text = requireActivity().getString(R.string.select_color)
                binding.clBlur.visibility = View.GONE
                // Reopening the SELECT list unmarks every photo card, so none shows as chosen.
                clearSelection()
            }

            BackgroundType.BLUR -> {
                binding.rvFuntionEdit.visibility = View.GONE
                binding.rvRatio.visibility = View.GONE
                binding.clColorPicker.visibility = View.GONE
                binding.clFuntion.visibility = View.VISIBLE
                binding.rvColor.visibility = View.GONE

                binding.tvTitle.text = requireActivity().getString(R.string.blur)
                binding.clBlur.visibility = View.VISIBLE

                // The range is set before progress because a seek bar clamps progress to max. For
                // example, a blurProgress of 60 shows as 60.
                binding.sbBlur.max = 100
                binding.sbBlur.min = 0
                binding.sbBlur.progress = blurProgress
                binding.tvBlurProgress.text = blurProgress.toString()
                // progress 0..100 is a blur radius of 1..25.
                binding.sbBlur.setOnSeekBarChangeListener(
                    ProgressListener(
                        this,
                        1
                    )
                )
            }

            BackgroundType.COLOR -> {
                binding.rvFuntionEdit.visibility = View.GONE
                binding.rvRatio.visibility = View.GONE
                binding.clColorPicker.visibility = View.VISIBLE
                binding.clFuntion.visibility = View.VISIBLE
                binding.rvColor.visibility = View.GONE

                binding.tvTitle.text = requireActivity().getString(R.string.color_picker)
                binding.clBlur.visibility = View.GONE
                // Current color, shared by the color observer and the opacity listener
                val colorRef = Ref.ObjectRef<Int?>()
                colorRef.element = selectedColor
                // i1_2 14: a picked colour (transparent aside) becomes the current one and is previewed.
                viewModel.pickedColor.removeObservers(viewLifecycleOwner)
                // The older observers were removed just before, so reopening COLOR leaves one
                // observer, and it is bound to this colorRef. Null clears the working colour.
                // Color.TRANSPARENT keeps the previous colour but still tints the preview
                // transparent.
                viewModel.pickedColor.observe(viewLifecycleOwner) { picked ->
                    if (picked == null || picked != Color.TRANSPARENT) {
                        colorRef.element = picked
                    }
                    binding.colorPreview.backgroundTintList = ColorStateList.valueOf(picked ?: Color.TRANSPARENT)
                }

                // As with blur, max is set before progress so the saved opacity is not clamped.
                binding.sbOpacityColorPicker.max = 100
                binding.sbOpacityColorPicker.progress = opacityProgress
                binding.tvOpacityColorPickerProgress.text =
                    opacityProgress.toString()

                // The listener gets the same colorRef, so it sees colours picked after the panel
                // opened, not only the value at this moment.
                binding.sbOpacityColorPicker.setOnSeekBarChangeListener(
                    SeekBarProgressListener(
                        2,
                        this,
                        colorRef
                    )
                )
            }

            else -> {
            }
        }
    }

    /**
     * Makes a data-class copy of every card with isSelected false and submits the copies as a new
     * list. notifyDataSetChanged then rebinds every visible row. An empty list stays empty.
     */
    fun clearSelection() {
        val adapter = photoAdapter
        val updatedList = adapter.currentList.map { color ->
            color.copy(isSelected = false)
        }
        adapter.submitList(updatedList)
        adapter.notifyDataSetChanged()
    }

}
