package app.editor.listener

/**
 * What the object menu of a tapped layer (TextStyleFragment) asks of its host.
 */
interface TextEditListener {
    fun onReplce()
    fun onRotate(angle: Float)
    fun onFlipV()
    fun onFlipH()
    fun onDeleteObject()
}
