/*
 * Dispatches one callback shape, a single untyped argument, to one of fifteen behaviours picked by
 * the caseIndex fixed at construction. Each branch casts the argument to the type it expects
 * (View, Float, String, List<FilterModel> or FilterModel) and then reads or writes state on the
 * fragment, its adjustViewModel and its binding. Branch 3 stores the full filter list on the
 * fragment, and branch 2 later filters that stored list by category. The apply (4) and reset (5)
 * branches show a loading dialog, wait 2000 ms on the root view, call processor on Dispatchers.IO,
 * then return to Main to publish the bitmap and hide the dialog. Branch 11 attaches
 * AdjustSeekListener instances to three seekbars.
 */
package app.editor.listener

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.editor.tools.FilterModel
import com.raldalio.zoomcamera.camerahd.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.utils.hide
import app.extensions.invisible
import app.utils.show

// Handles the fragment's clicks, list updates and value changes; caseIndex picks the action.
class AdjustImageCallback(
    private val fragment: AdjustImageFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {
    /**
     * The with(fragment) block lets binding, adjustViewModel, weakRef, processor and
     * lifecycleScope resolve on the fragment. An argument of the wrong type for the branch throws
     * ClassCastException at the cast.
     */
    override fun invoke(item: Any?) {
        with(fragment) {
            when (caseIndex) {
                0 -> {
                    val view = item as View
                    adjustViewModel.styleEvent.value = Unit
                }

                1 -> {
                    // The nullable cast accepts null, but the !! on the next line then throws
                    // NullPointerException, so a null argument still fails here.
                    val value = item as Float?
                    fragment.saturation = value!!
                }

                2 -> {
                    val category = item as String
                    adjustViewModel.selectedCategory.value = category

                    // Matching is exact string equality and keeps the original order. For example,
                    // filters in categories A, B, A with category "A" give the first and third
                    // items.
                    val filteredFilters = fragment.filters.filter { it.categoryName == category }
                    FilterHatakiAdapterHataki.submitList(filteredFilters)
                }

                3 -> {
                    val filterList = item as List<FilterModel>
                    fragment.filters = filterList

                    // toSet keeps first-occurrence order, so categories ["Warm","Cool","Warm"]
                    // become ["Warm","Cool"] with duplicates dropped.
                    val categories = filterList.map { it.categoryName }.toSet().toList()
                    FilterCategoryHatakiAdapterHataki.submitList(categories)

                    // A category already stored in the view model wins over the list. Otherwise
                    // the first category is used. An empty filter list gives null, which submits
                    // an empty list and clears the category selection.
                    val defaultCategory = adjustViewModel.selectedCategory.value ?: categories.firstOrNull()
                    val filtered = if (defaultCategory != null) {
                        fragment.filters.filter { it.categoryName == defaultCategory }
                    } else {
                        emptyList()
                    }
                    FilterHatakiAdapterHataki.submitList(filtered)

                    FilterHatakiAdapterHataki.setSelectedFilter(adjustViewModel.selectedFilter.value)

                    FilterCategoryHatakiAdapterHataki.selectedCategory = defaultCategory
                    FilterCategoryHatakiAdapterHataki.notifyDataSetChanged()

                    // With no filter selected, the seekbar, its label and sizeEvent all return to
                    // zero so the strength display matches the absence of a filter.
                    if (adjustViewModel.selectedFilter.value == null) {
                        binding.sbFilterParent.progress = 0
                        binding.tvFilterParent.text = "0"
                        adjustViewModel.sizeEvent.value = 0f
                    } else {
                        FilterHatakiAdapterHataki.setSelectedFilter(adjustViewModel.selectedFilter.value)
                    }

                    // This check runs after the one above and decides only the seekbar's
                    // visibility. A selected filter shows it; no selection hides it and zeroes the
                    // label and size again.
                    adjustViewModel.selectedFilter.value?.let { selected ->
                        binding.sbFilterParent.show()
                        FilterHatakiAdapterHataki.setSelectedFilter(selected)
                    } ?: run {
                        binding.sbFilterParent.hide()
                        binding.tvFilterParent.text = "0"
                        adjustViewModel.sizeEvent.value = 0f
                    }
                }

                4 -> {
                    val selectedFilter = item as FilterModel
                    showLoadingDialog()
                    Log.d("AdjustImageFragment", "Selected filter: ${selectedFilter.text}")

                    binding.sbFilterParent.show()
                    binding.tvFilterParent.show()
                    binding.ivNone.setImageResource(R.drawable.ic_frame_none)

                    // appliedFilter is posted and delivered later, while selectedFilter is set at
                    // once. That way the delayed block below reads this selection, or a newer one
                    // made within the 2000 ms.
                    adjustViewModel.appliedFilter.postValue(selectedFilter)
                    adjustViewModel.selectedFilter.value = selectedFilter
                    // Selecting a filter starts it at full strength: progress 100, label "100" and
                    // sizeEvent 1f, the counterpart of the 0 / "0" / 0f used when nothing is
                    // selected.
                    binding.sbFilterParent.progress = 100
                    binding.tvFilterParent.text = "100"
                    adjustViewModel.sizeEvent.value = 1f

                    // The filter is read again when the 2000 ms delay ends, so the latest
                    // selection is applied, and only the loading dialog is hidden if it was
                    // cleared or the weak reference is gone.
                    binding.root.postDelayed({
                        // The result is null when the weak reference has been cleared or no filter
                        // is selected any more. In that case processor.applyFilter is never
                        // called.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val result = weakRef.get()?.let { ref ->
                                adjustViewModel.selectedFilter.value?.let { filter -> processor.applyFilter(ref, filter) }
                            }
                            // LiveData.value may only be set on the main thread, so publishing the
                            // bitmap and hiding the dialog switch back to Main.
                            withContext(Dispatchers.Main) {
                                if (result != null) adjustViewModel.bitmapWithFilter.value = result
                                hideLoadingDialog()
                            }
                        }
                    }, 2000)
                }

                5 -> {
                    val view = item as View
                    showLoadingDialog()
                    // When filterItems holds null, no item is cleared and no list is submitted,
                    // but the view model's selection and the seekbar are still reset below.
                    val currentItems = sharedViewModel.filterItems.value

                    currentItems?.forEach { it.clearSelection() }

                    currentItems?.let {
                        FilterHatakiAdapterHataki.submitList(it)
                        FilterHatakiAdapterHataki.setSelectedFilter(null)
                    }
                    adjustViewModel.selectedFilter.value = null

                    // resetEvent is posted rather than set, so observers receive it on a later
                    // main-thread pass.
                    adjustViewModel.resetEvent.postValue(Unit)

                    binding.sbFilterParent.hide()
                    binding.tvFilterParent.hide()
                    binding.sbFilterParent.progress = 0
                    binding.tvFilterParent.text = "0"
                    adjustViewModel.sizeEvent.value = 0f
                    // The same 2000 ms delay as the apply branch is used before resetFilter runs.
                    binding.root.postDelayed({

                        lifecycleScope.launch(Dispatchers.IO) {

                            val ref = weakRef.get()
                            // A cleared weak reference ends the coroutine here without calling the
                            // processor.
                            if (ref == null) {
                                return@launch
                            } else {
                                val result = processor.resetFilter(ref)
                                // The bitmap is replaced only for a non-null result. The dialog is
                                // hidden on Main in either case.
                                if (result != null) {
                                    withContext(Dispatchers.Main) {

                                        adjustViewModel.bitmapWithFilter.value = result
                                    }
                                }

                                withContext(Dispatchers.Main) {

                                    hideLoadingDialog()
                                }
                            }

                        }

                    }, 2000)
                }


                // Branches 6 to 9 share one pattern: select the tab for the clicked view's id,
                // hide every seekbar layout, then show only this one with its progress taken from
                // the stored value.
                6->{
                    val clickedView = item as View
                    val viewId = clickedView.id
                    fragment.updateTabSelection(viewId)

                    fragment.hideSeekbarLayouts()
                    binding.brightnessLayout.visibility = View.VISIBLE
                    // Progress is the stored value times 200, truncated by toInt. For example,
                    // brightness 0.5f gives 100, and 0.504f gives 100.8, which truncates to 100.
                    binding.brightnessSeekBar.progress = (fragment.brightness * 200).toInt()
                }

                7->{
                    val clickedView = item as View
                    val viewId = clickedView.id
                    fragment.updateTabSelection(viewId)

                    fragment.hideSeekbarLayouts()
                    binding.contrastLayout.visibility = View.VISIBLE
                    binding.contrastSeekBar.progress = (fragment.contrast * 200).toInt()
                }

                8->{
                    val clickedView = item as View
                    val viewId = clickedView.id
                    fragment.updateTabSelection(viewId)

                    fragment.hideSeekbarLayouts()
                    binding.hueLayout.visibility = View.VISIBLE
                    binding.hueSeekBar.progress = (fragment.hue * 200).toInt()
                }

                9->{
                    val clickedView = item as View

                    val viewId = clickedView.id
                    fragment.updateTabSelection(viewId)

                    fragment.hideSeekbarLayouts()
                    binding.saturationLayout.visibility = View.VISIBLE
                    binding.saturationSeekBar.progress = (fragment.saturation * 200).toInt()
                }

                // This switches to the Filter tab. The Filter label gets the primary colour, the
                // filter lists and None button appear, and the adjust seekbar panel and scroll
                // view become invisible.
                10->{
                    val view = item as View
                    // The bundle is only written to the log and is not passed anywhere else.
                    val params = Bundle().apply {
                        putString("filter_name", "Filter")
                    }
                    this.requireActivity()
                    Log.d("EventTracking", "edit_filter_click: $params")
                    binding.tvFilter.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.primary))
                    binding.tvAdjust.setTextColor(
                        ContextCompat.getColor(this.requireContext(), R.color.color_111111_28)
                    )
                    binding.lineViewFilter.show()
                    binding.lineViewAdjust.invisible()
                    binding.rvCategory.show()
                    binding.ivNone.show()

                    // The strength seekbar reappears only when a filter is already selected, so
                    // switching tabs does not show it with nothing to control.
                    binding.sbFilterParent.visibility =
                        if (adjustViewModel.selectedFilter.value != null) View.VISIBLE else View.GONE
                    binding.tvFilterParent.show()
                    binding.rvDataFilter.show()
                    binding.ctlSeekbar.invisible()
                    binding.HorScrollView.invisible()
                }

                // This is the mirror of branch 10 for the Adjust tab: colours and indicators swap,
                // the filter views are hidden and the adjust controls are shown.
                11 -> {
                    val view = item as View
                    val params = Bundle().apply {
                        putString("filter_name", "Adjust")
                    }

                    this.requireActivity()
                    Log.d("EventTracking", "edit_filter_click: $params")
                    binding.tvFilter.setTextColor(
                        ContextCompat.getColor(this.requireContext(), R.color.color_111111_28))
                    binding.tvAdjust.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.primary))
                    binding.lineViewFilter.invisible()
                    binding.lineViewAdjust.show()
                    binding.rvCategory.invisible()
                    binding.ivNone.invisible()
                    binding.sbFilterParent.invisible()
                    binding.tvFilterParent.invisible()
                    binding.rvDataFilter.hide()
                    binding.ctlSeekbar.show()
                    binding.HorScrollView.show()

                    // Each visit to this tab creates fresh listeners, tagged 1, 2 and 3 for
                    // brightness, contrast and hue. The saturation seekbar gets no listener here;
                    // resetSaturation is called instead.
                    binding.brightnessSeekBar.setOnSeekBarChangeListener(AdjustSeekListener(fragment, 1))
                    binding.contrastSeekBar.setOnSeekBarChangeListener(AdjustSeekListener(fragment, 2))
                    binding.hueSeekBar.setOnSeekBarChangeListener(AdjustSeekListener(fragment, 3))
                    fragment.resetSaturation()
                }
                // Branches 12 and 13 and the else branch store a float on the fragment. These are
                // the values that branches 6 to 8 later scale by 200.
                12 -> {
                    fragment.brightness = item as Float
                }

                13 -> {
                    fragment.contrast = item as Float
                }

                else -> {
                    // The else branch catches every caseIndex not listed, including negative
                    // numbers and values above 13, and treats the argument as a hue Float.
                    fragment.hue = item as Float
                }
            }
        }
    }
}
