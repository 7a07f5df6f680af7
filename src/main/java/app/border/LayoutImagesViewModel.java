/*
 * Builds one of twenty-five fixed catalogues of LayoutTypeModel entries on request and publishes
 * it through a single LiveData field for observers to read. A caller passes a group number to
 * loadLayout, which picks one hard-coded list of entries built from drawable resources and
 * CollageType constants and sets it as the new value of layoutItems. The published list is the
 * only state; nothing else is remembered between calls. A number outside 1 to 25 publishes
 * nothing, so observers keep whatever list they last received. Because the value is set with
 * setValue, loadLayout has to be called on the main thread.
 */
package app.border;

import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;

import com.raldalio.zoomcamera.camerahd.R;

import app.ui.BaseViewModel;
import app.collage.CollageType;
import app.editor.tools.LayoutTypeModel;

/**
 * Holds no state besides layoutItems, and every list is rebuilt from literals on each call. Two
 * calls with the same number therefore publish two separate list objects built the same way, and
 * observers are notified both times.
 */
public final class LayoutImagesViewModel extends BaseViewModel {

    /**
     * The reference is final, but the value it carries changes with each recognised loadLayout
     * call. It is null until the first call with a number from 1 to 25. After that it holds the
     * most recent list. Each list comes from Arrays.asList, so it has a fixed size: set works, but
     * add or remove throws UnsupportedOperationException. Any caller that needs to grow or shrink
     * a list must copy it first.
     */
    public final MutableLiveData<List<LayoutTypeModel>> layoutItems = new MutableLiveData<>();

