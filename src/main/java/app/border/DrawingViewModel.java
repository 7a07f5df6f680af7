/*
 * Builds fixed in-memory catalogues for a drawing screen and publishes them through two LiveData
 * fields for observers. loadCollageBorders fills borderColors with 24 ColorItem entries, and
 * loadBrushes fills brushes with nine BrushModel entries. Neither loader reads any state, so the
 * two can run in any order and each call republishes an equal list. Until a loader has run, its
 * field holds no value and its observers receive nothing.
 */
package app.border;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.raldalio.zoomcamera.camerahd.R;

import app.editor.tools.ColorItem;
import app.model2.BrushImage;
import app.model2.BrushModel;
import app.brush.BrushType;
import app.ui.BaseViewModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DrawingViewModel extends BaseViewModel {

    /**
     * Being a public MutableLiveData, this list can be replaced by any holder of the view model,
     * not only by loadBrushes.
     */
    public final MutableLiveData<List<BrushModel>> brushes = new MutableLiveData<>();

    /**
     * The list placed here is fixed-size, so observers must copy it before adding or removing
     * entries.
     */
    public final MutableLiveData<List<ColorItem>> borderColors = new MutableLiveData<>();

    public DrawingViewModel() {
        // Created and discarded; has no effect.
        new MutableLiveData<>();
    }

    /**
     * Entries carry ids 2 through 25 in display order, and each pairs a drawable with a color
     * resource. The first uses the color-picker drawable with white, and only the id-3 entry
     * passes true as its last argument.
     */
    public final void loadCollageBorders() {
        // LiveData.setValue must run on the main thread and throws if this loader is called from a
        // background thread.
        this.borderColors.setValue(Arrays.asList(new ColorItem[]{new ColorItem(2, R.drawable.ic_show_color_picker, R.color.white, false), new ColorItem(3, R.drawable.ic_collage_color_border_1, R.color.color_border_collage_1, true), new ColorItem(4, R.drawable.ic_collage_color_border_2, R.color.color_border_collage_2, false), new ColorItem(5, R.drawable.ic_collage_color_border_3, R.color.color_border_collage_3, false), new ColorItem(6, R.drawable.ic_collage_color_border_4, R.color.color_border_collage_4, false), new ColorItem(7, R.drawable.ic_collage_color_border_5, R.color.color_border_collage_5, false), new ColorItem(8, R.drawable.ic_collage_color_border_6, R.color.color_border_collage_6, false), new ColorItem(9, R.drawable.ic_collage_color_border_7, R.color.color_border_collage_7, false), new ColorItem(10, R.drawable.ic_collage_color_border_8, R.color.color_border_collage_8, false), new ColorItem(11, R.drawable.ic_collage_color_border_9, R.color.color_border_collage_9, false), new ColorItem(12, R.drawable.ic_collage_color_border_10, R.color.color_border_collage_10, false), new ColorItem(13, R.drawable.ic_collage_color_border_11, R.color.color_border_collage_11, false), new ColorItem(14, R.drawable.ic_collage_color_border_12, R.color.color_border_collage_12, false), new ColorItem(15, R.drawable.ic_collage_color_border_13, R.color.color_border_collage_13, false), new ColorItem(16, R.drawable.ic_collage_color_border_14, R.color.color_border_collage_14, false), new ColorItem(17, R.drawable.ic_collage_color_border_15, R.color.color_border_collage_15, false), new ColorItem(18, R.drawable.ic_collage_color_border_16, R.color.color_border_collage_16, false), new ColorItem(19, R.drawable.ic_collage_color_border_17, R.color.color_border_collage_17, false), new ColorItem(20, R.drawable.ic_collage_color_border_18, R.color.color_border_collage_18, false), new ColorItem(21, R.drawable.ic_collage_color_border_19, R.color.color_border_collage_19, false), new ColorItem(22, R.drawable.ic_collage_color_border_20, R.color.color_border_collage_20, false), new ColorItem(23, R.drawable.ic_collage_color_border_21, R.color.color_border_collage_21, false), new ColorItem(24, R.drawable.ic_collage_color_border_22, R.color.color_border_collage_22, false), new ColorItem(25, R.drawable.ic_collage_color_border_23, R.color.color_border_collage_23, false)}));
    }

    public final void loadBrushes(FragmentActivity owner) {
        // One boxed Integer serves as brush 1's id and as the sixth argument of every bitmap
        // brush, while brushes 1 and 2 pass null there.
        Integer one = 1;
                BrushModel brushModel = new BrushModel(one, "brush", "", "file:///android_asset/brush/thumnail_brush_1.png", Collections.emptyList(), null, BrushType.BRUSH_NORMAL, false);
        // Brushes 1 and 2 are the only non-bitmap types. They take an empty third argument, Collections.emptyList()
        // for images and null in place of one.
        BrushModel brushModel2 = new BrushModel(2, "brush", "", "file:///android_asset/brush/thumnail_brush_2.png", Collections.emptyList(), null, BrushType.BRUSH_NORMAL_DASHED_LINE, false);
        // Bitmap brushes add a non-empty third argument and a BrushImage list, in which each image
        // pairs an id string with an asset URI. Brushes 3, 4 and 6 list two images, and brushes 5,
        // 7, 8 and 9 list one.
        BrushModel brushModel3 = new BrushModel(3, "brush", "line05", "file:///android_asset/brush/thumnail_brush_3.png", Arrays.asList(new BrushImage[]{new BrushImage("4fd5f373-d24d-4a87-ae45-9664704f304e", "file:///android_asset/brush/brush_3_1.png"), new BrushImage("3bdb8a11-69f4-4576-919b-e2611564f78d", "file:///android_asset/brush/brush_3_2.png")}), one, BrushType.BRUSH_BITMAP, false);
        BrushModel brushModel4 = new BrushModel(4, "brush", "line06", "file:///android_asset/brush/thumnail_brush_4.png", Arrays.asList(new BrushImage[]{new BrushImage("d6c2ac57-8e6a-48c3-94b3-90160a23afd4", "file:///android_asset/brush/brush_4_1.png"), new BrushImage("018d1ba2-6b0d-4469-bf09-15f2a8791542", "file:///android_asset/brush/brush_4_2.png")}), one, BrushType.BRUSH_BITMAP, false);
        BrushModel brushModel5 = new BrushModel(5, "brush", "line09", "file:///android_asset/brush/thumnail_brush_5.png", Collections.singletonList(new BrushImage("f0c64984-b00d-4a09-991d-5c5006d38e04", "file:///android_asset/brush/brush_5_1.png")), one, BrushType.BRUSH_BITMAP, false);
        BrushModel brushModel6 = new BrushModel(6, "brush", "line11", "file:///android_asset/brush/thumnail_brush_6.png", Arrays.asList(new BrushImage[]{new BrushImage("d6b206ed-5578-4cc4-9fe7-2181db861f93", "file:///android_asset/brush/brush_6_1.png"), new BrushImage("7716fc90-8f5c-4a81-bfd3-6fb60dabc6b6", "file:///android_asset/brush/brush_6_2.png")}), one, BrushType.BRUSH_BITMAP, false);
        BrushModel brushModel7 = new BrushModel(7, "brush", "line12", "file:///android_asset/brush/thumnail_brush_7.png", Collections.singletonList(new BrushImage("abeb5ffe-6396-47f5-8626-f8cdefe68567", "file:///android_asset/brush/brush_7_1.png")), one, BrushType.BRUSH_BITMAP, false);
        BrushModel brushModel8 = new BrushModel(8, "brush", "line14", "file:///android_asset/brush/thumnail_brush_8.png", Collections.singletonList(new BrushImage("9c86d46f-5cc5-4dda-a029-a09174806ffb", "file:///android_asset/brush/brush_8_1.png")), one, BrushType.BRUSH_BITMAP, false);
        BrushModel brushModel9 = new BrushModel(9, "brush", "line22", "file:///android_asset/brush/thumnail_brush_9.png", Collections.singletonList(new BrushImage("a123af97-f447-496b-a00b-8a37daea93a1", "file:///android_asset/brush/brush_9_1.png")), one, BrushType.BRUSH_BITMAP, false);
        // Array order sets the list order, so observers see the brushes by ascending id.
        List<BrushModel> list = Arrays.asList(new BrushModel[]{brushModel, brushModel2, brushModel3, brushModel4, brushModel5, brushModel6, brushModel7, brushModel8, brushModel9});
        // Each call replaces the previous value, and active observers are notified again even when
        // the contents are equal.
        this.brushes.setValue(list);
    }
}
