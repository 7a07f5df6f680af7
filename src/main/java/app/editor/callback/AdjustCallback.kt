package app.editor.callback

import android.graphics.Bitmap
import app.editor.tools.FilterModel

/**
 * What the filter panel (AdjustImageFragment) asks of its host.
 */
interface AdjustCallback {
    fun applyFilter()
    fun applyFilter(item: FilterModel)
    fun getBitmapWithFilterApplied(): Bitmap?
    fun background(bitmap: Bitmap)
    fun clearFilters()
    fun applyFilters()
    fun getBitmapWithEditsApplied(): Bitmap?
    fun replaceBitmap(bitmap: Bitmap?)
}
