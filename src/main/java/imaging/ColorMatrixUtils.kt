package imaging

import android.graphics.ColorMatrix
import app.camera.ui.ColorFilter

object ColorMatrixUtils {
    fun createSaturationMatrix(saturation: Float): ColorMatrix = ColorMatrix().apply { setSaturation(saturation) }

    /** Applies [first], then [second], then [third]. */
    fun composeFilter(first: ColorMatrix, second: ColorMatrix, third: ColorMatrix): ColorFilter {
        val result = ColorMatrix()
        result.postConcat(first)
        result.postConcat(second)
        result.postConcat(third)
        return ColorFilter(result)
    }
}
