package app.gesture

/**
 * A shaped photo view of the collage whose outline is stroked with a border.
 */
interface BorderView {
    var borderColor: Int
    var borderWidth: Float
}
