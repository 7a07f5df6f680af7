package app.gpu

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Queued on the renderer: makes filter the renderer's filter before the next draw (GPUImageRenderer
 * setFilter). kind 2 is the editor's filter change.
 */
class FilterTask(
    private val renderer: FilterRenderer,
    private val keepPrevious: Boolean,
    private val filter: GPUImageFilter,
    private val kind: Int
) : Runnable {
    override fun run() {
        renderer.filter = filter
    }
}
