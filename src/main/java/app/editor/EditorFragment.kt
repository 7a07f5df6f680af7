package app.editor

import androidx.lifecycle.MutableLiveData
import app.adjust.AdjustViewModel
import app.brush.ConfigDrawView
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The photo editor's draw panel (PhotoEditHandler): the draw panel run by its handler
 * DrawEventHandler2 on the editor's AdjustViewModel, where the collage maker's DrawFragment runs
 * by DrawEventHandler on MainViewModel.
 */
class EditorFragment : DrawFragment() {

    val editorViewModel: AdjustViewModel by activityViewModel()

    override val brushConfigData: MutableLiveData<ConfigDrawView?> get() = editorViewModel.textEvent
    override val undoData: MutableLiveData<Boolean> get() = editorViewModel.undoEnabled
    override val redoData: MutableLiveData<Boolean> get() = editorViewModel.redoEnabled

    // DrawEventHandler2 numbers the brush tab 2, the eraser tab 3 and a picked colour 4.
    override fun handler(type: Int): (Any?) -> Any? =
        DrawEventHandler2(this, when (type) { 3 -> 2; 4 -> 3; else -> type })

    // The names DrawEventHandler2 reads and ExposureSeekBarListener writes.
    val drawAdapter get() = brushAdapter
    val settings get() = brushState
    var defaultColor: Int
        get() = brushColor
        set(value) { brushColor = value }
    var seekProgress: Float
        get() = brushWidth.toFloat()
        set(value) { brushWidth = value.toInt() }
    var maxOpacity: Int
        get() = brushAlpha
        set(value) { brushAlpha = value }
    var defaultOpacity: Float
        get() = brushSize.toFloat()
        set(value) { brushSize = value.toInt() }
    fun updateTabColors(tab: Int) = switchTab(tab)

    companion object {
        const val BORDER_TAB_INDEX = TAB_ERASER
        const val FILTER_TAB_INDEX = TAB_ERASER
    }
}
