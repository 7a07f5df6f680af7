/*
 * Builds colour matrices: a saturation matrix, and a ColorFilter that chains three matrices into
 * one.
 */
package imaging

import android.graphics.ColorMatrix
import app.camera.ui.ColorFilter

object ColorMatrixUtils {
    @JvmStatic
    fun createSaturationMatrix(saturation: Float): ColorMatrix = ColorMatrix().apply { setSaturation(saturation) }

    /** Applies [first], then [second], then [third]. */
    @JvmStatic
    fun composeFilter(first: ColorMatrix, second: ColorMatrix, third: ColorMatrix): ColorFilter {
        val result = ColorMatrix()
        // Each postConcat places the new matrix after those already in the identity result, so
        // swapping arguments changes the filter.
        result.postConcat(first)
        result.postConcat(second)
        result.postConcat(third)
        return ColorFilter(result)
    }
}
