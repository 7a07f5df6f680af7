package app.border

import androidx.lifecycle.l0_2
import app.editor.tools.FilterModel
import app.ui.BaseViewModel
import com.raldalio.zoomcamera.camerahd.R
import app.editor.filter.*
import app.editor.blend.*

class FilterViewModel : BaseViewModel() {
    // Filled by loadFilters below.
    val filterItems = l0_2<List<FilterModel>>()

    // Every call builds fresh filter instances and resolves each label again, so repeated calls
    // hand out new objects rather than shared ones.
    fun loadFilters(context: androidx.fragment.app.l0_2) {
        // Ids are fixed per filter and not contiguous: normal filters use 62 to 74 with 66, 70 and
        // 73 skipped, and blends use 15 to 24. Normal filters come first and blends after, so ids
        // do not rise in list order. A new entry needs an id not already in this list, since
        // nothing here checks for duplicates. The category is a localized string from
        // filter_type_normal or filter_type_blend, so its text depends on the device locale. Every
        // entry passes false as its last argument.
        filterItems.i(
            listOf(
                FilterModel(62,
                    context.getString(R.string.filter_convolution),
                    ConvolutionFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(63,
                    context.getString(R.string.filter_abao),
                    AbaoFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(64,
                    context.getString(R.string.filter_color_invert),
                    ColorInvertFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(65,
                    context.getString(R.string.filter_color_matrix),
                    ColorMatrixFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(67,
                    context.getString(R.string.filter_monochrome),
                    MonochromeFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(68,
                    context.getString(R.string.filter_no),
                    NoFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(69,
                    context.getString(R.string.filter_opacity),
                    OpacityFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(71,
                    context.getString(R.string.filter_posterize),
                    PosterizeFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(72,
                    context.getString(R.string.filter_sepia),
                    SepiaFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(74,
                    context.getString(R.string.filter_tone_curve),
                    ToneCurveFilter(),
                    context.getString(R.string.filter_type_normal),
                    false),
                FilterModel(15,
                    context.getString(R.string.filter_difference_blend),
                    DifferenceBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(16,
                    context.getString(R.string.filter_exclusion_blend),
                    ExclusionBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(17,
                    context.getString(R.string.filter_hue_blend),
                    HueBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(18,
                    context.getString(R.string.filter_lighten_blend),
                    LightenBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(19,
                    context.getString(R.string.filter_lightleak_blend),
                    LightLeakBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(20,
                    context.getString(R.string.filter_overlay_blend),
                    OverlayBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(21,
                    context.getString(R.string.filter_saturation_blend),
                    SaturationBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(22,
                    context.getString(R.string.filter_screen_blend),
                    ScreenBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(23,
                    context.getString(R.string.filter_softlight_blend),
                    SoftLightBlend(),
                    context.getString(R.string.filter_type_blend),
                    false),
                FilterModel(24,
                    context.getString(R.string.filter_subtract_blend),
                    SubtractBlend(),
                    context.getString(R.string.filter_type_blend),
                    false)
            ))
    }
}
