package app.editor.listener

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.i1_2
import androidx.lifecycle.viewModelScope
import app.camera5.DispatchFunction
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.config.TextConfig
import databinding.TextEditBinding
import app.dialog.AddTextDialog
import app.dialog.ColorPickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.language.FunctionCallbackWrapper
import app.model.EditMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.picker.BottomItemAdapter
import app.ui.picker.FontListAdapter
import textstyle.TextMenuLoadTask
import app.textstyle.TextMenuLoader
import app.ui.BaseFragment
import viewmodel.TextViewModel

class TextEditFragment : BaseFragment<TextEditBinding>(){

    override fun bindListeners() {
        // both loader tasks run on the IO dispatcher
        styleViewModel.viewModelScope.launch(Dispatchers.IO, block = TextMenuLoadTask(requireActivity(), styleViewModel, null, 1))
        styleViewModel.viewModelScope.launch(Dispatchers.IO, block = TextMenuLoadTask(requireActivity(), styleViewModel, null, 0))

        // The fragment itself is the lifecycle owner, so these observers stay until it is
        // destroyed.
        styleViewModel.bottomItems.observe(this, FunctionCallbackWrapper(4, CopyBitmapItem(this, 29)))
        styleViewModel.fontList.observe(this, FunctionCallbackWrapper(4, FocusFragment(this, 0)))
        textViewModel.editEvent.observe(this, FunctionCallbackWrapper(4, FocusFragment(this, 1)))
        textViewModel.sizeRatio.observe(this, FunctionCallbackWrapper(4, FocusFragment(this, 2)))
        textViewModel.refreshEvent.observe(this, FunctionCallbackWrapper(4, CopyBitmapItem(this, 1)))
        textViewModel.updateEvent.observe(this, FunctionCallbackWrapper(4, CopyBitmapItem(this, 2)))
    }

    /**
     * This is a copy taken in initData, so changes to it don't reach textViewModel.textConfig; the
     * other methods read through getTextStyle.
     */
    private var textStyle = TextConfig()
    /**
     * This resolves on first access, and the cast throws if the fragment is detached at that
     * moment.
     */
    val defaultColor by lazy {
        ContextCompat.getColor(activity as Context, R.color.color_ffffff)
    }
    val selectedColor by lazy {
        ContextCompat.getColor(activity as Context, R.color.color_f1584b)
    }

    val bottomAdapter by lazy {
        BottomItemAdapter()
    }

    val fontAdapter by lazy {
        FontListAdapter()
    }

    /**
     * textViewModel is shared with the activity, while styleViewModel is scoped to this fragment.
     */
    val textViewModel by activityViewModel<TextViewModel>()

    val styleViewModel by viewModel<TextMenuLoader>()

    var editMode: EditMode = EditMode.TEXT
    /**
     * These bounds are used only for mapping the shadow blur radius.
     */
    private val maxSize = 25f
    private val minSize = 2f

    var isBoldEnabled = false
    var isItalicEnabled = false
    var isUnderlineEnabled = false

    override fun initViews() {
        // The font listener isn't set here; it is attached only when FONT mode opens.
        bottomAdapter.onItemClickListener = BottomItemClickListener(this)
        binding.closeIcon.tap(CopyBitmapItem(this, 0))

        binding.saveIcon.tap(CopyBitmapItem(this, 9))
    }

    override fun inflateBinding(): TextEditBinding {
        return  TextEditBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val configApply = textViewModel.textConfig.value
        if (configApply != null) {
            textStyle = configApply.copy()
        }

        binding.bottomRecyclerView.adapter = bottomAdapter
        binding.fontRecyclerView.adapter = fontAdapter
        fontAdapter.recyclerView = binding.fontRecyclerView
    }

    /**
     * A null config yields a fresh default each call; nothing is stored until a caller publishes a
     * copy through textConfig.
     */
    fun getTextStyle() : TextConfig {
        val config = textViewModel.textConfig.value
        if(config == null){
            return TextConfig()
        }
        return config
    }

    fun showDialog(mode: ColorTarget) {
        val dialog = ColorPickerDialog(requireContext(), colorDefault = Color.WHITE)

        dialog.onColorSelected = i1_2(15, mode, this)
        dialog.show()
    }

