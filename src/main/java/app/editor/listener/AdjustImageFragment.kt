/*
 * Lets the user pick a preset filter by category, or tune brightness, contrast, hue and saturation
 * with seek bars, and then commits the result to the host activity. The view binding is built by
 * hand from the layout, two adapters are filled from the shared filter view model, and each slider
 * value is mirrored into a local float field and into the activity-scoped adjust view model.
 * Applying filters and saving go through the listener, which is set in onAttach only when the host
 * implements AdjustCallback and is cleared in onDetach. Saturation is handled apart from the
 * others: its slider applies a color matrix straight to the host's current bitmap, which requires
 * the host to be PhotoEditHatakiActivity.
 */
package app.editor.listener

import android.content.Context
import android.graphics.ColorMatrix
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.border.FilterViewModel
import app.camera.adapter2.CategoryAdapter
import app.camera.adapter2.FilterAdapter
import app.dialog.LoadingDialog
import app.editor.callback.AdjustCallback
import app.adjust.AdjustViewModel
import app.editor.tools.FilterModel
import callback.Callback
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.AdjustImageBinding

class AdjustImageFragment : BaseFragment<AdjustImageBinding>() {
    /**
     * Scoped to the activity, so the stored levels are shared with the host and outlive this
     * fragment's view; the observers in initData copy them into the local fields.
     */
    val adjustViewModel: AdjustViewModel by activityViewModel()
    /**
     * Comes from Koin injection rather than a view-model scope, so its lifetime is whatever the
     * Koin module defines.
     */
    internal val sharedViewModel: FilterViewModel by inject()
    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog; each filter application and
     * each save wraps its work in that pair.
     */
    private var loadingDialog: LoadingDialog? = null
    internal lateinit var filterAdapter: FilterAdapter
    internal lateinit var categoryAdapter: CategoryAdapter
    @JvmField var listener: AdjustCallback? = null
    /**
     * The list currently shown in filterAdapter: either every filter or one category's filters.
     * The random entry draws from this list.
     */
    internal var filters = listOf<FilterModel>()
    /**
     * Each slider field is progress / 200, so 0.5 means progress 100 and a shown value of 0.
     * Saturation starts at 1.0, which is progress 200 and a shown value of 100.
     */
    @JvmField var brightness = 0.5f
    @JvmField var contrast = 0.5f
    @JvmField var hue = 0.5f
    @JvmField var saturation = 1.0f
    internal val binding get() = getBinding()

