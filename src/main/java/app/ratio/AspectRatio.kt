package app.ratio

/**
 * Canvas ratios of the editor's ratio list; value is width / height (ORIGINAL keeps the
 * container's own size).
 */
enum class AspectRatio(val value: Float) {
    ORIGINAL(1f),
    RATIO_1_1(1f),
    RATIO_2_3(2f / 3f),
    RATIO_3_4(3f / 4f),
    RATIO_4_3(4f / 3f),
    RATIO_9_16(9f / 16f),
    RATIO_16_9(16f / 9f)
}
