/*
 * Supplies the fixed list of border colour swatches for a colour picker. loadColors builds each
 * entry from a drawable icon and a colour resource, then publishes the whole list through the
 * colors LiveData. Observers of colors get nothing until loadColors has run at least once. Each
 * call builds the list again from scratch, so every entry starts out the same way, with false as
 * its last argument.
 */
package app.border;

import androidx.lifecycle.MutableLiveData;

import com.raldalio.zoomcamera.camerahd.R;

import app.editor.tools.ColorItem;
import app.ui.BaseViewModel;

import java.util.Arrays;
import java.util.List;

public final class BorderColorViewModel extends BaseViewModel {
    /**
     * The swatch list for observers. It holds no value until loadColors posts. Because the field
     * is final, an observer can subscribe once and receive every later post.
     */
    public final MutableLiveData<List<ColorItem>> colors = new MutableLiveData<>();

    /**
     * The constructor sets up no state. colors is already created by its field initialiser, which
     * runs before this body.
     */
    public BorderColorViewModel() {
        new MutableLiveData<>();
    }

    /**
     * Safe to call from any thread, because postValue passes the list to the main thread. Calling
     * it again replaces the list that observers hold with a new list of the same content.
     */
    public final void loadColors() {
        // Entries are in the order the picker shows them. The first argument is a running number,
        // the second an icon and the third a colour. Entries 1 and 2 both use white with the none
        // and colour-picker icons, so consumers must tell them apart by number or icon rather than
        // by colour. From entry 3 on, the nth border icon is paired with the nth border colour;
        // for example, entry 3 pairs icon 1 with colour 1, and entry 52 pairs icon 50 with colour
        // 50.
        final ColorItem[] elements = {new ColorItem(1, R.drawable.ic_color_none, R.color.white, false), new ColorItem(2, R.drawable.ic_show_color_picker, R.color.white, false), new ColorItem(3, R.drawable.ic_collage_color_border_1, R.color.color_border_collage_1, false), new ColorItem(4, R.drawable.ic_collage_color_border_2, R.color.color_border_collage_2, false), new ColorItem(5, R.drawable.ic_collage_color_border_3, R.color.color_border_collage_3, false), new ColorItem(6, R.drawable.ic_collage_color_border_4, R.color.color_border_collage_4, false), new ColorItem(7, R.drawable.ic_collage_color_border_5, R.color.color_border_collage_5, false), new ColorItem(8, R.drawable.ic_collage_color_border_6, R.color.color_border_collage_6, false), new ColorItem(9, R.drawable.ic_collage_color_border_7, R.color.color_border_collage_7, false), new ColorItem(10, R.drawable.ic_collage_color_border_8, R.color.color_border_collage_8, false), new ColorItem(11, R.drawable.ic_collage_color_border_9, R.color.color_border_collage_9, false), new ColorItem(12, R.drawable.ic_collage_color_border_10, R.color.color_border_collage_10, false), new ColorItem(13, R.drawable.ic_collage_color_border_11, R.color.color_border_collage_11, false), new ColorItem(14, R.drawable.ic_collage_color_border_12, R.color.color_border_collage_12, false), new ColorItem(15, R.drawable.ic_collage_color_border_13, R.color.color_border_collage_13, false), new ColorItem(16, R.drawable.ic_collage_color_border_14, R.color.color_border_collage_14, false), new ColorItem(17, R.drawable.ic_collage_color_border_15, R.color.color_border_collage_15, false), new ColorItem(18, R.drawable.ic_collage_color_border_16, R.color.color_border_collage_16, false), new ColorItem(19, R.drawable.ic_collage_color_border_17, R.color.color_border_collage_17, false), new ColorItem(20, R.drawable.ic_collage_color_border_18, R.color.color_border_collage_18, false), new ColorItem(21, R.drawable.ic_collage_color_border_19, R.color.color_border_collage_19, false), new ColorItem(22, R.drawable.ic_collage_color_border_20, R.color.color_border_collage_20, false), new ColorItem(23, R.drawable.ic_collage_color_border_21, R.color.color_border_collage_21, false), new ColorItem(24, R.drawable.ic_collage_color_border_22, R.color.color_border_collage_22, false), new ColorItem(25, R.drawable.ic_collage_color_border_23, R.color.color_border_collage_23, false), new ColorItem(26, R.drawable.ic_collage_color_border_24, R.color.color_border_collage_24, false), new ColorItem(27, R.drawable.ic_collage_color_border_25, R.color.color_border_collage_25, false), new ColorItem(28, R.drawable.ic_collage_color_border_26, R.color.color_border_collage_26, false), new ColorItem(29, R.drawable.ic_collage_color_border_27, R.color.color_border_collage_27, false), new ColorItem(30, R.drawable.ic_collage_color_border_28, R.color.color_border_collage_28, false), new ColorItem(31, R.drawable.ic_collage_color_border_29, R.color.color_border_collage_29, false), new ColorItem(32, R.drawable.ic_collage_color_border_30, R.color.color_border_collage_30, false), new ColorItem(33, R.drawable.ic_collage_color_border_31, R.color.color_border_collage_31, false), new ColorItem(34, R.drawable.ic_collage_color_border_32, R.color.color_border_collage_32, false), new ColorItem(34, R.drawable.ic_collage_color_border_33, R.color.color_border_collage_33, false), new ColorItem(36, R.drawable.ic_collage_color_border_34, R.color.color_border_collage_34, false), new ColorItem(37, R.drawable.ic_collage_color_border_35, R.color.color_border_collage_35, false), new ColorItem(38, R.drawable.ic_collage_color_border_36, R.color.color_border_collage_36, false), new ColorItem(39, R.drawable.ic_collage_color_border_37, R.color.color_border_collage_37, false), new ColorItem(40, R.drawable.ic_collage_color_border_38, R.color.color_border_collage_38, false), new ColorItem(41, R.drawable.ic_collage_color_border_39, R.color.color_border_collage_39, false), new ColorItem(42, R.drawable.ic_collage_color_border_40, R.color.color_border_collage_40, false), new ColorItem(43, R.drawable.ic_collage_color_border_41, R.color.color_border_collage_41, false), new ColorItem(44, R.drawable.ic_collage_color_border_42, R.color.color_border_collage_42, false), new ColorItem(45, R.drawable.ic_collage_color_border_43, R.color.color_border_collage_43, false), new ColorItem(46, R.drawable.ic_collage_color_border_44, R.color.color_border_collage_44, false), new ColorItem(47, R.drawable.ic_collage_color_border_45, R.color.color_border_collage_45, false), new ColorItem(48, R.drawable.ic_collage_color_border_46, R.color.color_border_collage_46, false), new ColorItem(49, R.drawable.ic_collage_color_border_47, R.color.color_border_collage_47, false), new ColorItem(50, R.drawable.ic_collage_color_border_48, R.color.color_border_collage_48, false), new ColorItem(51, R.drawable.ic_collage_color_border_49, R.color.color_border_collage_49, false), new ColorItem(52, R.drawable.ic_collage_color_border_50, R.color.color_border_collage_50, false)};
        // Arrays.asList wraps the array as a fixed-size list, so observers can't add or remove
        // entries. If loadColors is called twice before the main thread runs, only the later list
        // is delivered.
        this.colors.postValue(Arrays.asList(elements));
    }
}
