/*
 * Builds the fixed set of colour filters and collage layouts that the camera screen offers, and
 * publishes them through two state flows. The constructor assembles four filter categories in
 * display order, two built inline and two returned by static helpers, and stores that list in
 * groups. It then stores seven collage layouts in selection. Each filter pairs an id and a
 * thumbnail drawable with an Android ColorMatrix, or with null for the leading "none" entry of a
 * category. No code here writes either flow after the constructor.
 */
package app.camera2;

import android.graphics.ColorMatrix;

import com.raldalio.zoomcamera.camerahd.R;

import java.util.List;

import app.ui.BaseViewModel;
import imaging.ColorMatrixUtils;
import app.camera4.AspectMode;
import model.CategoryFilterItem;
import model.CollageItem;
import model.FilterItem;
import app.camera.ui.ColorFilter;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.CollectionsKt;

/**
 * Holds no state beyond the two flows. Every filter matrix is built anew for each instance,
 * because the helpers are static and create fresh objects on each call.
 */
public final class FilterViewModel extends BaseViewModel {

    /**
     * Filter categories as a list of CategoryFilterItem, in the order popular, adventure,
     * blue_shadow, retro. It starts empty and is replaced once by the constructor. It is declared
     * with the raw MutableStateFlow type, so element types are not checked at compile time and
     * readers must cast.
     */
    public final MutableStateFlow groups = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    /**
     * The collage layouts of the camera's collage panel, set once by the constructor.
     */
    public final MutableStateFlow selection = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    /**
     * Builds the popular and adventure lists inline, asks the two helpers for the other
     * categories, then sets both flows. Most filters follow one recipe: a first matrix from
     * setSaturation or createSaturationMatrix, a per-channel scale-and-offset matrix, and a
     * ColorMatrixUtils.composeFilter call that gets the first matrix as both its first and third
     * argument.
     */
    public FilterViewModel() {
        // The "none" entry has a null matrix and a last flag of true. Every category begins with
        // such an entry, and it is the only item in each list with that flag set.
        FilterItem popular1 = new FilterItem("popular_none", R.drawable.ic_filter_none, null, true);
        // Android's setSaturation treats 1 as unchanged and 0 as grey, so 1.8 pushes colours away
        // from grey. This is the only filter that builds its first step this way instead of
        // through createSaturationMatrix.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.8f);
        // Rows are red, green, blue and alpha, and each row's fifth value is an offset in the
        // 0..255 range. Here each colour channel becomes 1.1·x + 10, so 100 becomes 120 and 240
        // gives 274, which Android clamps to 255 when drawing. Every hand-written matrix in this
        // file has only diagonal scales plus offsets and the alpha row 0,0,0,1,0, so each channel
        // depends only on itself and alpha passes through unchanged.
        ColorMatrix matrix2 = new ColorMatrix(new float[]{1.1f, 0.0f, 0.0f, 0.0f, 10.0f, 0.0f, 1.1f, 0.0f, 0.0f, 10.0f, 0.0f, 0.0f, 1.1f, 0.0f, 10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix3 = ColorMatrixUtils.composeFilter(matrix, matrix2, matrix).getMatrix();
        FilterItem popular2 = new FilterItem("popular_1", R.drawable.ic_item_default_filter, matrix3, false);
        ColorMatrix matrix4 = ColorMatrixUtils.createSaturationMatrix(1.4f);
        // Scales each channel differently: a channel at 100 gives red 1.15·100+5 = 120, green 107
        // and blue 95, a shift toward warm tones.
        ColorMatrix matrix5 = new ColorMatrix(new float[]{1.15f, 0.0f, 0.0f, 0.0f, 5.0f, 0.0f, 1.05f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 1.0f, 0.0f, -5.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix6 = ColorMatrixUtils.composeFilter(matrix4, matrix5, matrix4).getMatrix();
        FilterItem popular3 = new FilterItem("popular_2", R.drawable.ic_item_default_filter, matrix6, false);
        ColorMatrix matrix7 = ColorMatrixUtils.createSaturationMatrix(1.0f);
        // Applies the same 1.3 scale and −10 offset to all three channels, which stretches
        // contrast: 100 becomes 120, 50 becomes 55, and any value of 204 or more reaches 255.
        ColorMatrix matrix8 = new ColorMatrix(new float[]{1.3f, 0.0f, 0.0f, 0.0f, -10.0f, 0.0f, 1.3f, 0.0f, 0.0f, -10.0f, 0.0f, 0.0f, 1.3f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix9 = ColorMatrixUtils.composeFilter(matrix7, matrix8, matrix7).getMatrix();
        FilterItem popular4 = new FilterItem("popular_3", R.drawable.ic_item_default_filter, matrix9, false);
        ColorMatrix matrix10 = ColorMatrixUtils.createSaturationMatrix(1.3f);
        ColorMatrix matrix11 = new ColorMatrix(new float[]{1.2f, 0.0f, 0.0f, 0.0f, 15.0f, 0.0f, 1.1f, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix12 = ColorMatrixUtils.composeFilter(matrix10, matrix11, matrix10).getMatrix();
        FilterItem popular5 = new FilterItem("popular_4", R.drawable.ic_item_default_filter, matrix12, false);
        ColorMatrix matrix13 = ColorMatrixUtils.createSaturationMatrix(1.5f);
        ColorMatrix matrix14 = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 20.0f, 0.0f, 1.2f, 0.0f, 0.0f, 10.0f, 0.0f, 0.0f, 1.1f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix15 = ColorMatrixUtils.composeFilter(matrix13, matrix14, matrix13).getMatrix();
        FilterItem popular6 = new FilterItem("popular_5", R.drawable.ic_item_default_filter, matrix15, false);
        ColorMatrix matrix16 = ColorMatrixUtils.createSaturationMatrix(1.1f);
        ColorMatrix matrix17 = new ColorMatrix(new float[]{1.25f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.15f, 0.0f, 0.0f, 15.0f, 0.0f, 0.0f, 1.05f, 0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix18 = ColorMatrixUtils.composeFilter(matrix16, matrix17, matrix16).getMatrix();
        FilterItem popular7 = new FilterItem("popular_6", R.drawable.ic_item_default_filter, matrix18, false);
        ColorMatrix matrix19 = ColorMatrixUtils.createSaturationMatrix(1.6f);
        ColorMatrix matrix20 = new ColorMatrix(new float[]{1.05f, 0.0f, 0.0f, 0.0f, -5.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.2f, 0.0f, 10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix21 = ColorMatrixUtils.composeFilter(matrix19, matrix20, matrix19).getMatrix();
        FilterItem popular8 = new FilterItem("popular_7", R.drawable.ic_item_default_filter, matrix21, false);
        ColorMatrix matrix23 = ColorMatrixUtils.createSaturationMatrix(1.2f);
        ColorMatrix matrix24 = new ColorMatrix(new float[]{1.1f, 0.0f, 0.0f, 0.0f, 25.0f, 0.0f, 1.3f, 0.0f, 0.0f, -15.0f, 0.0f, 0.0f, 1.1f, 0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix25 = ColorMatrixUtils.composeFilter(matrix23, matrix24, matrix23).getMatrix();
        FilterItem popular9 = new FilterItem("popular_8", R.drawable.ic_item_default_filter, matrix25, false);
        ColorMatrix matrix26 = ColorMatrixUtils.createSaturationMatrix(1.4f);
        ColorMatrix matrix27 = new ColorMatrix(new float[]{1.15f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 1.05f, 0.0f, 0.0f, 20.0f, 0.0f, 0.0f, 1.2f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix28 = ColorMatrixUtils.composeFilter(matrix26, matrix27, matrix26).getMatrix();
        ColorMatrix matrix69 = ColorMatrixUtils.createSaturationMatrix(1.0f);
        ColorMatrix matrix70 = new ColorMatrix(new float[]{1.4f, 0.0f, 0.0f, 0.0f, 10.0f, 0.0f, 1.4f, 0.0f, 0.0f, -10.0f, 0.0f, 0.0f, 1.0f, 0.0f, 15.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix71 = ColorMatrixUtils.composeFilter(matrix69, matrix70, matrix69).getMatrix();
        // Eleven entries. The last two, popular_9 from matrix28 and popular_10 from matrix71, are
        // constructed inline inside this array, so this is where to reorder or drop them.
        List<FilterItem> popular = CollectionsKt.listOf(new FilterItem[]{popular1, popular2, popular3, popular4, popular5, popular6, popular7, popular8, popular9, new FilterItem("popular_9", R.drawable.ic_item_default_filter, matrix28, false), new FilterItem("popular_10", R.drawable.ic_item_default_filter, matrix71, false)});
        // Of the four categories, only this one is built with the last flag true.
        CategoryFilterItem popularCategory = new CategoryFilterItem("popular", "Popular", popular, true);
        FilterItem adventure2 = new FilterItem("adventure_none", R.drawable.ic_filter_none, null, true);
        ColorMatrix matrix29 = ColorMatrixUtils.createSaturationMatrix(1.1f);
        // Strong per-channel tint: a channel at 100 gives red 1.5·100+50 = 200, green 150 and blue
        // 0.7·100−20 = 50.
        ColorMatrix matrix30 = new ColorMatrix(new float[]{1.5f, 0.0f, 0.0f, 0.0f, 50.0f, 0.0f, 1.2f, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 0.7f, 0.0f, -20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // postConcat changes matrix29 in place, so it now applies its own step first and the tint
        // of matrix30 after it. Because matrix29 is then passed as both outer arguments of
        // composeFilter, every adventure filter carries the tint in those slots. In the popular
        // and blue filters, the outer slots hold only the createSaturationMatrix result.
        matrix29.postConcat(matrix30);
        // Maps 1.2·x − 20, so 100 stays 100. Values above 100 get brighter and values below it get
        // darker, for example 50 becomes 40.
        ColorMatrix matrix31 = new ColorMatrix(new float[]{1.2f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 1.2f, 0.0f, 0.0f, -20.0f, 0.0f, 0.0f, 1.2f, 0.0f, -20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix32 = ColorMatrixUtils.composeFilter(matrix29, matrix31, matrix29).getMatrix();
        FilterItem adventure3 = new FilterItem("adventure_1", R.drawable.ic_item_default_filter, matrix32, false);
        ColorMatrix matrix33 = ColorMatrixUtils.createSaturationMatrix(0.9f);
        // Mirrors adventure_1 with blue boosted instead of red: at 100, red gives 50 and blue
        // 1.6·100+50 = 210.
        ColorMatrix matrix34 = new ColorMatrix(new float[]{0.7f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 1.3f, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 1.6f, 0.0f, 50.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        matrix33.postConcat(matrix34);
        ColorMatrix matrix35 = new ColorMatrix(new float[]{1.3f, 0.0f, 0.0f, 0.0f, -15.0f, 0.0f, 1.3f, 0.0f, 0.0f, -15.0f, 0.0f, 0.0f, 1.3f, 0.0f, -15.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix36 = ColorMatrixUtils.composeFilter(matrix33, matrix35, matrix33).getMatrix();
        FilterItem adventure4 = new FilterItem("adventure_2", R.drawable.ic_item_default_filter, matrix36, false);
        ColorMatrix matrix37 = ColorMatrixUtils.createSaturationMatrix(0.5f);
        ColorMatrix matrix38 = new ColorMatrix(new float[]{1.3f, 0.0f, 0.0f, 0.0f, 40.0f, 0.0f, 1.1f, 0.0f, 0.0f, 20.0f, 0.0f, 0.0f, 0.8f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        matrix37.postConcat(matrix38);
        // Scales every channel by 0.9 and subtracts 20, so it only darkens: 100 becomes 70, and
        // anything at 22 or below clamps to 0.
        ColorMatrix matrix39 = new ColorMatrix(new float[]{0.9f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 0.9f, 0.0f, 0.0f, -20.0f, 0.0f, 0.0f, 0.9f, 0.0f, -20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix40 = ColorMatrixUtils.composeFilter(matrix37, matrix39, matrix37).getMatrix();
        FilterItem adventure5 = new FilterItem("adventure_3", R.drawable.ic_item_default_filter, matrix40, false);
        ColorMatrix matrix41 = ColorMatrixUtils.createSaturationMatrix(1.2f);
        ColorMatrix matrix42 = new ColorMatrix(new float[]{1.4f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f, 1.4f, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 1.3f, 0.0f, 20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        matrix41.postConcat(matrix42);
        ColorMatrix matrix43 = new ColorMatrix(new float[]{1.3f, 0.0f, 0.0f, 0.0f, -30.0f, 0.0f, 1.3f, 0.0f, 0.0f, -30.0f, 0.0f, 0.0f, 1.3f, 0.0f, -30.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix44 = ColorMatrixUtils.composeFilter(matrix41, matrix43, matrix41).getMatrix();
        FilterItem adventure6 = new FilterItem("adventure_4", R.drawable.ic_item_default_filter, matrix44, false);
        ColorMatrix matrix45 = ColorMatrixUtils.createSaturationMatrix(0.4f);
        ColorMatrix matrix46 = new ColorMatrix(new float[]{1.3f, 0.0f, 0.0f, 0.0f, 50.0f, 0.0f, 1.0f, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 0.7f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        matrix45.postConcat(matrix46);
        ColorMatrix matrix47 = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 20.0f, 0.0f, 1.0f, 0.0f, 0.0f, 20.0f, 0.0f, 0.0f, 1.0f, 0.0f, 20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix48 = ColorMatrixUtils.composeFilter(matrix45, matrix47, matrix45).getMatrix();
        FilterItem adventure7 = new FilterItem("adventure_5", R.drawable.ic_item_default_filter, matrix48, false);
        ColorMatrix matrix49 = ColorMatrixUtils.createSaturationMatrix(1.0f);
        ColorMatrix matrix50 = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 1.5f, 0.0f, 0.0f, 40.0f, 0.0f, 0.0f, 0.8f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // matrix50's red row has no coefficients and a −20 offset. After postConcat, the red row
        // of matrix49 is therefore still all zeros with offset −20, so this combined matrix
        // outputs −20 for red whatever the input, and Android clamps that to 0.
        matrix49.postConcat(matrix50);
        ColorMatrix matrix51 = new ColorMatrix(new float[]{1.2f, 0.0f, 0.0f, 0.0f, -15.0f, 0.0f, 1.2f, 0.0f, 0.0f, -15.0f, 0.0f, 0.0f, 1.2f, 0.0f, -15.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix52 = ColorMatrixUtils.composeFilter(matrix49, matrix51, matrix49).getMatrix();
        FilterItem adventure8 = new FilterItem("adventure_6", R.drawable.ic_item_default_filter, matrix52, false);
        ColorMatrix matrix53 = ColorMatrixUtils.createSaturationMatrix(0.8f);
        ColorMatrix matrix54 = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, -50.0f, 0.0f, 1.5f, 0.0f, 0.0f, 10.0f, 0.0f, 0.0f, 0.8f, 0.0f, -20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // As with adventure_6, matrix54's red row has no coefficients, so after postConcat this
        // combined matrix gives red −50 for every input, clamped to 0.
        matrix53.postConcat(matrix54);
        ColorMatrix matrix55 = new ColorMatrix(new float[]{1.1f, 0.0f, 0.0f, 0.0f, -10.0f, 0.0f, 1.1f, 0.0f, 0.0f, -10.0f, 0.0f, 0.0f, 1.1f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix56 = ColorMatrixUtils.composeFilter(matrix53, matrix55, matrix53).getMatrix();
        FilterItem adventure9 = new FilterItem("adventure_7", R.drawable.ic_item_default_filter, matrix56, false);
        ColorMatrix matrix57 = ColorMatrixUtils.createSaturationMatrix(0.7f);
        ColorMatrix matrix58 = new ColorMatrix(new float[]{0.8f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 1.3f, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 1.4f, 0.0f, 40.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        matrix57.postConcat(matrix58);
        ColorMatrix matrix59 = new ColorMatrix(new float[]{1.2f, 0.0f, 0.0f, 0.0f, -15.0f, 0.0f, 1.2f, 0.0f, 0.0f, -15.0f, 0.0f, 0.0f, 1.2f, 0.0f, -15.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix60 = ColorMatrixUtils.composeFilter(matrix57, matrix59, matrix57).getMatrix();
        FilterItem adventure10 = new FilterItem("adventure_8", R.drawable.ic_item_default_filter, matrix60, false);
        ColorMatrix matrix61 = ColorMatrixUtils.createSaturationMatrix(0.6f);
        ColorMatrix matrix62 = new ColorMatrix(new float[]{1.2f, 0.0f, 0.0f, 0.0f, 50.0f, 0.0f, 1.1f, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 1.0f, 0.0f, 20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        matrix61.postConcat(matrix62);
        // Scale 1 with offset 30 on every channel lifts all values equally: 100 becomes 130, and
        // any value of 225 or more reaches 255.
        ColorMatrix matrix63 = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f, 1.0f, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 1.0f, 0.0f, 30.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix64 = ColorMatrixUtils.composeFilter(matrix61, matrix63, matrix61).getMatrix();
        FilterItem adventure11 = new FilterItem("adventure_9", R.drawable.ic_item_default_filter, matrix64, false);
        ColorMatrix matrix65 = ColorMatrixUtils.createSaturationMatrix(1.3f);
        ColorMatrix matrix66 = new ColorMatrix(new float[]{1.5f, 0.0f, 0.0f, 0.0f, 20.0f, 0.0f, 1.4f, 0.0f, 0.0f, 20.0f, 0.0f, 0.0f, 1.3f, 0.0f, 10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        matrix65.postConcat(matrix66);
        // Maps 1.4·x − 40, with 100 as the fixed point. 150 becomes 170, and 50 becomes 30.
        ColorMatrix matrix67 = new ColorMatrix(new float[]{1.4f, 0.0f, 0.0f, 0.0f, -40.0f, 0.0f, 1.4f, 0.0f, 0.0f, -40.0f, 0.0f, 0.0f, 1.4f, 0.0f, -40.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix68 = ColorMatrixUtils.composeFilter(matrix65, matrix67, matrix65).getMatrix();
        FilterItem adventure12 = new FilterItem("adventure_10", R.drawable.ic_item_default_filter, matrix68, false);
        // Eleven entries, in id order adventure_none, adventure_1 through adventure_10.
        List<FilterItem> adventure = CollectionsKt.listOf(new FilterItem[]{adventure2, adventure3, adventure4, adventure5, adventure6, adventure7, adventure8, adventure9, adventure10, adventure11, adventure12});
        // The helpers run left to right inside this array literal. They share no state, so their
        // order only fixes each category's position in the list.
        List listOf = CollectionsKt.listOf(new CategoryFilterItem[]{popularCategory, new CategoryFilterItem("adventure", "Adventure", adventure, false), blueShadowCategory(), retroCategory()});
        // Replaces the empty initial list, so collectors of groups receive this four-category
        // list.
        this.groups.setValue(listOf);
        // Seven layouts with ids 1 to 7, each pairing a drawable with an AspectMode, all built
        // with the last argument false. This value replaces the empty list that selection starts
        // with.
        this.selection.setValue(CollectionsKt.listOf(new CollageItem[]{new CollageItem(1, R.drawable.ic_collage_square, AspectMode.CENTER_SQUARE, false), new CollageItem(2, R.drawable.ic_collage_column, AspectMode.COLUMN, false), new CollageItem(3, R.drawable.ic_collage_row, AspectMode.ROW, false), new CollageItem(4, R.drawable.ic_collage_two_column, AspectMode.TWO_COLUMN, false), new CollageItem(5, R.drawable.ic_collage_two_row, AspectMode.TWO_ROW, false), new CollageItem(6, R.drawable.ic_collage_quad_grid, AspectMode.QUAD_GRID, false), new CollageItem(7, R.drawable.ic_collage_nine_grid, AspectMode.NINE_GRID, false)}));
    }

    /**
     * Builds the blue_shadow category: a "none" entry plus ten filters. Each pairs a
     * createSaturationMatrix factor between 0.4 and 0.8 with a tint matrix that scales red and
     * green below 1 and blue above 1, with a positive blue offset. It returns a new list on every
     * call, and nothing is cached.
     */
    private static final CategoryFilterItem blueShadowCategory() {
        FilterItem blueShadow1 = new FilterItem("blue_none", R.drawable.ic_filter_none, null, true);
        ColorMatrix matrix = ColorMatrixUtils.createSaturationMatrix(0.5f);
        // For a channel value of 128, this tint gives red and green 0.6·128−20 ≈ 57 and blue
        // 1.6·128+50 ≈ 255, so mid tones swing strongly toward blue.
        ColorMatrix matrix2 = new ColorMatrix(new float[]{0.6f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 0.6f, 0.0f, 0.0f, -20.0f, 0.0f, 0.0f, 1.6f, 0.0f, 50.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix3 = ColorMatrixUtils.composeFilter(matrix, matrix2, matrix).getMatrix();
        FilterItem blueShadow2 = new FilterItem("blue_1", R.drawable.ic_item_default_filter, matrix3, false);
        ColorMatrix matrix4 = ColorMatrixUtils.createSaturationMatrix(0.4f);
        ColorMatrix matrix5 = new ColorMatrix(new float[]{0.7f, 0.0f, 0.0f, 0.0f, -15.0f, 0.0f, 0.7f, 0.0f, 0.0f, -15.0f, 0.0f, 0.0f, 1.7f, 0.0f, 60.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix6 = ColorMatrixUtils.composeFilter(matrix4, matrix5, matrix4).getMatrix();
        FilterItem blueShadow3 = new FilterItem("blue_2", R.drawable.ic_item_default_filter, matrix6, false);
        ColorMatrix matrix7 = ColorMatrixUtils.createSaturationMatrix(0.65f);
        ColorMatrix matrix8 = new ColorMatrix(new float[]{0.85f, 0.0f, 0.0f, 0.0f, -5.0f, 0.0f, 0.85f, 0.0f, 0.0f, -5.0f, 0.0f, 0.0f, 1.35f, 0.0f, 20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix9 = ColorMatrixUtils.composeFilter(matrix7, matrix8, matrix7).getMatrix();
        FilterItem blueShadow4 = new FilterItem("blue_3", R.drawable.ic_item_default_filter, matrix9, false);
        ColorMatrix matrix10 = ColorMatrixUtils.createSaturationMatrix(0.75f);
        ColorMatrix matrix11 = new ColorMatrix(new float[]{0.9f, 0.0f, 0.0f, 0.0f, -15.0f, 0.0f, 0.9f, 0.0f, 0.0f, -10.0f, 0.0f, 0.0f, 1.5f, 0.0f, 35.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix12 = ColorMatrixUtils.composeFilter(matrix10, matrix11, matrix10).getMatrix();
        FilterItem blueShadow5 = new FilterItem("blue_4", R.drawable.ic_item_default_filter, matrix12, false);
        ColorMatrix matrix13 = ColorMatrixUtils.createSaturationMatrix(0.7f);
        ColorMatrix matrix14 = new ColorMatrix(new float[]{0.95f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.95f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.45f, 0.0f, 25.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix15 = ColorMatrixUtils.composeFilter(matrix13, matrix14, matrix13).getMatrix();
        FilterItem blueShadow6 = new FilterItem("blue_5", R.drawable.ic_item_default_filter, matrix15, false);
        ColorMatrix matrix16 = ColorMatrixUtils.createSaturationMatrix(0.8f);
        ColorMatrix matrix17 = new ColorMatrix(new float[]{0.8f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 0.8f, 0.0f, 0.0f, -15.0f, 0.0f, 0.0f, 1.4f, 0.0f, 40.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix18 = ColorMatrixUtils.composeFilter(matrix16, matrix17, matrix16).getMatrix();
        FilterItem blueShadow7 = new FilterItem("blue_6", R.drawable.ic_item_default_filter, matrix18, false);
        ColorMatrix matrix19 = ColorMatrixUtils.createSaturationMatrix(0.6f);
        ColorMatrix matrix20 = new ColorMatrix(new float[]{0.9f, 0.0f, 0.0f, 0.0f, -10.0f, 0.0f, 0.9f, 0.0f, 0.0f, -5.0f, 0.0f, 0.0f, 1.3f, 0.0f, 15.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix21 = ColorMatrixUtils.composeFilter(matrix19, matrix20, matrix19).getMatrix();
        FilterItem blueShadow8 = new FilterItem("blue_7", R.drawable.ic_item_default_filter, matrix21, false);
        ColorMatrix matrix22 = ColorMatrixUtils.createSaturationMatrix(0.7f);
        ColorMatrix matrix23 = new ColorMatrix(new float[]{0.85f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.85f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.5f, 0.0f, 30.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix24 = ColorMatrixUtils.composeFilter(matrix22, matrix23, matrix22).getMatrix();
        FilterItem blueShadow9 = new FilterItem("blue_8", R.drawable.ic_item_default_filter, matrix24, false);
        ColorMatrix matrix25 = ColorMatrixUtils.createSaturationMatrix(0.65f);
        ColorMatrix matrix26 = new ColorMatrix(new float[]{0.95f, 0.0f, 0.0f, 0.0f, -15.0f, 0.0f, 0.95f, 0.0f, 0.0f, -10.0f, 0.0f, 0.0f, 1.35f, 0.0f, 20.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix27 = ColorMatrixUtils.composeFilter(matrix25, matrix26, matrix25).getMatrix();
        FilterItem blueShadow10 = new FilterItem("blue_9", R.drawable.ic_item_default_filter, matrix27, false);
        ColorMatrix matrix28 = ColorMatrixUtils.createSaturationMatrix(0.8f);
        ColorMatrix matrix29 = new ColorMatrix(new float[]{0.9f, 0.0f, 0.0f, 0.0f, -5.0f, 0.0f, 0.9f, 0.0f, 0.0f, -5.0f, 0.0f, 0.0f, 1.4f, 0.0f, 35.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix30 = ColorMatrixUtils.composeFilter(matrix28, matrix29, matrix28).getMatrix();
        // The eleventh filter, blue_10, is constructed inline in the returned list, like the last
        // two popular entries.
        return new CategoryFilterItem("blue_shadow", "Blue Shadow", CollectionsKt.listOf(new FilterItem[]{blueShadow1, blueShadow2, blueShadow3, blueShadow4, blueShadow5, blueShadow6, blueShadow7, blueShadow8, blueShadow9, blueShadow10, new FilterItem("blue_10", R.drawable.ic_item_default_filter, matrix30, false)}), false);
    }

    /**
     * Builds the retro category with thirteen entries: a "none" entry, two filters made with the
     * same composeFilter recipe as above, and ten matrices read via getMatrix() from the
     * ColorFilter.FilterPresets factories.
     */
    private static final CategoryFilterItem retroCategory() {
        FilterItem retro1 = new FilterItem("retro_none", R.drawable.ic_filter_none, null, true);
        ColorMatrix matrix = ColorMatrixUtils.createSaturationMatrix(0.5f);
        // Tilts toward red: at 128, red gives 1.2·128−20 ≈ 134, green 113, and blue 0.8·128−5 ≈
        // 97.
        ColorMatrix matrix2 = new ColorMatrix(new float[]{1.2f, 0.0f, 0.0f, 0.0f, -20.0f, 0.0f, 1.0f, 0.0f, 0.0f, -15.0f, 0.0f, 0.0f, 0.8f, 0.0f, -5.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix3 = ColorMatrixUtils.composeFilter(matrix, matrix2, matrix).getMatrix();
        FilterItem retro2 = new FilterItem("retro_1", R.drawable.ic_item_default_filter, matrix3, false);
        ColorMatrix matrix4 = ColorMatrixUtils.createSaturationMatrix(0.3f);
        ColorMatrix matrix5 = new ColorMatrix(new float[]{1.1f, 0.0f, 0.0f, 0.0f, -30.0f, 0.0f, 1.0f, 0.0f, 0.0f, -20.0f, 0.0f, 0.0f, 0.9f, 0.0f, -10.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix matrix6 = ColorMatrixUtils.composeFilter(matrix4, matrix5, matrix4).getMatrix();
        FilterItem retro3 = new FilterItem("retro_2", R.drawable.ic_item_default_filter, matrix6, false);
        // From here on, each preset's matrix is used as returned, with no further composition. The
        // retro id numbers follow the order of these calls.
        ColorMatrix matrix7 = ColorFilter.FilterPresets.createWarmFilter().getMatrix();
        FilterItem retro4 = new FilterItem("retro_3", R.drawable.ic_item_default_filter, matrix7, false);
        ColorMatrix matrix8 = ColorFilter.FilterPresets.createFadeFilter().getMatrix();
        FilterItem retro5 = new FilterItem("retro_4", R.drawable.ic_item_default_filter, matrix8, false);
        ColorMatrix matrix9 = ColorFilter.FilterPresets.createVividFilter().getMatrix();
        FilterItem retro6 = new FilterItem("retro_5", R.drawable.ic_item_default_filter, matrix9, false);
        ColorMatrix matrix10 = ColorFilter.FilterPresets.createSoftFilter().getMatrix();
        FilterItem retro7 = new FilterItem("retro_6", R.drawable.ic_item_default_filter, matrix10, false);
        ColorMatrix matrix11 = ColorFilter.FilterPresets.createBrightFilter().getMatrix();
        FilterItem retro8 = new FilterItem("retro_7", R.drawable.ic_item_default_filter, matrix11, false);
        ColorMatrix matrix12 = ColorFilter.FilterPresets.createMutedFilter().getMatrix();
        FilterItem retro9 = new FilterItem("retro_8", R.drawable.ic_item_default_filter, matrix12, false);
        ColorMatrix matrix13 = ColorFilter.FilterPresets.createContrastFilter().getMatrix();
        FilterItem retro10 = new FilterItem("retro_9", R.drawable.ic_item_default_filter, matrix13, false);
        ColorMatrix matrix14 = ColorFilter.FilterPresets.createNeutralFilter().getMatrix();
        FilterItem retro11 = new FilterItem("retro_10", R.drawable.ic_item_default_filter, matrix14, false);
        ColorMatrix matrix15 = ColorFilter.FilterPresets.createDramaticFilter().getMatrix();
        FilterItem retro12 = new FilterItem("retro_11", R.drawable.ic_item_default_filter, matrix15, false);
        ColorMatrix matrix16 = ColorFilter.FilterPresets.createCoolFilter().getMatrix();
        FilterItem retro13 = new FilterItem("retro_12", R.drawable.ic_item_default_filter, matrix16, false);
        // This list order is the display order of the thirteen entries. As with every category
        // except popular, the last flag is false.
        return new CategoryFilterItem("retro", "Retro", CollectionsKt.listOf(new FilterItem[]{retro1, retro2, retro3, retro4, retro5, retro6, retro7, retro8, retro9, retro10, retro11, retro12, retro13}), false);
    }

}
