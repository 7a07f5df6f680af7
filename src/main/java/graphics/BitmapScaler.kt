package graphics

/**
 * Time of the last accepted debounced tap, shared by every tap in the app.
 */
object BitmapScaler {
    @JvmField
    var lastClickTime = 0L
}
