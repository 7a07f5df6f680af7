package app.camera4

/**
 * The camera's collage layouts (EffectSettings.layouts), saved by ordinal as VALUE_COLLAGE. NONE is
 * ordinal 7, the value the screen reads when nothing is saved.
 */
enum class AspectMode {
    CENTER_SQUARE, COLUMN, ROW, TWO_COLUMN, TWO_ROW, QUAD_GRID, NINE_GRID, NONE;

    companion object {
        /** What resetCollageLayout saves (the video screen's reset): no collage. */
        val SQUARE = NONE
    }
}