    /**
     * Every lookup must succeed; a missing ID throws NullPointerException carrying the resource
     * name, so the layout and this list must stay in step.
     */
    override fun inflateBinding(): AdjustImageBinding {
        val inflate = layoutInflater.inflate(R.layout.fragment_adjust_image_hataki, null, false)

        fun <T : View> findRequired(id: Int): T = inflate.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))

        return AdjustImageBinding(
            root = inflate as FrameLayout,
            horScrollView = findRequired(R.id.HorScrollView),
            cstAdjust = findRequired(R.id.cstAdjust),
            cstFilter = findRequired(R.id.cstFilter),
            ctlSeekbar = findRequired(R.id.ctlSeekbar),
            ctlSeekbarBrightness = findRequired(R.id.ctlSeekbarBrightness),
            ctlSeekbarConstrast = findRequired(R.id.ctlSeekbarConstrast),
            ctlSeekbarHue = findRequired(R.id.ctlSeekbarHue),
            ctlSeekbarStaturations = findRequired(R.id.ctlSeekbarStaturations),
            customSeekBarBrightness = findRequired(R.id.customSeekBarBrightness),
            customSeekBarConstrast = findRequired(R.id.customSeekBarConstrast),
            customSeekBarHue = findRequired(R.id.customSeekBarHue),
            customSeekBarStaturations = findRequired(R.id.customSeekBarStaturations),
            icBrightness = findRequired(R.id.icBrightness),
            icConstrast = findRequired(R.id.icConstrast),
            icHue = findRequired(R.id.icHue),
            icStaturations = findRequired(R.id.icStaturations),
            ivNone = findRequired(R.id.ivNone),
            ivSave = findRequired(R.id.ivSave),
            lineViewAdjust = findRequired(R.id.lineViewAdjust),
            lineViewFilter = findRequired(R.id.lineViewFilter),
            // ll_bottom has to be present, but the binding does not keep it
            llBrightness = findRequired<ConstraintLayout>(R.id.ll_bottom).let {
                findRequired<LinearLayout>(R.id.llBrightness)
            },
            llConstrast = findRequired(R.id.llConstrast),
            llHue = findRequired(R.id.llHue),
            llStaturations = findRequired(R.id.llStaturations),
            rvCategory = findRequired(R.id.rvCategory),
            rvDataFilter = findRequired(R.id.rvDataFilter),
            sbFilterParent = findRequired(R.id.sb_filter_parent),
            tvAdjust = findRequired(R.id.tvAdjust),
            tvBrightness = findRequired(R.id.tvBrightness),
            tvConstrast = findRequired(R.id.tvConstrast),
            tvFilter = findRequired(R.id.tvFilter),
            tvFilterParent = findRequired(R.id.tv_filter_parent),
            tvHue = findRequired(R.id.tvHue),
            tvStaturations = findRequired(R.id.tvStaturations),
            tvValueBrightness = findRequired(R.id.tvValueBrightness),
            tvValueConstrast = findRequired(R.id.tvValueConstrast),
            tvValueHue = findRequired(R.id.tvValueHue),
            tvValueStaturations = findRequired(R.id.tvValueStaturations)
        )
    }

    /**
     * The order matters: adapters are attached before data arrives, and each slider's listener is
     * attached before its starting progress is set.
     */
    override fun initData() {
        filterAdapter = FilterAdapter()
        categoryAdapter = CategoryAdapter { category ->
            filters = sharedViewModel.filterItems.value.orEmpty().filter { it.categoryName == category }
            filterAdapter.submitList(filters.map { it as FilterModel })
        }
        binding.rvDataFilter.adapter = filterAdapter
        binding.rvCategory.adapter = categoryAdapter
        // Loading is started before the observer is added; LiveData still delivers the latest
        // value once the view lifecycle is active.
        sharedViewModel.loadFilters(requireActivity())
        sharedViewModel.filterItems.observe(viewLifecycleOwner) { filterItems ->
            filters = filterItems
            filterAdapter.submitList(filterItems)
            // distinct keeps first-seen order, so categories appear in the order their first
            // filter appears.
            categoryAdapter.submitList(filterItems.map { it.categoryName }.distinct())
        }

        // The clicked item's categoryName picks the branch; the two special names trigger the
        // random and original actions instead of naming a real filter.
        filterAdapter.clickListener = Callback { clicked ->
            val it = clicked as FilterModel
            when (it.categoryName) {
                "cat_random" -> {
                    showLoadingDialog()
                    try {
                        (listener as AdjustCallback).applyFilter(filters.random() as FilterModel)
                        // The highlight is cleared after applying, and the whole list is redrawn
                        // so the item loses its selected look.
                        it.isSelected = false
                        filterAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        dismissLoadingDialog()
                    }
                }

                "cat_original" -> {
                    // The no-argument applyFilter restores the original. This branch shows no
                    // loading dialog, and the type check skips the call when there is no listener.
                    if (listener is AdjustCallback) {
                        ((listener as AdjustCallback).applyFilter())
                    }
                    it.isSelected = false
                    filterAdapter.notifyDataSetChanged()
                }

                else -> {
                    showLoadingDialog()
                    try {
                        (listener as AdjustCallback).applyFilter(it)
                        it.isSelected = false
                        filterAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        dismissLoadingDialog()
                    }
                }
            }
        }

        binding.ivNone.tap {
            // Same restore as the original category, but reached from a separate button.
            listener?.applyFilter()
        }

        // the stored level is an Int; 1.0f stands in while nothing is stored yet
        val levelBrightness: Number = adjustViewModel.filterLevel.value ?: 1.0f
        // When nothing is stored, 1.0f.toInt() puts the slider at 1 while the label reads "1.0". A
        // stored Int such as 40 gives progress 40 and label "40".
        binding.sbFilterParent.progress = levelBrightness.toInt()
        binding.tvFilterParent.text = levelBrightness.toString()
        binding.sbFilterParent.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The label follows only user drags; the level is written to the view model
                    // only when the finger lifts.
                    binding.tvFilterParent.text = progress.toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                adjustViewModel.filterLevel.value = binding.sbFilterParent.progress
            }
        })

        // These observers update only the fields, never the sliders. The sliders are positioned
        // once below from the fields, so a value that arrives later does not move a slider.
        adjustViewModel.brightness.observe(viewLifecycleOwner) {
            brightness = it
        }

        adjustViewModel.contrast.observe(viewLifecycleOwner) {
            contrast = it
        }

        adjustViewModel.hue.observe(viewLifecycleOwner) {
            hue = it
        }

        adjustViewModel.saturation.observe(viewLifecycleOwner) {
            saturation = it
        }

        binding.customSeekBarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateTabSelection(R.id.llBrightness)
                    // Example: progress 150 gives 0.75, and on release the label shows 0.75 * 200
                    // - 100 = 50.
                    brightness = progress.toFloat() / 200
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The label and the view model change only on release, so observers see one value
                // per drag rather than every step.
                binding.tvValueBrightness.text = ((brightness * 200).toInt() - 100).toString()
                adjustViewModel.brightness.value = brightness
            }
        })

        // Setting progress in code reports fromUser = false, so the listener above leaves the
        // field unchanged. The default 0.5 gives progress 100 and label "0".
        binding.customSeekBarBrightness.progress = (brightness * 200).toInt()
        binding.tvValueBrightness.text = ((brightness * 200).toInt() - 100).toString()
        binding.customSeekBarConstrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateTabSelection(R.id.llConstrast)
                    contrast = progress.toFloat() / 200
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.tvValueConstrast.text = ((contrast * 200).toInt() - 100).toString()
                adjustViewModel.contrast.value = contrast
            }
        })

        binding.customSeekBarConstrast.progress = (contrast * 200).toInt()
        binding.tvValueConstrast.text = ((contrast * 200).toInt() - 100).toString()
        binding.customSeekBarHue.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateTabSelection(R.id.llHue)
                    hue = progress.toFloat() / 200
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.tvValueHue.text = ((hue * 200).toInt() - 100).toString()
                adjustViewModel.hue.value = hue
            }
        })

        binding.customSeekBarHue.progress = (hue * 200).toInt()
        binding.tvValueHue.text = ((hue * 200).toInt() - 100).toString()
        // This sets saturation back to 1.0 and attaches its slider listener, so saturation starts
        // at full on every initData whatever value was stored.
        resetSaturation()

        binding.customSeekBarStaturations.apply {
            // Right after the reset saturation is 1.0, so this again gives progress 200 and label
            // "100".
            progress = (saturation * 200).toInt()
            binding.tvValueStaturations.text = ((saturation * 200).toInt() - 100).toString()
        }
    }

    override fun initViews() {
        binding.ivSave.tap {
            listener?.apply {
                showLoadingDialog()
                // When the adjust panel is hidden, the filtered bitmap becomes the background
                // first. Filters are then cleared and reapplied before the edited bitmap is taken.
                if (binding.cstAdjust.visibility == View.GONE) {
                    getBitmapWithFilterApplied()?.let {
                        background(it)
                    }
                    clearFilters()
                    listener?.apply {
                        applyFilters()
                    }
                }
                // replaceBitmap gets the result even when it is null. Only a non-null bitmap is
                // also set as background.
                val newBitmap = getBitmapWithEditsApplied()
                newBitmap?.let {
                    background(it)
                }
                replaceBitmap(newBitmap)
                dismissLoadingDialog()
            }
            // Runs even when there is no listener, so the stored adjust levels are cleared on
            // every save tap.
            adjustViewModel.resetAllValues()
        }

        binding.llBrightness.tap { updateTabSelection(R.id.llBrightness) }
        binding.llConstrast.tap { updateTabSelection(R.id.llConstrast) }
        binding.llHue.tap { updateTabSelection(R.id.llHue) }
        binding.llStaturations.tap { updateTabSelection(R.id.llStaturations) }
        // Opening the filter tab clears the adjust levels; opening the adjust tab hides all four
        // slider containers.
        binding.cstFilter.tap { adjustViewModel.resetAllValues() }
        binding.cstAdjust.tap { hideSeekbarLayouts() }
    }

    /**
     * Gives the tab whose container ID matches selectedId its "on" icon and primary text color,
     * and gives every other tab its "off" icon and muted color. An ID matching none of them turns
     * all four off.
     */
    fun updateTabSelection(selectedId: Int) {
        val tabs = listOf(
            Triple(binding.llBrightness, binding.icBrightness, binding.tvBrightness),
            Triple(binding.llConstrast, binding.icConstrast, binding.tvConstrast),
            Triple(binding.llHue, binding.icHue, binding.tvHue),
            Triple(binding.llStaturations, binding.icStaturations, binding.tvStaturations)
        )

        tabs.forEach { (tab, icon, text) ->
            val isSelected = tab.id == selectedId

            // Each tab has its own on/off drawable pair, so the icon is picked by container ID;
            // the text color below is shared.
            when (tab.id) {
                R.id.llBrightness -> {
                    icon.setImageResource(
                        if (isSelected) R.drawable.ic_adjust_brightness_on else R.drawable.ic_adjust_brightness_off
                    )
                }
                R.id.llConstrast -> {
                    icon.setImageResource(if (isSelected) R.drawable.ic_contrast_on else R.drawable.ic_contrast_off)
                }
                R.id.llHue -> {
                    icon.setImageResource(if (isSelected) R.drawable.ic_hue_on else R.drawable.ic_hue_off)
                }
                R.id.llStaturations -> {
                    icon.setImageResource(
                        if (isSelected) R.drawable.ic_staturations_on else R.drawable.ic_staturations_off
                    )
                }
            }

            val textColor = if (isSelected) {
                ContextCompat.getColor(requireContext(), R.color.primary)
            } else {
                ContextCompat.getColor(requireContext(), R.color.color_111111_28)
            }

            text.setTextColor(textColor)
        }
    }

    fun showLoadingDialog() {
        // A new dialog is made on every call and replaces the stored reference.
        loadingDialog = LoadingDialog(requireActivity()).apply { show() }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun hideSeekbarLayouts() {
        hide(binding.ctlSeekbarBrightness)
        hide(binding.ctlSeekbarConstrast)
        hide(binding.ctlSeekbarHue)
        hide(binding.ctlSeekbarStaturations)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement AdjustCallback leaves listener null, and the null-safe
        // calls then do nothing.
        if (context is AdjustCallback) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Moves the slider to 200 and the label to 100, and pushes a saturation-1 copy of the current
     * bitmap to the background. It then stores 1.0 in the field and the view model and attaches
     * the slider listener.
     */
    fun resetSaturation() {
        binding.customSeekBarStaturations.progress = 200
        binding.tvValueStaturations.text = 100.toString()

        listener?.let { callback ->
            val activity = callback as PhotoEditHatakiActivity
            activity.getCurrentBitmap()?.let { bitmap ->
                val matrix = ColorMatrix().apply { setSaturation(100 / 100f) }
                activity.background(PhotoEditHatakiActivity.applyColorMatrix(bitmap, matrix))
            }
        }
        saturation = 1.0f
        adjustViewModel.saturation.value = saturation

        binding.customSeekBarStaturations.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateTabSelection(R.id.llStaturations)
                    // Example: progress 100 gives 0.5, which setSaturation uses as halfway toward
                    // grayscale (0 is fully gray). On release the label shows 0.
                    saturation = progress.toFloat() / 200
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.tvValueStaturations.text = ((saturation * 200).toInt() - 100).toString()
                // Each release rebuilds the background from the activity's current bitmap with the
                // new matrix, instead of going through an AdjustCallback method.
                val activity = listener as PhotoEditHatakiActivity
                activity.getCurrentBitmap()?.let { bitmap ->
                    val matrix = ColorMatrix().apply { setSaturation(saturation * 100 / 100f) }
                    activity.background(PhotoEditHatakiActivity.applyColorMatrix(bitmap, matrix))
                }
                adjustViewModel.saturation.value = saturation
            }
        })
    }
}
