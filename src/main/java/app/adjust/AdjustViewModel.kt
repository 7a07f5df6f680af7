package app.adjust

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.brush.ConfigDrawView
import app.config.BackgroundConfig
import app.config.IconConfig
import app.config.TextConfig
import app.editor.layer.BaseComponent
import app.editor.tools.FilterModel
import app.model2.EditBackgroundModel
import app.model2.EditStateChild
import app.model2.RatioModel
import app.model2.MenuItem
import app.model2.ReadyState
import app.brush.BrushType
import app.ratio.AspectRatio

/**
 * State and events of the photo editor, shared by the activity and its panels (activityViewModel).
 * Each event is one LiveData; the activity observes it with the PhotoEditHandler/PhotoEditCallback
 * branch named beside it.
 */
class AdjustViewModel : ViewModel() {
    val undoEnabled = MutableLiveData<Boolean>()
    val redoEnabled = MutableLiveData<Boolean>()
    /** Reload the layers (handler 2 and 10), reset to false after use. */
    val editorEvent = MutableLiveData<Boolean>()
    /** Icon config of the selected sticker (5). */
    val toolEvent = MutableLiveData<IconConfig?>()
    /** Rotation of the selected layer (6). */
    val layerEvent = MutableLiveData<Float?>()
    /** Scale of the selected layer, 0..1 (7). */
    val componentEvent = MutableLiveData<Float?>()
    /** Show the background (8). */
    val optionEvent = MutableLiveData<Boolean>()
    /** Text style of the selected text layer (9). */
    val selectionEvent = MutableLiveData<TextConfig?>()
    /** Chosen filter (11). */
    val colorEvent = MutableLiveData<Any>()
    /** Filter intensity (12). */
    val sizeEvent = MutableLiveData<Float?>()
    /** Filter panel (AdjustImageCallback): picked category and filter, and the filter job's bitmap. */
    val selectedCategory = MutableLiveData<String?>()
    val selectedFilter = MutableLiveData<FilterModel?>()
    val bitmapWithFilter = MutableLiveData<Bitmap?>()
    /** Close the panel in layoutContainer (13). */
    val styleEvent = MutableLiveData<Any?>()
    /** Back to the unfiltered photo (4). */
    val imageEvent = MutableLiveData<Any?>()
    /** colorEvent and imageEvent under the names AdjustImageCallback posts to. */
    val appliedFilter get() = colorEvent
    val resetEvent get() = imageEvent
    val menuItems = MutableLiveData<List<MenuItem>>()
    /** Canvas ratio (26). */
    val selectedMenu = MutableLiveData<AspectRatio>()
    /** Background image url (PhotoEditCallback 0). */
    val applyEvent = MutableLiveData<String?>()
    /** Background colour, null for none (14). */
    val cancelEvent = MutableLiveData<Int?>()
    /** The same, under the name SeekBarProgressListener 2 (the colour's opacity bar) posts to. */
    val selectedColor get() = cancelEvent
    /** Picked colour and opacity (PhotoEditCallback 1). */
    val resultEvent = MutableLiveData<Pair<Int, Int>>()
    /** Background blur (15). */
    val loadingEvent = MutableLiveData<Float>()
    /** Keep (true/null) or revert (false) the background change (25). */
    val previewEvent = MutableLiveData<Boolean?>()
    /** Brush images and type picked in the draw panel (27). */
    val stickerEvent = MutableLiveData<Pair<List<Any?>, BrushType>>()
    /** Brush settings of the draw panel (28). */
    val textEvent = MutableLiveData<ConfigDrawView?>()
    /** Draw panel state (else branch). */
    val frameEvent = MutableLiveData<ReadyState?>()
    /** The draw panel's three events under the names its handler DrawEventHandler2 uses. */
    val done get() = frameEvent
    val setConfig get() = textEvent
    val brushBitmapData get() = stickerEvent
    var actionListener: ((Any?) -> Unit)? = null
    /** Text panel: refresh it on a newly selected text layer (TextListHandler 1). */
    val textPanelVisible = MutableLiveData<Boolean>()
    /** Text panel: a layer was selected (TextStyleHandler 1). */
    val resetSignal = MutableLiveData<Any?>()
    /** Text panel: a picked colour for the open tool (TextStyleHandler 2). */
    val textColor = MutableLiveData<Int?>()
    val editTextEvent = MutableLiveData<Boolean>()

    val backgroundLive = MutableLiveData<BackgroundConfig?>()
    val imageBackgroundLive = MutableLiveData<Boolean>()
    val componentsLive = MutableLiveData<List<BaseComponent>>()
    val snapshotLive = MutableLiveData<Any?>()
    val editHistoryLive = MutableLiveData<Any?>()
    val textConfigLive = MutableLiveData<TextConfig?>()
    val opacityLive = MutableLiveData<Float>()
    val brightness = MutableLiveData<Float>()
    val contrast = MutableLiveData<Float>()
    val hue = MutableLiveData<Float>()
    val saturation = MutableLiveData<Float>()
    val toolVisibleLive = MutableLiveData<Boolean>()
    val filterLevel = MutableLiveData<Int>()
    val isLoading = MutableLiveData<Boolean>()
    val backgroundState = MutableLiveData<BackgroundConfig?>()
    val menuEvent = MutableLiveData<Unit>()
    val selectedTool = MutableLiveData<EditStateChild>()
    /** Change-background panel: its ratios and background types. */
    val ratioItems = MutableLiveData<List<RatioModel>>()
    val backgroundItems = MutableLiveData<List<EditBackgroundModel>>()
    /** Change-background panel: colour of the colour picker, colour mode on, colour alpha kept by done. */
    val pickedColor = MutableLiveData<Int?>()
    val isModifyCrop = MutableLiveData<Boolean>()
    val onSelectedColor = MutableLiveData<Int>()

    /** Sliders back to neutral and the intensity cleared. */
    fun resetAllValues() {
        brightness.value = 0.5f
        contrast.value = 0.5f
        hue.value = 0.5f
        saturation.value = 1.0f
        filterLevel.value = 100
    }
}
