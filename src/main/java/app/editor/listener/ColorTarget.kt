package app.editor.listener

/**
 * Which colour of the text the colour picker changes.
 */
enum class ColorTarget {
    TEXT_COLOR, STROKE_COLOR, TEXT_SHADOW_COLOR
}
