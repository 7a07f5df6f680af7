/*
 * Receives whether undo and redo are each currently available.
 */
package app.brush

interface DrawChangeListener {
    fun setUndoEnabled(enabled: Boolean)
    fun setRedoEnabled(enabled: Boolean)
}
