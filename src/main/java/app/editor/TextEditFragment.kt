/*
 * Runs a text-styling panel: each EditMode opens one tool panel whose taps and seek bars write a
 * changed copy of the text style into the shared textConfig LiveData. Every edit copies
 * currentStyle with one field changed, publishes it, then calls updatePreview so currentStyle
 * follows textConfig and the next edit builds on it. bindListeners loads two menu lists in the
 * background and turns colorStyle, alphaValue, textSize and letterSpacing changes into textConfig
 * updates the same way. initData must run before any handler, since it fills currentStyle and the
 * restore snapshot, and it binds the two adapters to their lists.
 */
package app.editor

import android.annotation.SuppressLint
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.viewModelScope
import app.config.TextConfig
import app.editor.listener.ColorTarget
import app.model.EditMode
import app.textstyle.CaptureState
import app.textstyle.TextMenuLoader
import app.ui.BaseFragment
import app.ui.picker.BottomItemAdapter
import app.ui.picker.FontListAdapter
import app.dialog.AddTextDialog
import app.dialog.ColorPickerDialog
import app.border.MainViewModel
import app.ui.selector.ClickHandler
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.FragmentMenuTextBinding

/**
 * currentStyle is lateinit, so every observer and handler here that reads it throws if it runs
 * before initData has assigned it.
 */
class TextEditFragment : BaseFragment<FragmentMenuTextBinding>() {

    /**
     * Lazy because requireContext only works once the fragment is attached; these two colors mark
     * the selected and unselected tab labels in the stroke and shadow panels.
     */
    val defaultColor: Int by lazy { requireContext().getColor(R.color.color_white) }
    val highlightColor: Int by lazy { requireContext().getColor(R.color.color_blue) }

    /**
     * Despite its name, this adapter shows menuList in bottomRecycler and forwards item clicks to
     * EditTextClickListener.
     */
    val fontAdapter by lazy {
        BottomItemAdapter()
    }
    /**
     * Despite its name, this adapter shows fontList in fontRecycler; in FONT mode its clicks go to
     * FontSelectionListener.
     */
    val sizeAdapter by lazy {
        FontListAdapter()
    }

    var isBold: Boolean = false
    var isUnderline: Boolean = false
    @JvmField
    var isItalic: Boolean = false
    var editMode: EditMode = EditMode.EDIT

    // Range of the shadow blur radius
    @JvmField
    val maxSize: Float = 25f
    @JvmField
    val minSize: Float = 2f

