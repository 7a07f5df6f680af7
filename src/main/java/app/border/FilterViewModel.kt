/*
 * Supplies the filter panel's list of GPUImage filters and remembers, per category, the chosen
 * filter and its opacity level. loadFilters must run before processImage, since a tapped filter's
 * position is looked up in the loaded list. processImage and handle pass their results on through
 * live data of the activity-scoped MainViewModel, so other screens of the same activity receive
 * them. The category set by a SetCategory section is the key under which later picks and opacity
 * values are stored, so it should be set before either happens.
 */
package app.border

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.editor.tools.FilterModel
import app.ui.BaseViewModel
import com.raldalio.zoomcamera.camerahd.R
import app.editor.filter.AbaoFilter
import app.editor.blend.LightLeakBlend
import jp.co.cyberagent.android.gpuimage.filter.*

class FilterViewModel : BaseViewModel() {
    // Filled by loadFilters; the ids are not in list order and skip some numbers, so an entry's id
    // is not its index.
    val filterItems = MutableLiveData<List<FilterModel>>()

    fun loadFilters(context: FragmentActivity) {
        // Assigning value rather than posting means this must run on the main thread, and
        // observers see the list at once. Every call builds new filter instances, so calling it
        // again replaces every filter object in the list.
        filterItems.value = (
            listOf(
                FilterModel(62,
                    context.getString(R.string.filter_convolution),
                    GPUImage3x3ConvolutionFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(63,
                    context.getString(R.string.filter_abao),
                    AbaoFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(64,
                    context.getString(R.string.filter_color_invert),
                    GPUImageColorInvertFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(65,
                    context.getString(R.string.filter_color_matrix),
                    GPUImageColorMatrixFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(67,
                    context.getString(R.string.filter_monochrome),
                    GPUImageMonochromeFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(68,
                    context.getString(R.string.filter_no),
                    GPUImageFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(69,
                    context.getString(R.string.filter_opacity),
                    GPUImageOpacityFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(71,
                    context.getString(R.string.filter_posterize),
                    GPUImagePosterizeFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(72,
                    context.getString(R.string.filter_sepia),
                    GPUImageSepiaToneFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(74,
                    context.getString(R.string.filter_tone_curve),
                    GPUImageToneCurveFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(15,
                    context.getString(R.string.filter_difference_blend),
                    GPUImageDifferenceBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(16,
                    context.getString(R.string.filter_exclusion_blend),
                    GPUImageExclusionBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(17,
                    context.getString(R.string.filter_hue_blend),
                    GPUImageHueBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(18,
                    context.getString(R.string.filter_lighten_blend),
                    GPUImageLightenBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(19,
                    context.getString(R.string.filter_lightleak_blend),
                    LightLeakBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(20,
                    context.getString(R.string.filter_overlay_blend),
                    GPUImageOverlayBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(21,
                    context.getString(R.string.filter_saturation_blend),
                    GPUImageSaturationBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(22,
                    context.getString(R.string.filter_screen_blend),
                    GPUImageScreenBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(23,
                    context.getString(R.string.filter_softlight_blend),
                    GPUImageSoftLightBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(24,
                    context.getString(R.string.filter_subtract_blend),
                    GPUImageSubtractBlendFilter(),
                    context.getString(R.string.filter_type_blend),
                    false)
            ))
    }

    // The filter panel's choices (FilterFragment): the category shown, and per category the
    // chosen filter and its place in the list.
    var selectedCategoryId: Any? = null
    // Set in processImage: tapping the third loaded entry gives 2, a model not in the list gives
    // -1, and 0 only if the list was never loaded.
    var selectedFilterPosition = 0
    var currentFilterName: String? = null
    // One remembered filter per category, keyed by selectedCategoryId at the time of the pick; a
    // null category is a key of its own.
    val conturingFilters = HashMap<Any?, app.editor.FilterModel>()
    // Opacity progress per category, written only by handle for a SetOpacity section.
    private val categoryProgress = HashMap<Any?, Int>()

    // Returns 100 for a category with no stored opacity, such as one that never got a SetOpacity.
    fun getProgressByCategoryId(categoryId: Any?): Int = categoryProgress[categoryId] ?: 100

    /**
     * Applies the tapped filter to the collage through the activity's shared MainViewModel
     * (backgroundCategories); anything else than a filter row ("none") restores the photos
     * (backgroundFullItems).
     */
    fun processImage(activity: FragmentActivity, item: Any?, filterInfo: app.editor.FilterModel?) {
        // Scoped to the activity, so this is the same MainViewModel instance that the activity's
        // other screens observe.
        val shared = ViewModelProvider(activity)[MainViewModel::class.java]
        if (item is FilterModel) {
            selectedFilterPosition = filterItems.value?.indexOf(item) ?: 0
            currentFilterName = item.text
            // Overwrites any earlier pick stored for the current category.
            conturingFilters[selectedCategoryId] = app.editor.FilterModel(item.id, item.text, selectedCategoryId, selectedFilterPosition)
            // Assigning value requires the main thread; observers are notified with the tapped
            // model.
            shared.backgroundCategories.value = item
        } else {
            currentFilterName = null
            // Only the current category's remembered filter is dropped; other categories keep
            // theirs.
            conturingFilters.remove(selectedCategoryId)
            // The value is Unit, so observers get a notification with no data in it.
            shared.backgroundFullItems.value = Unit
        }
    }

    // SetCategory only changes the key; SetOpacity stores progress under that key and forwards it.
    fun handle(section: app.editor.FilterUiSection) {
        when (section) {
            is app.editor.FilterUiSection.SetCategory -> selectedCategoryId = section.category
            is app.editor.FilterUiSection.SetOpacity -> {
                // Stored before forwarding, so getProgressByCategoryId returns this value when the
                // category is shown again.
                categoryProgress[selectedCategoryId] = section.progress
                // The raw progress is passed on as given; nothing here limits it to a range.
                ViewModelProvider(section.activity)[MainViewModel::class.java].backgroundItems.value = section.progress
            }
        }
    }
}
