package app.gesture

import app.editor.layer.BaseComponent

/** Listeners the collage layout keeps; the collage screen's handlers implement them. */
interface AddListener

interface BitmapListener

interface DeleteListener

interface DynamicPhotoListener

interface ImageSelectedListener

/** Told about the collage's components: the list after a change, and the one the user selected. */
interface LayoutListener {
    fun setComponents(component: List<BaseComponent>)

    fun onComponentSelected(component: BaseComponent)
}
