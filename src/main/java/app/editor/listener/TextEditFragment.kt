/*
 * Fragment behind the text-styling menu. bindListeners starts two TextMenuLoader jobs and observes
 * the style and adjust view models through numbered handlers, and initViews wires the close and
 * save icons. A bottom-menu tap calls bindMode, which hides every panel, shows the one for the
 * chosen EditMode, maps current style values onto its seek bars and attaches tap and seek
 * handlers. Shared state lives in textViewModel, whose selectionEvent holds the live TextConfig:
 * getTextStyle reads it, and edits post back a modified copy and set editorEvent to true.
 */
package app.editor.listener

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.config.TextConfig
import ui.binding.FragmentMenuTextBinding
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
import app.textstyle.TextMenuLoader
import app.ui.BaseFragment
import app.adjust.AdjustViewModel
import app.textstyle.CaptureState
import extensions.gone

class TextEditFragment : BaseFragment<FragmentMenuTextBinding>(){

    /**
     * The two loaders differ only in their third argument and run as separate coroutines in
     * styleViewModel's scope, so they can finish in either order. Every observer below uses this
     * fragment as lifecycle owner and wraps a handler that gets its own numeric code plus a
     * reference back to this fragment.
     */
    override fun bindListeners() {
        // both loader tasks run on the IO dispatcher
        TextMenuLoader(requireActivity(), styleViewModel, 1).also { styleViewModel.viewModelScope.launch(Dispatchers.IO) { it.load() } }
        TextMenuLoader(requireActivity(), styleViewModel, 0).also { styleViewModel.viewModelScope.launch(Dispatchers.IO) { it.load() } }

        styleViewModel.menuList.observe(this, FunctionCallbackWrapper(4, TextStyleHandler(29, this)))
        styleViewModel.fontList.observe(this, FunctionCallbackWrapper(4, TextListHandler(0, this)))
        textViewModel.textPanelVisible.observe(this, FunctionCallbackWrapper(4, TextListHandler(1, this)))
        textViewModel.componentEvent.observe(this, FunctionCallbackWrapper(4, TextListHandler(2, this)))
        textViewModel.resetSignal.observe(this, FunctionCallbackWrapper(4, TextStyleHandler(1, this)))
        textViewModel.textColor.observe(this, FunctionCallbackWrapper(4, TextStyleHandler(2, this)))
    }

    /**
     * This is a copy taken in initData, so changes to it don't reach textViewModel.selectionEvent; the
     * other methods read through getTextStyle.
     */
    var initialTextStyle = TextConfig()

    /**
     * Calls getBinding on each access instead of caching the result.
     */
    val binding get() = getBinding()
    /**
     * Lazy, so the colour is resolved on first read; that read must happen while attached, because
     * a null activity fails the cast to Context. defaultColor greys inactive tab labels in the
     * reset methods, and selectedColor highlights the tab that opens.
     */
    val defaultColor by lazy {
        ContextCompat.getColor(activity as Context, R.color.color_ffffff)
    }
    val selectedColor by lazy {
        ContextCompat.getColor(activity as Context, R.color.color_f1584b)
    }

    /**
     * One instance per fragment; the click listeners reach both adapters through these properties
     * to resubmit their lists.
     */
    val bottomAdapter by lazy {
        BottomItemAdapter()
    }

    val fontAdapter by lazy {
        FontListAdapter()
    }

    /**
     * Scoped to the activity through Koin, so the style state outlives this fragment and is the
     * same instance for anything else that asks the activity for an AdjustViewModel.
     */
    val textViewModel by activityViewModel<AdjustViewModel>()

    /**
     * Scoped to this fragment; the loader coroutines started in bindListeners run in its
     * viewModelScope, so they are cancelled when this model is cleared.
     */
    val styleViewModel by viewModel<CaptureState>()

    /**
     * Starts as EDIT; BottomItemClickListener overwrites it after calling bindMode.
     */
    var editMode: EditMode = EditMode.EDIT
    /**
     * Range of the shadow blur radius: in the SHADOW branch, radius minSize maps to progress 0 and
     * maxSize to 100.
     */
    @JvmField val maxSize = 25f
    @JvmField val minSize = 2f

