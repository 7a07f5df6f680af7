/*
 * Builds preset color filters from Android 4x5 color matrices, where each row sets one output
 * channel to the input channel times the diagonal value plus the last column. Every preset takes
 * the matrix from ColorMatrixUtils.createSaturationMatrix for its own factor, appends a
 * per-channel scale-and-offset matrix with postConcat so that one is applied afterwards, and hands
 * the result to composeFilter around a middle matrix that scales and offsets red, green and blue
 * alike. The same mutated saturationMatrix object is passed as both first and last argument. Alpha
 * passes through unchanged in every added matrix.
 */
package app.camera.ui

import android.graphics.ColorMatrix
import imaging.ColorMatrixUtils

/**
 * [ColorFilter] — Holds the [ColorMatrix] of a color filter.
 */
class ColorFilter(val matrix: ColorMatrix) {

    /**
     * Predefined filter presets for common color adjustments.
     */
    companion object FilterPresets {
        fun createWarmFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.3f)
            // Channel trace for input 100: red 1.2*100+40 = 160, green 120, blue 0.8*100+10 = 90.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                1.2f, 0f, 0f, 0f, 40f,
                0f, 1.0f, 0f, 0f, 20f,
                0f, 0f, 0.8f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix maps 100 to 1.1*100-10 = 100.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.1f, 0f, 0f, 0f, -10f,
                    0f, 1.1f, 0f, 0f, -10f,
                    0f, 0f, 1.1f, 0f, -10f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createVividFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.4f)
            // Red 1.3*100+30 = 160, green 130, blue 0.7*100-10 = 60.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                1.3f, 0f, 0f, 0f, 30f,
                0f, 1.1f, 0f, 0f, 20f,
                0f, 0f, 0.7f, 0f, -10f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix maps 100 to 0.9*100-20 = 70.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    0.9f, 0f, 0f, 0f, -20f,
                    0f, 0.9f, 0f, 0f, -20f,
                    0f, 0f, 0.9f, 0f, -20f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createSoftFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(1.0f)
            // All three channels scale up: red 1.4*100+20 = 160, green 140, blue 130.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                1.4f, 0f, 0f, 0f, 20f,
                0f, 1.3f, 0f, 0f, 10f,
                0f, 0f, 1.2f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix maps 100 to 1.3*100-30 = 100.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.3f, 0f, 0f, 0f, -30f,
                    0f, 1.3f, 0f, 0f, -30f,
                    0f, 0f, 1.3f, 0f, -30f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createBrightFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.6f)
            // Red 1.2*100+40 = 160, green 140, blue 100+20 = 120.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                1.2f, 0f, 0f, 0f, 40f,
                0f, 1.1f, 0f, 0f, 30f,
                0f, 0f, 1.0f, 0f, 20f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix only adds 20, so 100 becomes 120.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.0f, 0f, 0f, 0f, 20f,
                    0f, 1.0f, 0f, 0f, 20f,
                    0f, 0f, 1.0f, 0f, 20f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createMutedFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.5f)
            // Green dominates: red 0.7*100-20 = 50, green 1.4*100+40 = 180, blue 70.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                0.7f, 0f, 0f, 0f, -20f,
                0f, 1.4f, 0f, 0f, 40f,
                0f, 0f, 0.8f, 0f, -10f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix maps 100 to 1.1*100-10 = 100.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.1f, 0f, 0f, 0f, -10f,
                    0f, 1.1f, 0f, 0f, -10f,
                    0f, 0f, 1.1f, 0f, -10f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createCoolFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.7f)
            // Red 1.3*100+40 = 170, green 0.9*100-10 = 80, blue 140.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                1.3f, 0f, 0f, 0f, 40f,
                0f, 0.9f, 0f, 0f, -10f,
                0f, 0f, 1.2f, 0f, 20f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix only adds 30, so 100 becomes 130.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.0f, 0f, 0f, 0f, 30f,
                    0f, 1.0f, 0f, 0f, 30f,
                    0f, 0f, 1.0f, 0f, 30f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createFadeFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.5f)
            // Blue dominates: red 50, green 80, blue 1.5*100+50 = 200.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                0.7f, 0f, 0f, 0f, -20f,
                0f, 0.9f, 0f, 0f, -10f,
                0f, 0f, 1.5f, 0f, 50f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix maps 100 to 1.2*100-15 = 105.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.2f, 0f, 0f, 0f, -15f,
                    0f, 1.2f, 0f, 0f, -15f,
                    0f, 0f, 1.2f, 0f, -15f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        /** [createContrastFilter] — Filter with boosted red and reduced blue channels. */
        fun createContrastFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.7f)
            // Red 1.5*100+50 = 200, green 150, blue 0.6*100-20 = 40.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                1.5f, 0f, 0f, 0f, 50f,
                0f, 1.2f, 0f, 0f, 30f,
                0f, 0f, 0.6f, 0f, -20f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix only adds 10, so 100 becomes 110.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.0f, 0f, 0f, 0f, 10f,
                    0f, 1.0f, 0f, 0f, 10f,
                    0f, 0f, 1.0f, 0f, 10f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createNeutralFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.2f)
            // This matrix is the identity, so postConcat leaves the saturation matrix unchanged.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                1.0f, 0f, 0f, 0f, 0f,
                0f, 1.0f, 0f, 0f, 0f,
                0f, 0f, 1.0f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix maps 100 to 0.9*100-20 = 70.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    0.9f, 0f, 0f, 0f, -20f,
                    0f, 0.9f, 0f, 0f, -20f,
                    0f, 0f, 0.9f, 0f, -20f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }

        fun createDramaticFilter(): ColorFilter {
            val saturationMatrix = ColorMatrixUtils.createSaturationMatrix(0.6f)
            // Red 0.7*100-20 = 50, green 160, blue 1.4*100+40 = 180.
            saturationMatrix.postConcat(ColorMatrix(floatArrayOf(
                0.7f, 0f, 0f, 0f, -20f,
                0f, 1.3f, 0f, 0f, 30f,
                0f, 0f, 1.4f, 0f, 40f,
                0f, 0f, 0f, 1f, 0f
            )))
            // The middle matrix maps 100 to 1.2*100-15 = 105.
            return ColorMatrixUtils.composeFilter(
                saturationMatrix,
                ColorMatrix(floatArrayOf(
                    1.2f, 0f, 0f, 0f, -15f,
                    0f, 1.2f, 0f, 0f, -15f,
                    0f, 0f, 1.2f, 0f, -15f,
                    0f, 0f, 0f, 1f, 0f
                )),
                saturationMatrix
            )
        }
    }
}
