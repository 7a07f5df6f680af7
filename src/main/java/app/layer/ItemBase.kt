/*
 * Abstract base whose subclasses build a BaseComponent through createItem. It carries read-only
 * visible and selectable flags, which default to true and false.
 */
package app.layer

import android.graphics.Matrix
import app.editor.layer.BaseComponent

abstract class ItemBase ( id: String = System.currentTimeMillis().toString(),
                           val visible:Boolean = true,
                           val selectable:Boolean = false,
                           uMatrix: Matrix = Matrix(),
                      )  {


      abstract fun createItem(): BaseComponent
}