    /**
     * Scoped to the activity through Koin, so this fragment and anything else in the same activity
     * share its textConfig and the other LiveData fields.
     */
    val styleViewModel by activityViewModel<MainViewModel>()
    /**
     * Scoped to this fragment through Koin; it holds the loaded fontList and menuList.
     */
    val fontViewModel by viewModel<CaptureState>()
    override fun inflateBinding(): FragmentMenuTextBinding {
        return FragmentMenuTextBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initData() {
        // Copies rather than aliases the shared config, so editing currentStyle can never change
        // the object other observers hold; with no config yet it starts from a default TextConfig.
        currentStyle = styleViewModel.textConfig.value?.copy() ?: TextConfig()
        // A second, separate copy, so later edits to currentStyle leave this snapshot untouched.
        initialConfigHataki = currentStyle.copy()
        binding.bottomRecycler.adapter = fontAdapter
        binding.fontRecycler.adapter = sizeAdapter
        // The font adapter is handed its RecyclerView directly, in addition to being set as that
        // view's adapter.
        sizeAdapter.recyclerView = binding.fontRecycler

    }


    override fun initViews() {
        // The click listener gets this fragment, so menu picks can call back into showMode and the
        // other public helpers.
        fontAdapter.listener = EditTextClickListener(this)

        binding.closeIcon.tap { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.saveIcon.tap {

            // The first commit navigated to a photo editor fragment (R.id.photoEditorFragment) with
            // the preview text; this app has no such destination and nothing posts previewText, so
            // the tap does nothing.
            styleViewModel.previewText.value
        }
    }

    override fun bindListeners() {
        fontViewModel.apply {
            val activity = requireActivity()
            // Loading runs on Dispatchers.IO inside the view model's scope, so it is cancelled
            // with the view model rather than with this fragment's view.
            viewModelScope.launch(Dispatchers.IO) {
                TextMenuLoader(activity, fontViewModel, 0).load()
            }
        }
        // A second loader pass with argument 1, launched independently of the first, so the two
        // loads can finish in either order.
        fontViewModel.apply {
            val activity = requireActivity()
            viewModelScope.launch(Dispatchers.IO) {
                TextMenuLoader(activity, fontViewModel, 1).load()
            }

        }
        fontViewModel.fontList.observe(this) {
            // Each font item is copied with isSelect cleared, so a freshly posted list never shows
            // a stale selection.
            sizeAdapter.submitList(it.map {
                return@map it.copy(isSelect = false)
            })
        }
        fontViewModel.menuList.observe(this) {
            fontAdapter.submitList(it)
        }
        // Applies a full color style at once: font, color, shader, shader name and path, degree
        // and color map all replace the current values in one textConfig update.
        styleViewModel.colorStyle.observe(this) { it->
            val shader = it.shader?.let { shader ->
                BitmapShader(
                    shader.bitmap,
                    shader.tileX,
                    shader.tileY
                )
            }
            styleViewModel.textConfig.value = currentStyle.copy(
                textFont = it.textFont,
                textColor = it.textColor,
                textShader = shader,
                shaderName = it.shaderName,
                shaderPath = it.shaderPath,
                colorDegree = it.colorDegree,
                colorMap = it.colorMap
            )
            // Without this sync, the next edit would copy the old currentStyle and silently drop
            // this color change.
            updatePreview()
        }
        styleViewModel.alphaValue.observe(this) {
            // The OPACITY seek bar also sets alphaValue, so this observer runs on every opacity
            // drag as well.
            styleViewModel.textConfig.value = currentStyle.copy(
                textAlpha = it
            )
            updatePreview()
        }
        styleViewModel.textSize.observe(this) {

            styleViewModel.textConfig.value = currentStyle.copy(
                textSize = it
            )
            updatePreview()
        }
        styleViewModel.letterSpacing.observe(this) {
            // Set by the SPACING seek bar; when that bar sets the value on the main thread,
            // LiveData runs this observer at once, before the bar's own updatePreview call.
            styleViewModel.textConfig.value = currentStyle.copy(
                letterSpacing = it
            )
            updatePreview()
        }

    }

    internal lateinit var currentStyle: TextConfig

    /** The style the panel opened with; EditorCallback 0 (cancel) puts it back into textConfig. */
    var initialConfigHataki = TextConfig()

    /**
     * Shorthand so every handler below reaches the view binding through a single property.
     */
    val binding get() = getBinding()

    /**
     * After an edit: the snapshot the next edit starts from follows the latest textConfig.
     */
    private fun updatePreview() {
        // Copies again so currentStyle and the published config stay separate objects; if
        // textConfig is null this falls back to a fresh default TextConfig.
        currentStyle = getCurrentStyle().copy()
    }

    /**
     * Same effect as updatePreview; the italic toggle calls it by this name.
     */
    private fun updateBitmap() = updatePreview()


    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("SetTextI18n")
    fun showMode(view: EditMode) {
        when (view) {
            EditMode.EDIT -> {
                // postValue queues these updates for the main thread, so their observers may run
                // after the dialog below has opened.
                styleViewModel.hiddenText.postValue(false)
                styleViewModel.showControl.postValue(false)
                styleViewModel.showOverlay.postValue(false)
                // Show text editor dialog
                AddTextDialog(
                    getCurrentStyle().text,
                    requireActivity(),
                    onCancel = {
                    },
                    onDone = { text ->
                        styleViewModel.textConfig.value = currentStyle.copy(text = text)
                        updatePreview()
                    }
                ).show()
                hideAllToolViews()

            }

            EditMode.FONT -> {

                // The posts and the log only run while the fragment has a context; the panel
                // switch below runs regardless.
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    Log.d(
                        "TAG",
                        "bindView:EVENT_NAME_CREATE_FONT_TEXT_CHOOSE"
                    )
                }
                hideAllToolViews()
                show(binding.fontLayout)
                // The listener is set each time FONT opens, replacing any earlier one.
                sizeAdapter.listener = FontSelectionListener(this)
            }

            EditMode.SIZE -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    Log.d(
                        "TAG",
                        "bindView:EVENT_NAME_CREATE_SIZE_TEXT_CHOOSE"
                    )
                }
                // SIZE mode opens the scale panel through showOpacityControls; the name does not
                // match what that method shows.
                showOpacityControls()
            }

            EditMode.COLOR -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    hideAllToolViews()
                    show(binding.colorLayout)
                    // The picker gets TEXT_COLOR as its target; the observer below turns each
                    // textColor value into a textConfig update.
                    binding.colorIcon.tap { showColorPicker(ColorTarget.TEXT_COLOR) }
                    binding.colorNoneIcon.tap {
                        // None clears the solid color to transparent and also drops the shader and
                        // its name and path, so no gradient or image fill stays visible.
                        styleViewModel.textConfig.value = currentStyle.copy(
                            textColor = Color.TRANSPARENT,
                            textShader = null, shaderPath = null,
                            shaderName = null
                        )
                        updatePreview()
                    }
                    // Removes the previous observer first, so opening COLOR again does not stack a
                    // second handler that applies every color twice.
                    styleViewModel.textColor.removeObservers(viewLifecycleOwner)
                    styleViewModel.textColor.observe(viewLifecycleOwner) {
                        val textConfig = currentStyle.copy(textColor = it)
                        styleViewModel.textConfig.value = textConfig
                        updatePreview()
                    }
                    binding.editColorIcon.tap {
                        (requireActivity() as CollageMakerHatakiActivity).apply {
                            val mainViewModel = styleViewModel
                            setImageGallery(
                                mainViewModel.currentImage
                            ) { uri ->
                                mainViewModel.galleryImage.postValue(
                                    uri
                                )
                            }
                        }
                    }

                }


            }

            EditMode.ARC -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    hideAllToolViews()
                    show(binding.arcLayout)
                    // Set current progress based on arc value
                    val progress =
                        (((getCurrentStyle().textArc + 360f) / 720f) * 100).toInt().coerceIn(0, 100)
                    binding.arcProgressBar.progress = progress
                    binding.arcProgressBar.setOnSeekBarChangeListener(object :
                        android.widget.SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            p0: android.widget.SeekBar?,
                            p1: Int,
                            p2: Boolean
                        ) {
                            // The inverse of the mapping above: bar 50 gives -360 + 0.5*720 = 0,
                            // and bar 75 gives 180.
                            val spinValue = (-360f + (p1 / 100f) * 720f).toInt()
                            val newStyle = currentStyle.copy(
                                textArc = spinValue
                            )
                            styleViewModel.textConfig.value = newStyle
                            updatePreview()

                        }

                        override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {
                        }

                        override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
                        }
                    })
                }

            }

            EditMode.STYLE -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    hideAllToolViews()
                    show(binding.styleLayout)
                    // Each toggle negates the flag in currentStyle, so repeated taps only
                    // alternate because updatePreview refreshes currentStyle after every write.
                    binding.styleBoldIcon.tap {
                        styleViewModel.textConfig.value = currentStyle.copy(
                            textBold = !currentStyle.textBold
                        )
                        updatePreview()
                    }
                    binding.styleItalicIcon.tap {
                        styleViewModel.textConfig.value = currentStyle.copy(
                            textItalic = !currentStyle.textItalic
                        )
                        updateBitmap()
                    }
                    binding.styleUnderlineIcon.tap {
                        styleViewModel.textConfig.value = currentStyle.copy(
                            textUnderLine = !currentStyle.textUnderLine)
                        updatePreview()
                    }

                }


            }

            EditMode.STROKE -> {
                context?.let {

                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    hideAllToolViews()
                    // Resets the stroke sub-panels and their label colors, so the color tab always
                    // opens selected.
                    resetSpacingTools()
                    show(binding.strokeLayout)
                    show(binding.strokeColorLayout)
                    binding.strokeColorText.setTextColor(highlightColor)
                    // A color of 0 together with width 0 counts as no stroke yet, so the first
                    // visit adds a red stroke of width 2 and puts the bar at 20.
                    if (getCurrentStyle().textStrokeColor == 0 && getCurrentStyle().strokeWidth == 0f) {
                        // setValue applies at once, so the following updatePreview already sees
                        // the red stroke.
                        styleViewModel.textConfig.setValue(
                            getCurrentStyle().copy(textStrokeColor = Color.RED, strokeWidth = 2f)
                        )
                        updatePreview()
                        binding.strokeWidthSeekBar.progress = 20
                        styleViewModel.strokeEnabled.setValue(true)
                    } else {
                        // The bar holds width times 10: width 3.5 puts it at 35.
                        binding.strokeWidthSeekBar.progress =
                            (getCurrentStyle().strokeWidth * 10).toInt()
                    }
                    binding.strokeColorText.tap {
                        binding.strokeColorText.setTextColor(highlightColor)
                        binding.strokeWidthText.setTextColor(defaultColor)
                        show(binding.strokeColorLayout)
                        binding.strokeWidthSeekBar.visibility = View.GONE
                    }

                    // None sets a transparent stroke of width 0; moving the bar to 0 then runs the
                    // bar listener below, which writes width 0 again.
                    binding.strokeNoneIcon.tap {
                        styleViewModel.textConfig.value = currentStyle.copy(
                            textStrokeColor = Color.TRANSPARENT,
                            strokeWidth = 0f
                        )
                        updatePreview()
                        binding.openView.setStrokeColor(Color.TRANSPARENT)
                        binding.strokeWidthSeekBar.visibility = View.VISIBLE
                        binding.strokeWidthSeekBar.progress = 0
                        binding.strokeWidthText.setTextColor(highlightColor)
                    }

                    binding.strokeColorIcon.tap {
                        showColorPicker(ColorTarget.STROKE_COLOR)
                    }
                    // Removes the previous observer so re-entering STROKE keeps just one handler
                    // per strokeColor change.
                    styleViewModel.strokeColor.removeObservers(viewLifecycleOwner)
                    styleViewModel.strokeColor.observe(viewLifecycleOwner) {
                        styleViewModel.textConfig.value = currentStyle.copy(textStrokeColor = it)
                        updatePreview()

                        // A transparent pick also clears the stroke color on openView directly.
                        if (it == Color.TRANSPARENT) {
                            binding.openView.setStrokeColor(Color.TRANSPARENT)
                        }
                    }
                    binding.strokeWidthText.tap {
                        binding.strokeWidthText.setTextColor(highlightColor)
                        binding.strokeColorText.setTextColor(defaultColor)
                        binding.strokeWidthSeekBar.visibility = View.VISIBLE
                        hide(binding.strokeColorLayout)
                    }

                    binding.strokeWidthSeekBar.setOnSeekBarChangeListener(object :
                        android.widget.SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            p0: android.widget.SeekBar?,
                            p1: Int,
                            p2: Boolean
                        ) {
                            // Bar to width: progress 25 gives 2.5. The width and color are pushed
                            // straight to openView as well as into textConfig.
                            styleViewModel.textConfig.value = currentStyle.copy(
                                strokeWidth = p1 / 10f
                            )
                            updatePreview()
                            binding.openView.setStrokeWidth(p1 / 10f)
                            binding.openView.setStrokeColor(currentStyle.textStrokeColor)
                        }

                        override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {
                        }

                        override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
                        }
                    })
                    binding.editStrokeColorIcon.tap {
                        (requireActivity() as CollageMakerHatakiActivity).apply {
                            val mainViewModel = styleViewModel
                            setImageGallery(
                                mainViewModel.currentImage
                            ) { uri ->
                                mainViewModel.galleryImage.value = uri
                            }
                        }
                    }

                }


            }

            EditMode.ALIGN -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    Log.d(
                        "TAG",
                        "bindView:EVENT_NAME_CREATE_ALIGN_TEXT_CHOOSE"
                    )
                    hideAllToolViews()
                    show(binding.alignLayout)
                    // Marks the icon that matches the stored alignment; the other icons are only
                    // reset by resetAlignIcons when one is tapped.
                    when (getCurrentStyle().textAlign) {
                        Paint.Align.LEFT -> binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_select)
                        Paint.Align.CENTER -> binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_select)
                        Paint.Align.RIGHT -> binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_select)
                    }


                    binding.alignLeftIcon.tap {
                        // Unmarks all three icons before marking the tapped one, so only one ever
                        // looks selected.
                        resetAlignIcons()
                        binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_select)

                        styleViewModel.textConfig.value =
                            currentStyle.copy(textAlign = Paint.Align.LEFT)
                        updatePreview()
                    }
                    binding.alignCenterIcon.tap {
                        resetAlignIcons()
                        binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_select)
                        styleViewModel.textConfig.value =
                            currentStyle.copy(textAlign = Paint.Align.CENTER)
                        updatePreview()
                    }
                    binding.alignRightIcon.tap {
                        resetAlignIcons()
                        binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_select)
                        styleViewModel.textConfig.value =
                            currentStyle.copy(textAlign = Paint.Align.RIGHT)
                        updatePreview()
                    }
                }

            }


            EditMode.SHADOW -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    Log.d(
                        "TAG",
                        "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_CHOOSE"
                    )
                    context?.let {
                        Log.d(
                            "TAG",
                            "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE"
                        )
                    }
                    hideAllToolViews()
                    // Clears all four shadow tabs before showing the angle tab, so the angle tab
                    // is always the one open on entry.
                    resetShadowTools()
                    show(binding.shadowLayout)
                    show(binding.shadowAngleLayout)
                    binding.shadowAngleText.setTextColor(highlightColor)
                    // Removes the previous observer so re-entering SHADOW keeps just one; each
                    // shadowChanged value only refreshes currentStyle.
                    styleViewModel.shadowChanged.removeObservers(viewLifecycleOwner)
                    styleViewModel.shadowChanged.observe(viewLifecycleOwner) {
                        updatePreview()
                    }
                    // The four tab handlers show their own layout, hide the other three, and
                    // highlight only their own label.
                    binding.shadowAngleText.tap {
                        binding.shadowAngleText.setTextColor(highlightColor)
                        binding.shadowBlurText.setTextColor(defaultColor)
                        binding.shadowColorText.setTextColor(defaultColor)
                        binding.shadowOpacityText.setTextColor(defaultColor)
                        show(binding.shadowAngleLayout)
                        hide(binding.shadowBlurLayout)
                        hide(binding.shadowColorLayout)
                        hide(binding.shadowOpacityLayout)
                    }

                    binding.shadowBlurText.tap {
                        binding.shadowBlurText.setTextColor(highlightColor)
                        binding.shadowAngleText.setTextColor(defaultColor)
                        binding.shadowColorText.setTextColor(defaultColor)
                        binding.shadowOpacityText.setTextColor(defaultColor)
                        show(binding.shadowBlurLayout)
                        hide(binding.shadowAngleLayout)
                        hide(binding.shadowColorLayout)
                        hide(binding.shadowOpacityLayout)
                    }

                    binding.shadowColorText.tap {
                        binding.shadowColorText.setTextColor(highlightColor)
                        binding.shadowAngleText.setTextColor(defaultColor)
                        binding.shadowBlurText.setTextColor(defaultColor)
                        binding.shadowOpacityText.setTextColor(defaultColor)
                        show(binding.shadowColorLayout)
                        hide(binding.shadowAngleLayout)
                        hide(binding.shadowBlurLayout)
                        hide(binding.shadowOpacityLayout)
                    }

                    binding.shadowOpacityText.tap {
                        binding.shadowOpacityText.setTextColor(highlightColor)
                        binding.shadowColorText.setTextColor(defaultColor)
                        binding.shadowAngleText.setTextColor(defaultColor)
                        binding.shadowBlurText.setTextColor(defaultColor)
                        show(binding.shadowOpacityLayout)
                        hide(binding.shadowAngleLayout)
                        hide(binding.shadowBlurLayout)
                        hide(binding.shadowColorLayout)
                    }
                    binding.angleLeftIcon.tap {
                        // Each angle preset pairs an angle with an offset of 15 and a value of 30
                        // on that side; canvas y grows downward, so 90 degrees puts the shadow
                        // below and 270 above. This one copies currentStyle, while the other three
                        // copy textConfig directly.
                        styleViewModel.textConfig.value =
                            currentStyle.copy(shadowAngle = 180f, shadowX = -15f, shadowY = 0f,
                                textLeftShadow = 30f, textTopShadow = 0f, textRightShadow = 0f, textBottomShadow = 0f)
                        updatePreview()

                    }

                    binding.angleTopIcon.tap {
                        // If textConfig is null, the safe call leaves it null instead of building
                        // a default.
                        styleViewModel.textConfig.value = styleViewModel.textConfig.value
                            ?.copy(shadowAngle = 270f, shadowX = 0f, shadowY = -15f,
                                textLeftShadow = 0f, textTopShadow = 30f, textRightShadow = 0f, textBottomShadow = 0f)
                        updatePreview()
                    }

                    binding.angleRightIcon.tap {
                        styleViewModel.textConfig.value = styleViewModel.textConfig.value
                            ?.copy(shadowAngle = 0f, shadowX = 15f, shadowY = 0f,
                                textLeftShadow = 0f, textTopShadow = 0f, textRightShadow = 30f, textBottomShadow = 0f)
                        updatePreview()
                    }

                    binding.angleBottomIcon.tap {
                        styleViewModel.textConfig.value = styleViewModel.textConfig.value
                            ?.copy(shadowAngle = 90f, shadowX = 0f, shadowY = 15f,
                                textLeftShadow = 0f, textTopShadow = 0f, textRightShadow = 0f, textBottomShadow = 30f)
                        updatePreview()
                    }
                    binding.shadowBlurSeekBar.setOnSeekBarChangeListener(object :
                        android.widget.SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            p0: android.widget.SeekBar?,
                            p1: Int,
                            p2: Boolean
                        ) {
                            // Bar to blur radius: progress 50 gives 2 + 0.5*23 = 13.5, and
                            // progress 0 gives the minimum of 2.
                            val finalProgress =
                                minSize + (p1 / 100f) * (maxSize - minSize)
                            styleViewModel.textConfig.value = styleViewModel.textConfig.value?.copy(
                                textRadiusShadow = finalProgress
                            )
                            binding.blurNumberText.text = "${binding.shadowBlurSeekBar.progress}"
                            updatePreview()
                        }

                        override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {
                        }

                        override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
                        }
                    })
                    // Map the current blur radius onto the 0–100 seek bar
                    val shadowRadius = getCurrentStyle().textRadiusShadow
                    // The inverse mapping: radius 13.5 gives (11.5/23)*100 = 50.
                    val blurProgress = (shadowRadius - minSize) / (maxSize - minSize) * 100f
                    // The listener is already attached, so when this changes the bar's position it
                    // runs onProgressChanged, which writes the truncated radius back: radius 10
                    // gives bar 34, which writes 2 + 0.34*23 = 9.82.
                    binding.shadowBlurSeekBar.progress = blurProgress.toInt()
                    binding.blurNumberText.text = binding.shadowBlurSeekBar.progress.toString()
                    binding.shadowColorIcon.tap { showColorPicker(ColorTarget.TEXT_SHADOW_COLOR) }

                    binding.shadowNoneIcon.tap {

                        // None makes the shadow color transparent with opacity 0, and also nulls
                        // shaderPath and shaderName.
                        styleViewModel.textConfig.value = styleViewModel.textConfig.value?.copy(

                            textColorShadow = Color.TRANSPARENT,
                            shaderPath = null,
                            shaderName = null,
                            shadowOpacity = 0
                        )
                        // Moving the bar to 0 runs the opacity listener's zero branch as well.
                        binding.shadowOpacitySeekBar.progress = 0
                        binding.shadowOpacityNumberText.text =
                            "0"
                        updatePreview()
                    }
                    binding.editShadowColorIcon.tap {
                        (requireActivity() as CollageMakerHatakiActivity).apply {
                            val mainViewModel = styleViewModel
                            setImageGallery(
                                mainViewModel.currentImage
                            ) { uri ->
                                mainViewModel.galleryImage.value = uri
                            }
                        }


                    }
                    binding.shadowOpacitySeekBar.setOnSeekBarChangeListener(object :
                        android.widget.SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            p0: android.widget.SeekBar?,
                            p1: Int,
                            p2: Boolean
                        ) {
                            // Bar percent to 0..255 alpha: 50 gives 127 (127.5 truncated), and 100
                            // gives 255.
                            val newAlpha = ((p1 / 100f) * 255).toInt()
                            styleViewModel.textConfig.value = styleViewModel.textConfig.value?.copy(
                                shadowOpacity = newAlpha
                            )
                            updatePreview()
                            // At 0 the shadow color is also made transparent and shaderName
                            // cleared, on top of opacity 0.
                            if (p1 == 0) {
                                styleViewModel.textConfig.value = styleViewModel.textConfig.value?.copy(
                                    textColorShadow = Color.TRANSPARENT,
                                    shaderName = null,
                                    shadowOpacity = 0
                                )
                                updatePreview()
                            }
                            val progressPercent = p1
                            binding.shadowOpacityNumberText.text = "$progressPercent"
                            binding.shadowOpacitySeekBar.progress = progressPercent
                        }

                        override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {

                        }

                        override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
                        }
                    })
                    // Alpha to percent: 127 gives 49.8, truncated to 49, and since the listener is
                    // attached this runs it, so opacity is written back as 124.
                    binding.shadowOpacitySeekBar.progress =
                        (getCurrentStyle().shadowOpacity / 255f * 100).toInt()
                    binding.shadowOpacityNumberText.text =
                        (getCurrentStyle().shadowOpacity / 255f * 100).toInt().toString()
                }


            }


            EditMode.OPACITY -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    Log.d(
                        "TAG",
                        "bindView:EVENT_NAME_CREATE_OPACITY_TEXT_CHOOSE"
                    )
                    hideAllToolViews()
                    show(binding.opacityLayout)
                    // The label shows the bar's current position; the bar itself is not set from
                    // textAlpha here.
                    binding.opacityNumberText.text = "${binding.opacitySeekBar.progress}"

                    binding.opacitySeekBar.setOnSeekBarChangeListener(object :
                        android.widget.SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            p0: android.widget.SeekBar?,
                            p1: Int,
                            p2: Boolean
                        ) {
                            // Percent to 0..1 alpha: 40 gives 0.4. The value is written to
                            // textConfig here and again by the alphaValue observer set up in
                            // bindListeners.
                            val alpha = p1 / 100f
                            styleViewModel.textConfig.value = styleViewModel.textConfig.value?.copy(
                                textAlpha = alpha
                            )
                            styleViewModel.alphaValue.value = alpha
                            updatePreview()

                        }

                        override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {

                        }

                        override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
                        }
                    })
                }
            }

            EditMode.ROTATION -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    Log.d(
                        "TAG",
                        "bindView:EVENT_NAME_CREATE_ROTATION_TEXT_CHOOSE"
                    )
                    showRotationControls()
                }
            }

            EditMode.SPACING -> {
                context?.let {
                    styleViewModel.hiddenText.postValue(false)
                    styleViewModel.showControl.postValue(false)
                    styleViewModel.showOverlay.postValue(false)
                    Log.d(
                        "TAG",
                        "bindView:EVENT_NAME_CREATE_SPACING_TEXT_CHOOSE"
                    )
                    hideAllToolViews()
                    show(binding.spacingLayout)
                    val progressValue =
                        (((getCurrentStyle().letterSpacing / 0.4f + 0.5f).coerceIn(0f, 1f)) * 100).toInt()
                    binding.spacingProgressBar.progress = progressValue
                    binding.spacingProgressBar.setOnSeekBarChangeListener(object :
                        android.widget.SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            p0: android.widget.SeekBar?,
                            p1: Int,
                            p2: Boolean
                        ) {
                            // The inverse: bar 75 gives 0.75*0.4 - 0.2 = 0.1. The value goes only
                            // to letterSpacing, whose observer writes textConfig.
                            val letterSpacingValue = (p1 / 100f) * 0.4f - 0.2f
                            styleViewModel.letterSpacing.value = letterSpacingValue
                            updatePreview()
                        }

                        override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {

                        }

                        override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
                        }
                    })
                }

            }
        }
    }
    /**
     * Uses the size panel and its bar to set scaleProgress, which scales the selected text. The
     * bar starts from scaleProgress, or 0.5 (scale 1) when unset.
     */
    @SuppressLint("SetTextI18n")
    fun showOpacityControls() {
        hideAllToolViews()
        show(binding.sizeLayout)
        // The listener is attached before the bar is set at the end of this method, so that
        // initial set can run it once.
        binding.sizeProgressBar.setOnSeekBarChangeListener(object :
            android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                p0: android.widget.SeekBar?,
                p1: Int,
                p2: Boolean
            ) {
                // Progress 50 is scale 1; the label shows at least 1.
                styleViewModel.scaleProgress.value = p1 / 100f
                binding.sizeNumberText.text = p1.coerceAtLeast(1).toString()
            }

            override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
            }
        })
        // Set current size progress if available
        val progressValue = (styleViewModel.scaleProgress.value as Float? ?: 0.5f) * 100
        binding.sizeProgressBar.progress = progressValue.toInt()
        binding.sizeNumberText.text = progressValue.toInt().toString()
    }

    fun showRotationControls() {

        hideAllToolViews()
        show(binding.rotationLayout)

        // Add rotation listeners


        binding.rotationProgressBar.setOnSeekBarChangeListener(object :
            android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                p0: android.widget.SeekBar?,
                p1: Int,
                p2: Boolean
            ) {
                // Progress 0..360 is -180..180 degrees; the collage turns the selected text to it.
                styleViewModel.rotation.value = p1 - 180f
            }

            override fun onStartTrackingTouch(p0: android.widget.SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: android.widget.SeekBar?) {
            }
        })

    }

    fun showColorPicker(mode: ColorTarget) {
        // The dialog always opens on white, whatever the current color is.
        val dialogColor = ColorPickerDialog(requireContext(), Color.WHITE)
        // The handler gets the target and this fragment, so one picker serves text, stroke and
        // shadow colors.
        dialogColor.onColorSelected = ClickHandler(5, mode, this)
        dialogColor.show()
    }

    fun getCurrentStyle(): TextConfig {
        // The fallback default is built fresh on each call and never stored, so textConfig stays
        // null.
        return styleViewModel.textConfig.value ?: TextConfig()
    }


    fun resetAlignIcons() {
        binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_unselect)
        binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_unselect)
        binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_unselect)
    }

    /**
     * Hides only the eleven top-level panels; the stroke and shadow sub-panels are reset by the
     * two methods below.
     */
    fun hideAllToolViews() {
        hide(binding.fontLayout)
        hide(binding.sizeLayout)
        hide(binding.colorLayout)
        hide(binding.arcLayout)
        hide(binding.styleLayout)
        hide(binding.strokeLayout)
        hide(binding.alignLayout)
        hide(binding.shadowLayout)
        hide(binding.opacityLayout)
        hide(binding.rotationLayout)
        hide(binding.spacingLayout)
    }

    /**
     * Despite its name, this resets the stroke sub-panels: both are hidden and both labels get the
     * default color.
     */
    fun resetSpacingTools() {
        hide(binding.strokeColorLayout)
        hide(binding.strokeWidthLayout)
        binding.strokeColorText.setTextColor(defaultColor)
        binding.strokeWidthText.setTextColor(defaultColor)
    }

    /**
     * Hides all four shadow tabs and unhighlights their labels, so the caller can then open
     * exactly one.
     */
    fun resetShadowTools() {
        hide(binding.shadowAngleLayout)
        hide(binding.shadowBlurLayout)
        hide(binding.shadowColorLayout)
        hide(binding.shadowOpacityLayout)
        binding.shadowAngleText.setTextColor(defaultColor)
        binding.shadowBlurText.setTextColor(defaultColor)
        binding.shadowColorText.setTextColor(defaultColor)
        binding.shadowOpacityText.setTextColor(defaultColor)
    }

}
