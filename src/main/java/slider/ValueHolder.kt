package slider

/**
 * A control that takes a 0..1 value from its paired control (the colour picker's HS and V views).
 */
interface ValueHolder {
    fun setValue(percent: Float)
}
