/*
 * Builds the data for a text-editing toolbar and publishes it to the owner's LiveData. The mode
 * passed at construction picks the work: 0 lists the files under the assets font folder into
 * fontList, and every other value posts a fixed list of twelve menu entries to menuList. Because
 * it uses postValue, load can run off the main thread, and observers receive the list on the main
 * thread. If several posts land before delivery, only the last one reaches observers.
 */
package app.textstyle

import android.content.Context
import app.model.EditMode
import app.model.FontModel
import app.model.ItemBottomModel
import com.raldalio.zoomcamera.camerahd.R
import java.io.IOException

/**
 * Loads menu items and editing options for the text toolbar.
 * Mode 0 loads the fonts from the assets, any other mode loads the bottom menu items.
 */
class TextMenuLoader(
    private val context: Context,
    private val owner: CaptureState,
    private val mode: Int,
) {

    fun load() {
        when (mode) {
            // Any mode other than 0, including negative values, takes the menu branch.
            0 -> loadFonts()
            else -> loadMenu()
        }
    }

    private fun loadFonts() {
        val fonts = try {
            // orEmpty turns a null result from the platform call into an empty array, so an empty
            // list is posted rather than nothing.
            context.assets.list("font").orEmpty()
        } catch (e: IOException) {
            // On an IOException nothing is posted, so observers keep whatever fontList held
            // before.
            return
        }

        // Ids are the zero-based positions in the order the asset listing returns them; for
        // example, files a.ttf and b.ttf become ids 0 and 1, and every font starts unselected.
        val fontList = fonts.mapIndexed { index, name ->
            FontModel(id = index, fontName = name, isSelect = false)
        }

        owner.fontList.postValue(fontList)
    }

    private fun loadMenu() {
        // Ids run from 1 to 12 in toolbar order, and each entry pairs an on and an off icon with
        // an EditMode. Labels are resolved from string resources through the given context at the
        // time load runs, so they follow that context's configuration. Every entry starts
        // unselected.
        val menuList = listOf(
            ItemBottomModel(
                id = 1,
                imageSelect = R.drawable.ic_menu_edit_text_on,
                imageUnselect = R.drawable.ic_menu_edit_text_off,
                name = context.getString(R.string.edit),
                isSelect = false,
                type = EditMode.EDIT,
            ),
            ItemBottomModel(
                id = 2,
                imageSelect = R.drawable.ic_menu_font_text_on,
                imageUnselect = R.drawable.ic_menu_font_text_off,
                name = context.getString(R.string.font),
                isSelect = false,
                type = EditMode.FONT,
            ),
            ItemBottomModel(
                id = 3,
                imageSelect = R.drawable.ic_menu_size_text_on,
                imageUnselect = R.drawable.ic_menu_size_text_off,
                name = context.getString(R.string.size),
                isSelect = false,
                type = EditMode.SIZE,
            ),
            ItemBottomModel(
                id = 4,
                imageSelect = R.drawable.ic_menu_color_text_on,
                imageUnselect = R.drawable.ic_menu_color_text_off,
                name = context.getString(R.string.color),
                isSelect = false,
                type = EditMode.COLOR,
            ),
            ItemBottomModel(
                id = 5,
                imageSelect = R.drawable.ic_menu_arc_text_on,
                imageUnselect = R.drawable.ic_menu_arc_text_off,
                name = context.getString(R.string.arc),
                isSelect = false,
                type = EditMode.ARC,
            ),
            ItemBottomModel(
                id = 6,
                imageSelect = R.drawable.ic_menu_style_text_on,
                imageUnselect = R.drawable.ic_menu_style_text_off,
                name = context.getString(R.string.style),
                isSelect = false,
                type = EditMode.STYLE,
            ),
            ItemBottomModel(
                id = 7,
                imageSelect = R.drawable.ic_menu_stroke_text_on,
                imageUnselect = R.drawable.ic_menu_stroke_text_off,
                name = context.getString(R.string.stroke),
                isSelect = false,
                type = EditMode.STROKE,
            ),
            ItemBottomModel(
                id = 8,
                imageSelect = R.drawable.ic_menu_align_text_on,
                imageUnselect = R.drawable.ic_menu_align_text_off,
                name = context.getString(R.string.align),
                isSelect = false,
                type = EditMode.ALIGN,
            ),
            ItemBottomModel(
                id = 9,
                imageSelect = R.drawable.ic_menu_shadow_text_on,
                imageUnselect = R.drawable.ic_menu_shadow_text_off,
                name = context.getString(R.string.shadow),
                isSelect = false,
                type = EditMode.SHADOW,
            ),
            ItemBottomModel(
                id = 10,
                imageSelect = R.drawable.ic_menu_opacity_text_on,
                imageUnselect = R.drawable.ic_menu_opacity_text_off,
                name = context.getString(R.string.opacity),
                isSelect = false,
                type = EditMode.OPACITY,
            ),
            ItemBottomModel(
                id = 11,
                imageSelect = R.drawable.ic_menu_rotation_text_on,
                imageUnselect = R.drawable.ic_menu_rotation_text_off,
                name = context.getString(R.string.rotation),
                isSelect = false,
                type = EditMode.ROTATION,
            ),
            ItemBottomModel(
                id = 12,
                imageSelect = R.drawable.ic_menu_spacing_text_on,
                imageUnselect = R.drawable.ic_menu_spacing_text_off,
                name = context.getString(R.string.spacing),
                isSelect = false,
                type = EditMode.SPACING,
            ),
        )

        // Each call posts a whole new list, so calling load again replaces the observed menu
        // rather than adding to it.
        owner.menuList.postValue(menuList)
    }
}
