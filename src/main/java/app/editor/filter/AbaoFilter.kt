package app.editor.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The "Abao" entry of the editor's filter list. Its shader is not in the sources, so it draws with
 * GPUImage's plain pass-through shader.
 */
class AbaoFilter : GPUImageFilter()
