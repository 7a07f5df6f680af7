/*
 * Drives a photo editing panel with two tabs: one applies preset filters by category with an
 * opacity bar, and the other offers four adjustment tools (brightness, contrast, hue, saturation),
 * each with its own bar from -50 to 50. initViews builds the tool list and routes tool taps to
 * showSeekBar, which records the chosen tag in currentTab. initData wires tab switching, the
 * adjustment bars, the filter and category lists and the opacity bar. Filter work goes through
 * FilterViewModel (loadFilters, handle, processImage), adjustment values are written onto the tool
 * items in StateViewModel's state when a drag ends, and onPause saves the shown bar's value into
 * MainViewModel.itemMap under its tag.
 */
package app.editor

import android.util.Log
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.recyclerview.widget.GridLayoutManager
import app.border.FilterViewModel
import app.border.MainViewModel
import app.border.StateViewModel
import app.camera.adapter2.AdjustAdapter
import app.camera.adapter2.CategoryAdapter
import app.camera.adapter2.FilterAdapter
import app.editor.tools.FreeStyleToolsModel
import app.extensions.invisible
import app.extensions.makeGone
import app.extensions.postUi
import app.extensions.visible
import app.ui.BaseFragment
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.databinding.FragmentFilterHatakiBinding
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FilterFragment : BaseFragment<FragmentFilterHatakiBinding>() {

    /**
     * The tags are 1-based and serve several roles: tool ids given to FreeStyleToolsModel, the
     * position argument of showSeekBar, getProgress and updateProgress, and itemMap keys in
     * onPause. The drag-end handlers index the state list with tag minus one, so TAG_HUE (3) is
     * item 2.
     */
    companion object {
        private const val TAG_BRIGHTNESS = 1
        private const val TAG_CONTRAST = 2
        private const val TAG_HUE = 3
        private const val TAG_SATURATION = 4
    }

    lateinit var filterAdapter: FilterAdapter
    lateinit var categoryAdapter: CategoryAdapter
    lateinit var adjustAdapter: AdjustAdapter

    @JvmField
    var isReady = false
    /**
     * Re-read from getBinding() on every access rather than cached here.
     */
    internal val binding get() = getBinding()

    /**
     * Holds the latest list delivered by the filterItems observer and stays empty until the first
     * emission.
     */
    var filterList: List<Any> = emptyList()

    /**
     * Changed only by showSeekBar, even for tags it does not match, and read by onPause.
     */
    private var currentTab = 1

    val sharedViewModel: MainViewModel by activityViewModel()
    private val filterViewModel: FilterViewModel by inject()
    private val adjustViewModel: StateViewModel by inject()
    /**
     * Each listener is built lazily on first use by ZoomListenerFactory, with this fragment and a
     * 0-based index, and SYNCHRONIZED yields a single instance across threads. They are attached
     * in initData and re-attached by updateProgress.
     */
    private val brightnessListener: OnSeekBarChangeListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ZoomListenerFactory(this, 0))
    private val contrastListener: OnSeekBarChangeListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ZoomListenerFactory(this, 1))
    private val hueListener: OnSeekBarChangeListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ZoomListenerFactory(this, 2))
    private val saturationListener: OnSeekBarChangeListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ZoomListenerFactory(this, 3))

    override fun inflateBinding(): FragmentFilterHatakiBinding {
        // Inflated without a parent and not attached, so BaseFragment gets a standalone view tree.
        return FragmentFilterHatakiBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        binding.apply {
            // Four spans, one for each of the four tools.
            val layoutManager = GridLayoutManager(context, 4)
            rvAdjust.layoutManager = layoutManager
            adjustAdapter = AdjustAdapter()

            val item1 = FreeStyleToolsModel(
                TAG_BRIGHTNESS,
                R.drawable.ic_adjust_brightness_on,
                requireActivity().getString(R.string.brightness)
            )
            val item2 = FreeStyleToolsModel(
                TAG_CONTRAST,
                R.drawable.ic_contrast_on,
                requireActivity().getString(R.string.contrast)
            )
            val item3 = FreeStyleToolsModel(
                TAG_HUE,
                R.drawable.ic_hue_on,
                requireActivity().getString(R.string.hue)
            )
            val item4 = FreeStyleToolsModel(
                TAG_SATURATION,
                R.drawable.ic_saturation_on,
                requireActivity().getString(R.string.saturation)
            )

            // postValue delivers the list later on the main thread, so state.value stays null
            // until then and the drag-end handlers in initData skip their write while it is null.
            // The order item1 to item4 is what their fixed indices 0 to 3 rely on.
            adjustViewModel.state.postValue(
                listOf(item1, item2, item3, item4)
            )
            // Each emission reassigns the adapter and submits the new list.
            adjustViewModel.state.observe(viewLifecycleOwner) {
                rvAdjust.adapter = adjustAdapter
                adjustAdapter.submitList(it)
            }
            // An item whose id matches no tag does nothing.
            adjustAdapter.freeStyleToolListener = {
                when (it.id) {
                    TAG_BRIGHTNESS -> showSeekBar(TAG_BRIGHTNESS)
                    TAG_CONTRAST -> showSeekBar(TAG_CONTRAST)
                    TAG_HUE -> showSeekBar(TAG_HUE)
                    TAG_SATURATION -> showSeekBar(TAG_SATURATION)
                }
            }

            // The panel sits in the collage's bottom container, not in a navigation graph: done
            // goes back to the main tools (CollageMakerConsumer 3) instead of navigateUp.
            ivDone.tap {
                sharedViewModel.stickerAdded.value = Unit
            }
        }
    }

    override fun initData() {
        // Logs the host activity's simple name, or "null" when the fragment has no activity.
        Log.d("yeu_ban", "${activity?.javaClass?.simpleName}")
        binding.apply {
            // Each tab handler passes a makeGone flag to every listed view and swaps which
            // underline is visible. The two handlers give each view the opposite flag, so
            // switching tabs flips the whole set.
            cstFilter.tap {
                rvAdjust.makeGone(true)
                rvDataFilter.makeGone(false)
                rvCategory.makeGone(false)
                sbFilterParent.makeGone(false)
                tvFilterParent.makeGone(false)

                lineViewFilter.visible()
                lineViewAdjust.invisible()

                cstAdjustFunction.makeGone(false)
                tvAdjustParent.makeGone(false)

            }
            cstAdjust.tap {
                rvAdjust.makeGone(false)
                rvDataFilter.makeGone(true)
                rvCategory.makeGone(true)
                sbFilterParent.makeGone(true)
                tvFilterParent.makeGone(true)

                lineViewFilter.invisible()
                lineViewAdjust.visible()

                cstAdjustFunction.makeGone(true)
                tvAdjustParent.makeGone(true)
            }
            tvAdjustParent.text = "0"
            // max is set before min, which gives each bar the range -50 to 50 with 0 in the
            // middle. The "0" label matches that starting point.
            sbAdjustBrightness.max = 50
            sbAdjustContrast.max = 50
            sbAdjustHue.max = 50
            sbAdjustSaturation.max = 50

            sbAdjustBrightness.setMin(-50)
            sbAdjustContrast.setMin(-50)
            sbAdjustHue.setMin(-50)
            sbAdjustSaturation.setMin(-50)

            // These lazy listeners are attached first, so they are the ones in place while
            // progress is reset to 0 below. The anonymous listeners set after that replace them.
            sbAdjustBrightness.setOnSeekBarChangeListener(brightnessListener)
            sbAdjustContrast.setOnSeekBarChangeListener(contrastListener)
            sbAdjustHue.setOnSeekBarChangeListener(hueListener)
            sbAdjustSaturation.setOnSeekBarChangeListener(saturationListener)

            sbAdjustBrightness.progress = 0
            sbAdjustContrast.progress = 0
            sbAdjustHue.progress = 0
            sbAdjustSaturation.progress = 0

            // Each of the four anonymous listeners shows the live value in the shared
            // tvAdjustParent label. Only when the drag ends does it write the bar's value onto its
            // tool item in state, from brightness at index 0 to saturation at index 3.
            sbAdjustBrightness.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvAdjustParent.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // If the posted list has not arrived yet, value is null and the dragged value
                    // is not recorded.
                    adjustViewModel.state.value?.let {
                        it[0].progress = sbAdjustBrightness.progress
                    }
                }

            })

            sbAdjustContrast.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvAdjustParent.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    adjustViewModel.state.value?.let {
                        it[1].progress = sbAdjustContrast.progress
                    }
                }

            })

            sbAdjustHue.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvAdjustParent.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    adjustViewModel.state.value?.let {
                        it[2].progress = sbAdjustHue.progress
                    }
                }

            })

            sbAdjustSaturation.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    tvAdjustParent.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    adjustViewModel.state.value?.let {
                        it[3].progress = sbAdjustSaturation.progress
                    }
                }

            })

            filterAdapter = FilterAdapter()
            // A category click supplies a category id. The opacity bar is set to the value the
            // view model keeps for that category, then SetCategory is sent. When that value
            // differs from the bar's current one, the opacity listener below fires and sends
            // SetOpacity as well.
            categoryAdapter = CategoryAdapter {
                postUi {
                    binding.sbFilterParent.progress =
                        filterViewModel.getProgressByCategoryId(it)
                }
                filterViewModel.handle(FilterUiSection.SetCategory(it))
            }
            rvDataFilter.adapter = filterAdapter
            rvCategory.adapter = categoryAdapter

            // Fills filterItems, which the observer below forwards to filterAdapter and
            // filterList.
            filterViewModel.loadFilters(requireActivity())

            filterViewModel.filterItems.observe(viewLifecycleOwner) {
                filterList = it
                filterAdapter.submitList(it)
            }

            // The clicked value goes to processImage together with the conturingFilters entry for
            // the currently selected category.
            filterAdapter.clickListener = Callback {
                val filterInfo =
                    filterViewModel.conturingFilters[filterViewModel.selectedCategoryId]
                filterViewModel.processImage(requireActivity(), it, filterInfo)
            }

            // Applies with 0 and the no-filter state from sharedViewModel instead of a category
            // entry.
            ivNone.tap {
                val filterInfo = sharedViewModel.noFilterUiState()
                filterViewModel.processImage(requireActivity(), 0, filterInfo)
            }

            // A null backgroundItems falls back to 100. The bar and label are set before the
            // listener is attached, so this initial value sends no SetOpacity.
            val value = sharedViewModel.backgroundItems.value as Int? ?: 100
            sbFilterParent.progress = value
            tvFilterParent.text = value.toString()
            sbFilterParent.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // fromUser is not checked, so programmatic changes, such as the one from a
                    // category click, also send SetOpacity. Each change rebuilds a FilterModel
                    // from the view model's current filter name, category and position, with 0 as
                    // the first argument.
                    tvFilterParent.text = progress.toString()
                    val filterInfo = FilterModel(
                        0,
                        filterViewModel.currentFilterName ?: "",
                        filterViewModel.selectedCategoryId,
                        filterViewModel.selectedFilterPosition
                    )
                    val extraData = sharedViewModel.noFilterUiState()
                    filterViewModel.handle(
                        FilterUiSection.SetOpacity(
                            requireActivity(),
                            filterInfo,
                            extraData,
                            progress
                        )
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
        }
    }

    /**
     * Reads the bar belonging to the given tag. Any other value gives 0, for example
     * getProgress(5) returns 0.
     */
    private fun getProgress(position: Int): Int {
        binding.apply {
            return when (position) {
                TAG_BRIGHTNESS -> {
                    sbAdjustBrightness.progress
                }
                TAG_CONTRAST -> {
                    sbAdjustContrast.progress
                }
                TAG_HUE -> {
                    sbAdjustHue.progress
                }
                TAG_SATURATION -> {
                    sbAdjustSaturation.progress
                }
                else -> {
                    0
                }
            }
        }
    }

    // Sets the bar's progress with its listener detached so the change is not reported back.
    private fun updateProgress(position: Int, progress: Int) {
        binding.apply {
            // The label is updated for any position, even one that matches no bar.
            tvAdjustParent.text = progress.toString()
            when (position) {
                TAG_BRIGHTNESS -> {
                    sbAdjustBrightness.setOnSeekBarChangeListener(null)
                    sbAdjustBrightness.progress = progress
                    sbAdjustBrightness.setOnSeekBarChangeListener(brightnessListener)
                }
                TAG_CONTRAST -> {
                    sbAdjustContrast.setOnSeekBarChangeListener(null)
                    sbAdjustContrast.progress = progress
                    sbAdjustContrast.setOnSeekBarChangeListener(contrastListener)

                }
                TAG_HUE -> {
                    sbAdjustHue.setOnSeekBarChangeListener(null)
                    sbAdjustHue.progress = progress
                    sbAdjustHue.setOnSeekBarChangeListener(hueListener)

                }
                TAG_SATURATION -> {
                    sbAdjustSaturation.setOnSeekBarChangeListener(null)
                    sbAdjustSaturation.progress = progress
                    sbAdjustSaturation.setOnSeekBarChangeListener(saturationListener)
                }
                else -> {
                }
            }
        }
    }

    /**
     * All four bars are hidden first, so at most one is visible afterwards. An unmatched position
     * leaves none visible but is still stored in currentTab.
     */
    private fun showSeekBar(position: Int) {
        currentTab = position
        binding.apply {
            sbAdjustBrightness.invisible()
            sbAdjustContrast.invisible()
            sbAdjustHue.invisible()
            sbAdjustSaturation.invisible()

            when (position) {
                TAG_BRIGHTNESS -> {
                    sbAdjustBrightness.visible()

                }
                TAG_CONTRAST -> {
                    sbAdjustContrast.visible()
                }
                TAG_HUE -> {
                    sbAdjustHue.visible()
                }
                TAG_SATURATION -> {
                    sbAdjustSaturation.visible()
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // currentTab is the tag of the bar last shown, starting at TAG_BRIGHTNESS; its value is
        // stored under that key.
        val position = currentTab
        val progress = getProgress(position)
        // For example, with the hue bar shown and dragged to -20, this stores itemMap[3] = -20.
        sharedViewModel.itemMap[position] = progress
    }


}