    fun resetAlignIcons() {
        binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_unselect)
        binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_unselect)
        binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_unselect)
    }

    /**
     * Shows one panel per mode: hideAllPanels always runs before show2. FONT and SIZE open their
     * panels even without a context, and TEXT calls requireActivity, which throws when detached.
     */
    fun bindMode(mode: EditMode) {
        when (mode) {
            EditMode.TEXT -> {
                AddTextDialog(
                    getTextStyle().text,
                    requireActivity(),
                    DispatchFunction(0),
                    CopyBitmapItem(this, 3)
                ).show()
                hideAllPanels()
            }

            EditMode.FONT -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_FONT_TEXT_CHOOSE")
                }
                hideAllPanels()
                show2(binding.fontLayout)
                fontAdapter.onFontClickListener = FontItemClickListener(this)
            }

            EditMode.COLOR -> {
                if (context != null) {
                    hideAllPanels()
                    show2(binding.colorLayout)

                    binding.colorIcon.tap(CopyBitmapItem(this, 10))
                    binding.colorNoneIcon.tap(CopyBitmapItem(this, 11))
                    binding.editColorIcon.tap(CopyBitmapItem(this, 12))
                }
            }

            EditMode.CURVE -> {
                if (context != null) {
                    hideAllPanels()
                    show2(binding.curveLayout)
                    // maps the range -360..360 onto 0..100
                    val progress = ((getTextStyle().italic + 360f) / 720f * 100f).toInt().coerceIn(0, 100)
                    // For example, italic 0 gives 50 and -180 gives 25; values beyond ±360 clamp
                    // to 0 or 100.
                    binding.curveSeekBar.progress = progress
                    binding.curveSeekBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 0))
                }
            }

            EditMode.STYLE -> {
                if (context != null) {
                    hideAllPanels()
                    show2(binding.styleLayout)
                    val style = getTextStyle()
                    // The value is read once when the panel opens, so the toggle keeps it even if
                    // the config changes later.
                    val Italic = style.italic
                    binding.styleBoldIcon.tap(CopyBitmapItem(this, 24))
                    binding.styleUnderlineIcon.tap(UnderlineToggle(Italic, this, 0))
                    binding.styleItalicIcon.tap(CopyBitmapItem(this, 25))
                }
            }

            EditMode.ALIGN -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_ALIGN_TEXT_CHOOSE")
                    hideAllPanels()
                    show2(binding.alignLayout)

                    // Only the current alignment's icon is switched to its selected variant.
                    when (getTextStyle().textAlign) {
                        Paint.Align.LEFT -> {
                            binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_select)
                        }

                        Paint.Align.RIGHT -> {
                            binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_select)
                        }

                        Paint.Align.CENTER -> {
                            binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_select)
                        }
                    }

                    binding.alignLeftIcon.tap(CopyBitmapItem(this, 26))
                    binding.alignCenterIcon.tap(CopyBitmapItem(this, 27))
                    binding.alignRightIcon.tap(CopyBitmapItem(this, 28))
                }
            }

            EditMode.OPACITY -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_OPACITY_TEXT_CHOOSE")
                    hideAllPanels()
                    show2(binding.opacityLayout)
                    // The label shows the seek bar's current progress, not a value read from the
                    // config.
                    val progress = binding.opacitySeekBar.progress
                    binding.opacityNumberText.text = progress.toString()

                    binding.opacitySeekBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 1))
                }
            }

            EditMode.STROKE -> {
                if (context != null) {
                    hideAllPanels()
                    // This clears the stroke sub-tabs before the color tab is shown and
                    // highlighted.
                    resetSizeTabs()
                    show2(binding.strokeLayout)
                    show2(binding.strokeColorLayout)
                    binding.strokeColorText.setTextColor(selectedColor)
                    // A zero color with zero width means no stroke yet, so red at width 2 is
                    // published; seek bar 20 is width 2 × 10.
                    if (getTextStyle().strokeColor == 0 && getTextStyle().strokeWidth == 0f) {

                        textViewModel.textConfig.k(
                            getTextStyle().copy(
                                strokeColor = Color.RED,
                                strokeWidth = 2f
                            )
                        )
                        binding.strokeWidthSeekBar.progress = 20
                        textViewModel.actionListener.k(true)
                    } else {
                        binding.strokeWidthSeekBar.progress =
                            (getTextStyle().strokeWidth * 10).toInt()
                    }

                    binding.strokeColorText.tap(CopyBitmapItem(this, 4))
                    binding.strokeNoneIcon.tap(CopyBitmapItem(this, 5))
                    binding.strokeColorIcon.tap(CopyBitmapItem(this, 6))
                    binding.strokeWidthText.tap(CopyBitmapItem(this, 7))
                    binding.strokeWidthSeekBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 7))

                    binding.editStrokeColorIcon.tap(CopyBitmapItem(this, 8))
                }
            }

            EditMode.SHADOW -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_CHOOSE")

                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE")
                    hideAllPanels()
                    // This clears the shadow sub-tabs before the color tab is shown and
                    // highlighted.
                    resetTextTabs()
                    show2(binding.shadowLayout)
                    show2(binding.shadowColorLayout)
                    binding.shadowColorText.setTextColor(selectedColor)

                    binding.shadowColorText.tap(CopyBitmapItem(this, 13))
                    binding.shadowBlurText.tap(CopyBitmapItem(this, 15))
                    binding.shadowOpacityText.tap(CopyBitmapItem(this, 16))
                    binding.shadowAngleText.tap(CopyBitmapItem(this, 17))

                    binding.angleLeftIcon.tap(CopyBitmapItem(this, 18))
                    binding.angleTopIcon.tap(CopyBitmapItem(this, 19))
                    binding.angleRightIcon.tap(CopyBitmapItem(this, 20))
                    binding.angleBottomIcon.tap(CopyBitmapItem(this, 21))

                    // The listener is attached first, so the progress assignments below reach it
                    // with fromUser = false.
                    binding.shadowBlurSeekBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 4))

                    // Radius minSize..maxSize (2..25) maps to 0..100, so 13.5 gives 50; SeekBar
                    // clamps anything out of range.
                    val progressBlur =
                        ((getTextStyle().textRadiusShadow - minSize) / (maxSize - minSize)) * 100
                    binding.shadowBlurSeekBar.progress = progressBlur.toInt()
                    binding.blurNumberText.text = binding.shadowBlurSeekBar.progress.toString()

                    binding.shadowColorIcon.tap(CopyBitmapItem(this, 22))
                    binding.shadowNoneIcon.tap(CopyBitmapItem(this, 23))
                    binding.editShadowColorIcon.tap(CopyBitmapItem(this, 14))

                    binding.shadowOpacitySeekBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 3))
                    // shadowOpacity is an alpha of 0..255 shown as a percent, so 128 gives 50.
                    binding.shadowOpacitySeekBar.progress =
                        ((getTextStyle().shadowOpacity.toFloat() / 255) * 100).toInt()
                    binding.shadowOpacityNumberText.text =
                        ((getTextStyle().shadowOpacity.toFloat() / 255) * 100).toInt().toString()
                }
            }

            EditMode.LETTER -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SPACING_TEXT_CHOOSE")
                    hideAllPanels()
                    show2(binding.spacingLayout)

                    // letter spacing -0.2..0.2 is shown as 0..100
                    val progress =
                        ((getTextStyle().letterSpacing / 0.4f + 0.5f).coerceIn(
                            0f,
                            1f
                        ) * 100).toInt()
                    // For example, spacing 0 gives 50 and 0.1 gives 75; values beyond ±0.2 clamp
                    // to the ends.
                    binding.spacingProgressBar.progress = progress
                    binding.spacingProgressBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 6))
                }
            }

            EditMode.ARC -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_ROTATION_TEXT_CHOOSE")
                    bindRotation()
                }
            }

            EditMode.SIZE -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SIZE_TEXT_CHOOSE")
                }
                bindSizePanel()
            }
        }
    }

    /**
     * Every main panel must be listed here, or it stays visible after switching modes; the stroke
     * and shadow sub-layouts are hidden by their reset functions instead.
     */
    fun hideAllPanels() {
        binding.fontLayout.gone()
        binding.sizeLayout.gone()
        binding.colorLayout.gone()
        binding.curveLayout.gone()
        binding.styleLayout.gone()
        binding.strokeLayout.gone()
        binding.alignLayout.gone()
        binding.shadowLayout.gone()
        binding.opacityLayout.gone()
        binding.rotationLayout.gone()
        binding.spacingLayout.gone()
    }

    fun resetTextTabs() {
        binding.shadowColorLayout.gone()
        binding.shadowBlurLayout.gone()
        binding.shadowOpacityLayout.gone()
        binding.shadowAngleLayout.gone()
        binding.shadowColorText.setTextColor(defaultColor)
        binding.shadowBlurText.setTextColor(defaultColor)
        binding.shadowOpacityText.setTextColor(defaultColor)
        binding.shadowAngleText.setTextColor(defaultColor)
    }

    fun bindRotation() {
        hideAllPanels()
        show2(binding.rotationLayout)
        binding.rotationProgressBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 2))
    }

    fun resetSizeTabs() {
        binding.strokeColorLayout.gone()
        binding.strokeWidthLayout.gone()
        binding.strokeColorText.setTextColor(defaultColor)
        binding.strokeWidthText.setTextColor(defaultColor)
    }

    fun bindSizePanel() {
        hideAllPanels()
        show2(binding.sizeLayout)
        binding.sizeProgressBar.setOnSeekBarChangeListener(TextSeekBarListener(this, 5))
        // A null ratio falls back to 0.5, which shows 50; a ratio of 0.3 gives 30.
        val sizeProgress = (textViewModel.sizeRatio.value ?: 0.5f).times(100).toInt()
        binding.sizeProgressBar.progress = sizeProgress
        // The label never shows 0, while the bar itself may still be at 0.
        binding.sizeNumberText.text = sizeProgress.coerceAtLeast(1).toString()
    }
}