    /**
     * Maps layoutType to exactly one list through the switch below. Only 1 to 25 are handled and
     * there is no default branch. A call with 0, a negative number or 26 and above does nothing:
     * it throws no exception, sends no notification and leaves the previous value in place.
     * MutableLiveData.setValue throws IllegalStateException when it is called off the main thread,
     * so this method carries that same precondition.
     */
    public final void loadLayout(final int layoutType) {
        // Each case makes exactly one setValue call and then breaks, so at most one list is
        // published per call. Active observers receive it synchronously, before setValue returns.
        switch (layoutType) {
            // Group 1 holds ten entries.
            case 1:
                // Ids run 1 to 10, and each id is paired with the CollageType of the same number
                // and with drawables whose names end in that number. The second drawable name has
                // no _off suffix in this group. For example, id 7 takes ic_layout_1_image_7_on,
                // ic_layout_1_image_7 and TYPE_7. Every entry here, as in all other groups, passes
                // false as its last argument.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_1_image_1_on, R.drawable.ic_layout_1_image_1, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_1_image_2_on, R.drawable.ic_layout_1_image_2, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_1_image_3_on, R.drawable.ic_layout_1_image_3, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_1_image_4_on, R.drawable.ic_layout_1_image_4, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_1_image_5_on, R.drawable.ic_layout_1_image_5, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_1_image_6_on, R.drawable.ic_layout_1_image_6, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_1_image_7_on, R.drawable.ic_layout_1_image_7, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_1_image_8_on, R.drawable.ic_layout_1_image_8, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_1_image_9_on, R.drawable.ic_layout_1_image_9, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_1_image_10_on, R.drawable.ic_layout_1_image_10, CollageType.TYPE_10, false)
                        })
                );
                // Without this break, execution would fall into case 2. That would overwrite the
                // ten-entry list with the fifteen-entry one and notify observers twice within one
                // call.
                break;
            // Group 2 is the largest list, with fifteen entries.
            case 2:
                // Ids run 1 to 15 in order, but from id 6 on the CollageType does not match the
                // id. Id 6 maps to TYPE_11, then 7→TYPE_12, 8→TYPE_14, 9→TYPE_15, 10→TYPE_6,
                // 11→TYPE_7, 12→TYPE_8, 13→TYPE_9, 14→TYPE_13 and 15→TYPE_10. The number in the
                // drawable names always follows the CollageType rather than the id: id 10 uses
                // ic_layout_2_image_6_on with TYPE_6. Code that needs the collage type must read
                // it from the entry, not derive it from the id or list position.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_2_image_1_on, R.drawable.ic_layout_2_image_1, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_2_image_2_on, R.drawable.ic_layout_2_image_2, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_2_image_3_on, R.drawable.ic_layout_2_image_3, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_2_image_4_on, R.drawable.ic_layout_2_image_4, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_2_image_5_on, R.drawable.ic_layout_2_image_5, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_2_image_11_on, R.drawable.ic_layout_2_image_11, CollageType.TYPE_11, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_2_image_12_on, R.drawable.ic_layout_2_image_12, CollageType.TYPE_12, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_2_image_14_on, R.drawable.ic_layout_2_image_14, CollageType.TYPE_14, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_2_image_15_on, R.drawable.ic_layout_2_image_15, CollageType.TYPE_15, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_2_image_6_on, R.drawable.ic_layout_2_image_6, CollageType.TYPE_6, false),
                        new LayoutTypeModel(11, R.drawable.ic_layout_2_image_7_on, R.drawable.ic_layout_2_image_7, CollageType.TYPE_7, false),
                        new LayoutTypeModel(12, R.drawable.ic_layout_2_image_8_on, R.drawable.ic_layout_2_image_8, CollageType.TYPE_8, false),
                        new LayoutTypeModel(13, R.drawable.ic_layout_2_image_9_on, R.drawable.ic_layout_2_image_9, CollageType.TYPE_9, false),
                        new LayoutTypeModel(14, R.drawable.ic_layout_2_image_13_on, R.drawable.ic_layout_2_image_13, CollageType.TYPE_13, false),
                        new LayoutTypeModel(15, R.drawable.ic_layout_2_image_10_on, R.drawable.ic_layout_2_image_10, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 2 so that group 3's eight-entry list does not replace it.
                break;
            // Group 3 holds eight entries, covering TYPE_1 to TYPE_8 only.
            case 3:
                // Id, CollageType number and drawable number match for every entry. The second
                // drawable has no _off suffix, as in groups 1 and 2. For example, id 8 uses
                // ic_layout_3_image_8_on, ic_layout_3_image_8 and TYPE_8. There is no TYPE_9 or
                // TYPE_10 entry in this list.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_3_image_1_on, R.drawable.ic_layout_3_image_1, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_3_image_2_on, R.drawable.ic_layout_3_image_2, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_3_image_3_on, R.drawable.ic_layout_3_image_3, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_3_image_4_on, R.drawable.ic_layout_3_image_4, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_3_image_5_on, R.drawable.ic_layout_3_image_5, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_3_image_6_on, R.drawable.ic_layout_3_image_6, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_3_image_7_on, R.drawable.ic_layout_3_image_7, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_3_image_8_on, R.drawable.ic_layout_3_image_8, CollageType.TYPE_8, false)

                        })
                );
                // Ends group 3.
                break;
            // Group 4 holds nine entries, TYPE_1 to TYPE_9.
            case 4:
                // Ids and CollageType numbers match, but the second drawable name is not uniform.
                // Ids 1 to 5 use names ending in _off, for example ic_layout_4_image_3_off. Ids 6
                // to 9 use the plain name, for example ic_layout_4_image_6. Any change to the
                // naming of these resources has to keep both forms in mind for this group.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_4_image_1_on, R.drawable.ic_layout_4_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_4_image_2_on, R.drawable.ic_layout_4_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_4_image_3_on, R.drawable.ic_layout_4_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_4_image_4_on, R.drawable.ic_layout_4_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_4_image_5_on, R.drawable.ic_layout_4_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_4_image_6_on, R.drawable.ic_layout_4_image_6, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_4_image_7_on, R.drawable.ic_layout_4_image_7, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_4_image_8_on, R.drawable.ic_layout_4_image_8, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_4_image_9_on, R.drawable.ic_layout_4_image_9, CollageType.TYPE_9, false)
                        })
                );
                // Ends group 4.
                break;
            // Groups 5 through 24 all share one shape. Each holds ten entries with ids 1 to 10,
            // and id N always pairs with TYPE_N and with drawables named ic_layout_G_image_N_on
            // and ic_layout_G_image_N_off, where G is the case number.
            case 5:
                // In group 5, id 3 uses ic_layout_5_image_3_on, ic_layout_5_image_3_off and
                // TYPE_3. The same CollageType constants recur in every group, so an entry's
                // CollageType alone does not show which group it came from. Only the number passed
                // to loadLayout identifies the group.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_5_image_1_on, R.drawable.ic_layout_5_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_5_image_2_on, R.drawable.ic_layout_5_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_5_image_3_on, R.drawable.ic_layout_5_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_5_image_4_on, R.drawable.ic_layout_5_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_5_image_5_on, R.drawable.ic_layout_5_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_5_image_6_on, R.drawable.ic_layout_5_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_5_image_7_on, R.drawable.ic_layout_5_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_5_image_8_on, R.drawable.ic_layout_5_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_5_image_9_on, R.drawable.ic_layout_5_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_5_image_10_on, R.drawable.ic_layout_5_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 5.
                break;
            // Group 6 has the same ten-entry shape as group 5.
            case 6:
                // Here id 10 uses ic_layout_6_image_10_on and ic_layout_6_image_10_off with
                // TYPE_10. Ids restart at 1 in every group, so an id is unique only within one
                // published list, not across groups.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_6_image_1_on, R.drawable.ic_layout_6_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_6_image_2_on, R.drawable.ic_layout_6_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_6_image_3_on, R.drawable.ic_layout_6_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_6_image_4_on, R.drawable.ic_layout_6_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_6_image_5_on, R.drawable.ic_layout_6_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_6_image_6_on, R.drawable.ic_layout_6_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_6_image_7_on, R.drawable.ic_layout_6_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_6_image_8_on, R.drawable.ic_layout_6_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_6_image_9_on, R.drawable.ic_layout_6_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_6_image_10_on, R.drawable.ic_layout_6_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 6.
                break;
            // Group 7 has ten entries following the shared id-to-type pattern.
            case 7:
                // For example, id 4 takes ic_layout_7_image_4_on, ic_layout_7_image_4_off and
                // TYPE_4. The list order is the id order, so position i holds id i + 1: position 0
                // is id 1 and position 9 is id 10.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_7_image_1_on, R.drawable.ic_layout_7_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_7_image_2_on, R.drawable.ic_layout_7_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_7_image_3_on, R.drawable.ic_layout_7_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_7_image_4_on, R.drawable.ic_layout_7_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_7_image_5_on, R.drawable.ic_layout_7_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_7_image_6_on, R.drawable.ic_layout_7_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_7_image_7_on, R.drawable.ic_layout_7_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_7_image_8_on, R.drawable.ic_layout_7_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_7_image_9_on, R.drawable.ic_layout_7_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_7_image_10_on, R.drawable.ic_layout_7_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 7.
                break;
            // Group 8 has ten entries, ids 1 to 10.
            case 8:
                // For example, id 2 uses ic_layout_8_image_2_on, ic_layout_8_image_2_off and
                // TYPE_2. Only the group number in the resource names separates this list from
                // groups 5 to 24.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_8_image_1_on, R.drawable.ic_layout_8_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_8_image_2_on, R.drawable.ic_layout_8_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_8_image_3_on, R.drawable.ic_layout_8_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_8_image_4_on, R.drawable.ic_layout_8_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_8_image_5_on, R.drawable.ic_layout_8_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_8_image_6_on, R.drawable.ic_layout_8_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_8_image_7_on, R.drawable.ic_layout_8_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_8_image_8_on, R.drawable.ic_layout_8_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_8_image_9_on, R.drawable.ic_layout_8_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_8_image_10_on, R.drawable.ic_layout_8_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 8.
                break;
            // Group 9 has ten entries in the shared pattern.
            case 9:
                // For example, id 9 takes ic_layout_9_image_9_on, ic_layout_9_image_9_off and
                // TYPE_9.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_9_image_1_on, R.drawable.ic_layout_9_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_9_image_2_on, R.drawable.ic_layout_9_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_9_image_3_on, R.drawable.ic_layout_9_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_9_image_4_on, R.drawable.ic_layout_9_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_9_image_5_on, R.drawable.ic_layout_9_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_9_image_6_on, R.drawable.ic_layout_9_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_9_image_7_on, R.drawable.ic_layout_9_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_9_image_8_on, R.drawable.ic_layout_9_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_9_image_9_on, R.drawable.ic_layout_9_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_9_image_10_on, R.drawable.ic_layout_9_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 9.
                break;
            // Group 10 has ten entries in the shared pattern.
            case 10:
                // Here the group number and the largest id are both 10, so the last entry uses
                // ic_layout_10_image_10_on and ic_layout_10_image_10_off with TYPE_10.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_10_image_1_on, R.drawable.ic_layout_10_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_10_image_2_on, R.drawable.ic_layout_10_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_10_image_3_on, R.drawable.ic_layout_10_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_10_image_4_on, R.drawable.ic_layout_10_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_10_image_5_on, R.drawable.ic_layout_10_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_10_image_6_on, R.drawable.ic_layout_10_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_10_image_7_on, R.drawable.ic_layout_10_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_10_image_8_on, R.drawable.ic_layout_10_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_10_image_9_on, R.drawable.ic_layout_10_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_10_image_10_on, R.drawable.ic_layout_10_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 10.
                break;
            // Group 11 has ten entries in the shared pattern.
            case 11:
                // For example, id 5 uses ic_layout_11_image_5_on, ic_layout_11_image_5_off and
                // TYPE_5.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_11_image_1_on, R.drawable.ic_layout_11_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_11_image_2_on, R.drawable.ic_layout_11_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_11_image_3_on, R.drawable.ic_layout_11_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_11_image_4_on, R.drawable.ic_layout_11_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_11_image_5_on, R.drawable.ic_layout_11_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_11_image_6_on, R.drawable.ic_layout_11_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_11_image_7_on, R.drawable.ic_layout_11_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_11_image_8_on, R.drawable.ic_layout_11_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_11_image_9_on, R.drawable.ic_layout_11_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_11_image_10_on, R.drawable.ic_layout_11_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 11.
                break;
            // Group 12 has ten entries in the shared pattern.
            case 12:
                // For example, id 6 uses ic_layout_12_image_6_on, ic_layout_12_image_6_off and
                // TYPE_6.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_12_image_1_on, R.drawable.ic_layout_12_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_12_image_2_on, R.drawable.ic_layout_12_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_12_image_3_on, R.drawable.ic_layout_12_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_12_image_4_on, R.drawable.ic_layout_12_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_12_image_5_on, R.drawable.ic_layout_12_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_12_image_6_on, R.drawable.ic_layout_12_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_12_image_7_on, R.drawable.ic_layout_12_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_12_image_8_on, R.drawable.ic_layout_12_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_12_image_9_on, R.drawable.ic_layout_12_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_12_image_10_on, R.drawable.ic_layout_12_image_10_off, CollageType.TYPE_10, false)

                        })
                );
                // Ends group 12.
                break;
            // Group 13 has ten entries in the shared pattern.
            case 13:
                // For example, id 1 uses ic_layout_13_image_1_on, ic_layout_13_image_1_off and
                // TYPE_1.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_13_image_1_on, R.drawable.ic_layout_13_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_13_image_2_on, R.drawable.ic_layout_13_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_13_image_3_on, R.drawable.ic_layout_13_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_13_image_4_on, R.drawable.ic_layout_13_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_13_image_5_on, R.drawable.ic_layout_13_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_13_image_6_on, R.drawable.ic_layout_13_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_13_image_7_on, R.drawable.ic_layout_13_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_13_image_8_on, R.drawable.ic_layout_13_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_13_image_9_on, R.drawable.ic_layout_13_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_13_image_10_on, R.drawable.ic_layout_13_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 13.
                break;
            // Group 14 has ten entries in the shared pattern.
            case 14:
                // For example, id 8 uses ic_layout_14_image_8_on, ic_layout_14_image_8_off and
                // TYPE_8.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_14_image_1_on, R.drawable.ic_layout_14_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_14_image_2_on, R.drawable.ic_layout_14_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_14_image_3_on, R.drawable.ic_layout_14_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_14_image_4_on, R.drawable.ic_layout_14_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_14_image_5_on, R.drawable.ic_layout_14_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_14_image_6_on, R.drawable.ic_layout_14_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_14_image_7_on, R.drawable.ic_layout_14_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_14_image_8_on, R.drawable.ic_layout_14_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_14_image_9_on, R.drawable.ic_layout_14_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_14_image_10_on, R.drawable.ic_layout_14_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 14.
                break;
            // Group 15 has ten entries in the shared pattern.
            case 15:
                // For example, id 7 uses ic_layout_15_image_7_on, ic_layout_15_image_7_off and
                // TYPE_7.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_15_image_1_on, R.drawable.ic_layout_15_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_15_image_2_on, R.drawable.ic_layout_15_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_15_image_3_on, R.drawable.ic_layout_15_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_15_image_4_on, R.drawable.ic_layout_15_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_15_image_5_on, R.drawable.ic_layout_15_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_15_image_6_on, R.drawable.ic_layout_15_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_15_image_7_on, R.drawable.ic_layout_15_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_15_image_8_on, R.drawable.ic_layout_15_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_15_image_9_on, R.drawable.ic_layout_15_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_15_image_10_on, R.drawable.ic_layout_15_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 15.
                break;
            // Group 16 has ten entries in the shared pattern.
            case 16:
                // For example, id 3 uses ic_layout_16_image_3_on, ic_layout_16_image_3_off and
                // TYPE_3.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_16_image_1_on, R.drawable.ic_layout_16_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_16_image_2_on, R.drawable.ic_layout_16_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_16_image_3_on, R.drawable.ic_layout_16_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_16_image_4_on, R.drawable.ic_layout_16_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_16_image_5_on, R.drawable.ic_layout_16_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_16_image_6_on, R.drawable.ic_layout_16_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_16_image_7_on, R.drawable.ic_layout_16_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_16_image_8_on, R.drawable.ic_layout_16_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_16_image_9_on, R.drawable.ic_layout_16_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_16_image_10_on, R.drawable.ic_layout_16_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 16.
                break;
            // Group 17 has ten entries in the shared pattern.
            case 17:
                // For example, id 10 uses ic_layout_17_image_10_on, ic_layout_17_image_10_off and
                // TYPE_10.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_17_image_1_on, R.drawable.ic_layout_17_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_17_image_2_on, R.drawable.ic_layout_17_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_17_image_3_on, R.drawable.ic_layout_17_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_17_image_4_on, R.drawable.ic_layout_17_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_17_image_5_on, R.drawable.ic_layout_17_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_17_image_6_on, R.drawable.ic_layout_17_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_17_image_7_on, R.drawable.ic_layout_17_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_17_image_8_on, R.drawable.ic_layout_17_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_17_image_9_on, R.drawable.ic_layout_17_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_17_image_10_on, R.drawable.ic_layout_17_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 17.
                break;
            // Group 18 has ten entries in the shared pattern.
            case 18:
                // For example, id 4 uses ic_layout_18_image_4_on, ic_layout_18_image_4_off and
                // TYPE_4.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_18_image_1_on, R.drawable.ic_layout_18_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_18_image_2_on, R.drawable.ic_layout_18_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_18_image_3_on, R.drawable.ic_layout_18_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_18_image_4_on, R.drawable.ic_layout_18_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_18_image_5_on, R.drawable.ic_layout_18_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_18_image_6_on, R.drawable.ic_layout_18_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_18_image_7_on, R.drawable.ic_layout_18_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_18_image_8_on, R.drawable.ic_layout_18_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_18_image_9_on, R.drawable.ic_layout_18_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_18_image_10_on, R.drawable.ic_layout_18_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 18.
                break;
            // Group 19 has ten entries in the shared pattern.
            case 19:
                // For example, id 9 uses ic_layout_19_image_9_on, ic_layout_19_image_9_off and
                // TYPE_9.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_19_image_1_on, R.drawable.ic_layout_19_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_19_image_2_on, R.drawable.ic_layout_19_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_19_image_3_on, R.drawable.ic_layout_19_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_19_image_4_on, R.drawable.ic_layout_19_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_19_image_5_on, R.drawable.ic_layout_19_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_19_image_6_on, R.drawable.ic_layout_19_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_19_image_7_on, R.drawable.ic_layout_19_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_19_image_8_on, R.drawable.ic_layout_19_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_19_image_9_on, R.drawable.ic_layout_19_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_19_image_10_on, R.drawable.ic_layout_19_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 19.
                break;
            // Group 20 has ten entries in the shared pattern.
            case 20:
                // For example, id 2 uses ic_layout_20_image_2_on, ic_layout_20_image_2_off and
                // TYPE_2.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_20_image_1_on, R.drawable.ic_layout_20_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_20_image_2_on, R.drawable.ic_layout_20_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_20_image_3_on, R.drawable.ic_layout_20_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_20_image_4_on, R.drawable.ic_layout_20_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_20_image_5_on, R.drawable.ic_layout_20_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_20_image_6_on, R.drawable.ic_layout_20_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_20_image_7_on, R.drawable.ic_layout_20_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_20_image_8_on, R.drawable.ic_layout_20_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_20_image_9_on, R.drawable.ic_layout_20_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_20_image_10_on, R.drawable.ic_layout_20_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 20.
                break;
            // Group 21 has ten entries in the shared pattern.
            case 21:
                // For example, id 6 uses ic_layout_21_image_6_on, ic_layout_21_image_6_off and
                // TYPE_6.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_21_image_1_on, R.drawable.ic_layout_21_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_21_image_2_on, R.drawable.ic_layout_21_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_21_image_3_on, R.drawable.ic_layout_21_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_21_image_4_on, R.drawable.ic_layout_21_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_21_image_5_on, R.drawable.ic_layout_21_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_21_image_6_on, R.drawable.ic_layout_21_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_21_image_7_on, R.drawable.ic_layout_21_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_21_image_8_on, R.drawable.ic_layout_21_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_21_image_9_on, R.drawable.ic_layout_21_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_21_image_10_on, R.drawable.ic_layout_21_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 21.
                break;
            // Group 22 has ten entries in the shared pattern.
            case 22:
                // For example, id 5 uses ic_layout_22_image_5_on, ic_layout_22_image_5_off and
                // TYPE_5.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_22_image_1_on, R.drawable.ic_layout_22_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_22_image_2_on, R.drawable.ic_layout_22_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_22_image_3_on, R.drawable.ic_layout_22_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_22_image_4_on, R.drawable.ic_layout_22_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_22_image_5_on, R.drawable.ic_layout_22_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_22_image_6_on, R.drawable.ic_layout_22_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_22_image_7_on, R.drawable.ic_layout_22_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_22_image_8_on, R.drawable.ic_layout_22_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_22_image_9_on, R.drawable.ic_layout_22_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_22_image_10_on, R.drawable.ic_layout_22_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 22.
                break;
            // Group 23 has ten entries in the shared pattern.
            case 23:
                // For example, id 1 uses ic_layout_23_image_1_on, ic_layout_23_image_1_off and
                // TYPE_1.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_23_image_1_on, R.drawable.ic_layout_23_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_23_image_2_on, R.drawable.ic_layout_23_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_23_image_3_on, R.drawable.ic_layout_23_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_23_image_4_on, R.drawable.ic_layout_23_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_23_image_5_on, R.drawable.ic_layout_23_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_23_image_6_on, R.drawable.ic_layout_23_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_23_image_7_on, R.drawable.ic_layout_23_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_23_image_8_on, R.drawable.ic_layout_23_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_23_image_9_on, R.drawable.ic_layout_23_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_23_image_10_on, R.drawable.ic_layout_23_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 23.
                break;
            // Group 24 is the last group with the shared ten-entry pattern.
            case 24:
                // For example, id 8 uses ic_layout_24_image_8_on, ic_layout_24_image_8_off and
                // TYPE_8.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_24_image_1_on, R.drawable.ic_layout_24_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_24_image_2_on, R.drawable.ic_layout_24_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_24_image_3_on, R.drawable.ic_layout_24_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_24_image_4_on, R.drawable.ic_layout_24_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(5, R.drawable.ic_layout_24_image_5_on, R.drawable.ic_layout_24_image_5_off, CollageType.TYPE_5, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_24_image_6_on, R.drawable.ic_layout_24_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_24_image_7_on, R.drawable.ic_layout_24_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_24_image_8_on, R.drawable.ic_layout_24_image_8_off, CollageType.TYPE_8, false),
                        new LayoutTypeModel(9, R.drawable.ic_layout_24_image_9_on, R.drawable.ic_layout_24_image_9_off, CollageType.TYPE_9, false),
                        new LayoutTypeModel(10, R.drawable.ic_layout_24_image_10_on, R.drawable.ic_layout_24_image_10_off, CollageType.TYPE_10, false)
                        })
                );
                // Ends group 24, so that group 25's shorter list does not replace it.
                break;
            // Group 25 holds seven entries, with ids 1 to 4 followed by 6 to 8.
            case 25:
                // This list has no entry with id 5 and no TYPE_5, so ids are not contiguous.
                // Position 4 holds id 6, and the last position, 6, holds id 8. Id, CollageType
                // number and drawable number still agree within each entry: id 6 uses
                // ic_layout_25_image_6_on, ic_layout_25_image_6_off and TYPE_6.
                layoutItems.setValue(Arrays.asList(new LayoutTypeModel[]{
                        new LayoutTypeModel(1, R.drawable.ic_layout_25_image_1_on, R.drawable.ic_layout_25_image_1_off, CollageType.TYPE_1, false),
                        new LayoutTypeModel(2, R.drawable.ic_layout_25_image_2_on, R.drawable.ic_layout_25_image_2_off, CollageType.TYPE_2, false),
                        new LayoutTypeModel(3, R.drawable.ic_layout_25_image_3_on, R.drawable.ic_layout_25_image_3_off, CollageType.TYPE_3, false),
                        new LayoutTypeModel(4, R.drawable.ic_layout_25_image_4_on, R.drawable.ic_layout_25_image_4_off, CollageType.TYPE_4, false),
                        new LayoutTypeModel(6, R.drawable.ic_layout_25_image_6_on, R.drawable.ic_layout_25_image_6_off, CollageType.TYPE_6, false),
                        new LayoutTypeModel(7, R.drawable.ic_layout_25_image_7_on, R.drawable.ic_layout_25_image_7_off, CollageType.TYPE_7, false),
                        new LayoutTypeModel(8, R.drawable.ic_layout_25_image_8_on, R.drawable.ic_layout_25_image_8_off, CollageType.TYPE_8, false)
                        })
                );
                // No case follows this one, so removing this break would change nothing today. It
                // is needed only if a case is added below it.
                break;

        }
    }
}
