package app.editor.blend

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The "light leak" entry of the editor's blend list. Its shader and overlay image are not in the
 * sources, so it draws with GPUImage's plain pass-through shader.
 */
class LightLeakBlend : GPUImageFilter()
