package app.model

/**
 * The text panel's tools, in the order of its bottom menu (TextMenuLoader); TextStyleHandler picks
 * the colour to change by ordinal (3 COLOR, 6 STROKE, 8 SHADOW).
 */
enum class EditMode {
    EDIT, FONT, SIZE, COLOR, ARC, STYLE, STROKE, ALIGN, SHADOW, OPACITY, ROTATION, SPACING;

    /** The colour tools under the names EditorClickHandler 1 switches on. */
    companion object {
        val COLORS = COLOR
        val TEXT_STROKE = STROKE
        val TEXT_SHADOW_COLOR = SHADOW
    }
}