    /**
     * All three start false, and this class never changes them, so any update comes from the
     * objects that are given this fragment.
     */
    var isBoldEnabled = false
    @JvmField
    var isItalicEnabled = false
    @JvmField
    var isUnderlineEnabled = false

    /**
     * Only the bottom adapter gets its listener here; fontAdapter gets one later, when the FONT
     * branch of bindMode runs.
     */
    override fun initViews() {
        bottomAdapter.listener = BottomItemClickListener(this)
        binding.closeIcon.tap(TextStyleHandler(0, this))

        binding.saveIcon.tap(TextStyleHandler(9, this))
    }

    override fun inflateBinding(): FragmentMenuTextBinding {
        return  FragmentMenuTextBinding.inflate(layoutInflater)
    }

    /**
     * If nothing has been published yet, initialTextStyle stays the default TextConfig.
     */
    override fun initData() {
        val configApply = textViewModel.selectionEvent.value
        if (configApply != null) {
            initialTextStyle = configApply.copy()
        }

        binding.bottomRecycler.adapter = bottomAdapter
        binding.fontRecycler.adapter = fontAdapter
        // fontAdapter is also given the RecyclerView itself, not just attached to it.
        fontAdapter.recyclerView = binding.fontRecycler
    }

    /**
     * A null config yields a fresh default each call; nothing is stored until a caller publishes a
     * copy through selectionEvent.
     */
    fun getTextStyle() : TextConfig {
        // Returns the stored object itself; every caller here derives changes with copy and posts
        // the copy back instead of mutating it.
        val config = textViewModel.selectionEvent.value
        if(config == null){
            return TextConfig()
        }
        return config
    }

    fun showDialog(mode: ColorTarget) {
        // The picker always opens on white, not on the current text colour. Its callback uses
        // setValue, so the pick has to arrive on the main thread.
        val dialog = ColorPickerDialog(requireContext(), Color.WHITE)

        // i1_2 15: the picked colour goes to the open tool's colour (TextStyleHandler 2).
        dialog.onColorSelected = {
            textViewModel.textColor.value = it
            textViewModel.editorEvent.value = true
        }
        dialog.show()
    }

