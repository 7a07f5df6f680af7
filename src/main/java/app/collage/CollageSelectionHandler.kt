/*
 * Reacts to events from the collage editing layout. When the component list changes, it locks only
 * the last component and passes the list to the layer-list adapter on the main thread. When a
 * component is selected, it stores it on the activity and copies its scale and rotation into the
 * view model. For text layers and tinted bitmap items it also turns on the edit controls. Only
 * text layers swap the bottom panel, to the text editor, and showBottomFunctionFragment swaps it
 * back to the main panel. Each swap is skipped if the panel already holds a fragment of the wanted
 * type.
 */
package app.collage

import app.editor.MainFunctionFragment
import app.editor.TextEditFragment
import app.editor.layer.BaseComponent
import app.gesture.LayoutListener
import app.layer.TextLayer
import app.layer.TintedBitmapItem
import androidx.lifecycle.lifecycleScope
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles component selection in collage maker.
 */
class CollageSelectionHandler(val activity: CollageMakerHatakiActivity) : LayoutListener {
    override fun setComponents(component: List<BaseComponent>) {
        // Every component is unlocked first, so exactly one stays locked afterward; an empty list
        // leaves none locked.
        component.forEach { it.locked = false }
        if (component.isNotEmpty()) component[component.lastIndex].locked = true

        // TaskCoroutine 10 (showCollageItems), written here: the components go to the layer list.
        activity.lifecycleScope.launch(Dispatchers.Main) { activity.imageLoaderLazy.value.submitList(component) }
    }

    fun showBottomFunctionFragment() {
        // The type check keeps a MainFunctionFragment that is already shown from being replaced
        // with a new instance.
        if (activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) !is MainFunctionFragment) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fr_bottom_function, MainFunctionFragment())
                .commit()
        }
    }

    override fun onComponentSelected(component: BaseComponent) {
        activity.selectedComponent = component
        // Scale 0.25..1 maps to 0..0.5, scale 1..4 maps to 0.5..1
        activity.viewModel.scaleProgress.value =
            if (component.scale < 1f) ((component.scale - 0.25f) / (1 - 0.25f)) * 0.5f
            else 0.5f + ((component.scale - 1) / (4f - 1f)) * 0.5f
        activity.viewModel.rotation.value = component.rotation

        if (component is TextLayer) {
            activity.isProcessing = true
            // selectedComponent was set to this component just above, so the cast reads this text
            // layer's config.
            activity.viewModel.textConfig.value = (activity.selectedComponent as? TextLayer)?.textConfig
            activity.viewModel.showEditControls.value = true
            if (activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) !is TextEditFragment) {
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fr_bottom_function, TextEditFragment())
                    .commit()
            }
        } else if (component is TintedBitmapItem) {
            activity.isProcessing = true
            activity.viewModel.iconConfig.value = (activity.selectedComponent as? TintedBitmapItem)?.config
            activity.viewModel.showEditControls.value = true
        }
    }
}
