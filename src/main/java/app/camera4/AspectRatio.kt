/*
 * Capture ratios; with FULL, SurfaceHolderCallback fits the preview to the display.
 */
package app.camera4

enum class AspectRatio {
    RATIO_1_1, RATIO_4_3, RATIO_16_9, FULL
}