    /**
     * The ALIGN branch of bindMode only switches the matching icon to its selected image; this
     * method puts all three back to the unselected one.
     */
    fun resetAlignIcons() {
        binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_unselect)
        binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_unselect)
        binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_unselect)
    }

    /**
     * Shows one panel per mode: hideAllPanels always runs before show. FONT and SIZE open their
     * panels even without a context, and TEXT calls requireActivity, which throws when detached.
     */
    fun bindMode(mode: EditMode) {
        when (mode) {
            EditMode.EDIT -> {
                // EDIT opens AddTextDialog on the current text and then hides every panel, so no
                // panel is left visible in this mode.
                AddTextDialog(
                    getTextStyle().text,
                    requireActivity(),
                    {},
                    TextStyleHandler(3, this)
                ).show()
                hideAllPanels()
            }

            EditMode.FONT -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_FONT_TEXT_CHOOSE")
                }
                hideAllPanels()
                show(binding.fontLayout)
                // This branch is the only place that sets fontAdapter's listener, so until FONT
                // has been opened once this class has given the font list no listener.
                fontAdapter.listener = FontItemClickListener(this)
            }

            EditMode.COLOR -> {
                if (context != null) {
                    hideAllPanels()
                    show(binding.colorLayout)

                    binding.colorIcon.tap(TextStyleHandler(10, this))
                    binding.colorNoneIcon.tap(TextStyleHandler(11, this))
                    binding.editColorIcon.tap(TextStyleHandler(12, this))
                }
            }

            EditMode.ARC -> {
                if (context != null) {
                    hideAllPanels()
                    show(binding.arcLayout)
                    // maps the range -360..360 onto 0..100
                    val progress = ((getTextStyle().textArc + 360f) / 720f * 100f).toInt().coerceIn(0, 100)
                    // For example, arc 0 gives 50 and -180 gives 25; values beyond ±360 clamp
                    // to 0 or 100.
                    binding.arcProgressBar.progress = progress
                    binding.arcProgressBar.setOnSeekBarChangeListener(EditSeekListener(this, 0))
                }
            }

            EditMode.STYLE -> {
                if (context != null) {
                    hideAllPanels()
                    show(binding.styleLayout)
                    binding.styleBoldIcon.tap(TextStyleHandler(24, this))
                    // Flag 0: the toggle works from isUnderlineEnabled, whatever the italic state.
                    binding.styleUnderlineIcon.tap(UnderlineToggle(0, this, 0))
                    binding.styleItalicIcon.tap(TextStyleHandler(25, this))
                }
            }

            EditMode.ALIGN -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_ALIGN_TEXT_CHOOSE")
                    hideAllPanels()
                    show(binding.alignLayout)

                    // Only the current alignment's icon is changed; the other two keep whatever
                    // image they already had.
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

                    binding.alignLeftIcon.tap(TextStyleHandler(26, this))
                    binding.alignCenterIcon.tap(TextStyleHandler(27, this))
                    binding.alignRightIcon.tap(TextStyleHandler(28, this))
                }
            }

            EditMode.OPACITY -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_OPACITY_TEXT_CHOOSE")
                    hideAllPanels()
                    show(binding.opacityLayout)
                    // The label copies the bar's own position instead of a style value, so it
                    // shows wherever the bar was left.
                    val progress = binding.opacitySeekBar.progress
                    binding.opacityNumberText.text = progress.toString()

                    binding.opacitySeekBar.setOnSeekBarChangeListener(EditSeekListener(this, 1))
                }
            }

            EditMode.STROKE -> {
                if (context != null) {
                    hideAllPanels()
                    // resetSizeTabs hides both stroke sub-tabs and greys their labels; the next
                    // lines reopen the colour tab and highlight its label, so the panel always
                    // opens on colour.
                    resetSizeTabs()
                    show(binding.strokeLayout)
                    show(binding.strokeColorLayout)
                    binding.strokeColorText.setTextColor(selectedColor)
                    // With no stroke set (colour 0 and width 0), it posts a default red stroke of
                    // width 2. The bar is set to 20 because progress is width × 10, the same scale
                    // as the else branch, where width 1.5 gives 15.
                    if (getTextStyle().textStrokeColor == 0 && getTextStyle().strokeWidth == 0f) {

                        textViewModel.selectionEvent.postValue(
                            getTextStyle().copy(
                                textStrokeColor = Color.RED,
                                strokeWidth = 2f
                            )
                        )
                        binding.strokeWidthSeekBar.progress = 20
                        // postValue delivers on a later main-thread pass, so the style update and
                        // the editor signal arrive after this method returns.
                        textViewModel.editorEvent.postValue(true)
                    } else {
                        binding.strokeWidthSeekBar.progress =
                            (getTextStyle().strokeWidth * 10).toInt()
                    }

                    binding.strokeColorText.tap(TextStyleHandler(4, this))
                    binding.strokeNoneIcon.tap(TextStyleHandler(5, this))
                    binding.strokeColorIcon.tap(TextStyleHandler(6, this))
                    binding.strokeWidthText.tap(TextStyleHandler(7, this))
                    binding.strokeWidthSeekBar.setOnSeekBarChangeListener(EditSeekListener(this, 7))

                    binding.editStrokeColorIcon.tap(TextStyleHandler(8, this))
                }
            }

            EditMode.SHADOW -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_CHOOSE")

                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE")
                    hideAllPanels()
                    // As with stroke, resetTextTabs hides all four shadow sub-tabs and greys their
                    // labels; only the colour tab is then reopened and highlighted.
                    resetTextTabs()
                    show(binding.shadowLayout)
                    show(binding.shadowColorLayout)
                    binding.shadowColorText.setTextColor(selectedColor)

                    binding.shadowColorText.tap(TextStyleHandler(16, this))
                    binding.shadowBlurText.tap(TextStyleHandler(15, this))
                    binding.shadowOpacityText.tap(TextStyleHandler(17, this))
                    binding.shadowAngleText.tap(TextStyleHandler(13, this))

                    binding.angleLeftIcon.tap(TextStyleHandler(18, this))
                    binding.angleTopIcon.tap(TextStyleHandler(19, this))
                    binding.angleRightIcon.tap(TextStyleHandler(20, this))
                    binding.angleBottomIcon.tap(TextStyleHandler(21, this))

                    // This listener is attached before the progress is set below, so that
                    // assignment reaches it with fromUser false when the value changes. The arc
                    // and stroke bars instead get their listener after their progress.
                    binding.shadowBlurSeekBar.setOnSeekBarChangeListener(EditSeekListener(this, 4))

                    // Radius 13.5 gives (13.5 − 2) / 23 × 100 = 50. There is no clamp, so a radius
                    // under minSize gives a negative value, which the SeekBar pins to its minimum;
                    // the label then reads back the pinned value.
                    val progressBlur =
                        ((getTextStyle().textRadiusShadow - minSize) / (maxSize - minSize)) * 100
                    binding.shadowBlurSeekBar.progress = progressBlur.toInt()
                    binding.blurNumberText.text = binding.shadowBlurSeekBar.progress.toString()

                    binding.shadowColorIcon.tap(TextStyleHandler(22, this))
                    binding.shadowNoneIcon.tap(TextStyleHandler(23, this))
                    binding.editShadowColorIcon.tap(TextStyleHandler(14, this))

                    binding.shadowOpacitySeekBar.setOnSeekBarChangeListener(EditSeekListener(this, 3))
                    // shadowOpacity runs 0..255 and is shown as a percentage: 128 gives 50 and 255
                    // gives 100. The label uses the same formula directly instead of reading it
                    // back from the bar.
                    binding.shadowOpacitySeekBar.progress =
                        ((getTextStyle().shadowOpacity.toFloat() / 255) * 100).toInt()
                    binding.shadowOpacityNumberText.text =
                        ((getTextStyle().shadowOpacity.toFloat() / 255) * 100).toInt().toString()
                }
            }

            EditMode.SPACING -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SPACING_TEXT_CHOOSE")
                    hideAllPanels()
                    show(binding.spacingLayout)

                    // letter spacing -0.2..0.2 is shown as 0..100
                    val progress =
                        ((getTextStyle().letterSpacing / 0.4f + 0.5f).coerceIn(
                            0f,
                            1f
                        ) * 100).toInt()
                    // For example, spacing 0.1 gives 0.1 / 0.4 + 0.5 = 0.75, so progress 75.
                    binding.spacingProgressBar.progress = progress
                    binding.spacingProgressBar.setOnSeekBarChangeListener(EditSeekListener(this, 6))
                }
            }

            EditMode.ROTATION -> {
                if (context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_ROTATION_TEXT_CHOOSE")
                    // Unlike the other panels, the rotation bar is not set from the style, so it
                    // keeps its last position.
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
     * Applies gone to the eleven top-level panels only; the stroke and shadow sub-tabs are handled
     * by resetSizeTabs and resetTextTabs.
     */
    fun hideAllPanels() {
        binding.fontLayout.gone()
        binding.sizeLayout.gone()
        binding.colorLayout.gone()
        binding.arcLayout.gone()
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
        show(binding.rotationLayout)
        binding.rotationProgressBar.setOnSeekBarChangeListener(EditSeekListener(this, 2))
    }

    fun resetSizeTabs() {
        binding.strokeColorLayout.gone()
        binding.strokeWidthLayout.gone()
        binding.strokeColorText.setTextColor(defaultColor)
        binding.strokeWidthText.setTextColor(defaultColor)
    }

    /**
     * Also reached from bindMode for SIZE even without a context. Its listener is attached before
     * the progress is set, so the assignment below is delivered to it.
     */
    fun bindSizePanel() {
        hideAllPanels()
        show(binding.sizeLayout)
        binding.sizeProgressBar.setOnSeekBarChangeListener(EditSeekListener(this, 5))
        // componentEvent holds a fraction here, and null falls back to 0.5, which gives progress
        // 50.
        val sizeProgress = (textViewModel.componentEvent.value ?: 0.5f).times(100).toInt()
        binding.sizeProgressBar.progress = sizeProgress
        // The label never shows less than 1: a fraction of 0.004 gives progress 0 but the text
        // "1".
        binding.sizeNumberText.text = sizeProgress.coerceAtLeast(1).toString()
    }
}
