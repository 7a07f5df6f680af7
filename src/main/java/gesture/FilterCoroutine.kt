package gesture

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.gpu.FilterRenderer
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies [filter] at [intensity] to every collage photo, from the photo as it was loaded
 * (originalBitmaps) so filters do not stack, then shows the results and closes the loading dialog.
 */
class FilterCoroutine(
    private val layout: DynamicPhotoLayout,
    private val filter: GPUImageFilter,
    private val intensity: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val views = layout.imageViews.toList()
        val renderer = FilterRenderer()
        val filtered = views.mapIndexed { index, view ->
            val source: Bitmap? = layout.originalBitmaps.getOrNull(index) ?: (view.drawable as? BitmapDrawable)?.bitmap
            source?.let { renderer.render(it, filter, intensity) }
        }
        withContext(Dispatchers.Main) {
            views.forEachIndexed { index, view -> filtered[index]?.let { view.setImageBitmap(it) } }
            layout.loadingDialog.dismiss()
        }
    }
}
